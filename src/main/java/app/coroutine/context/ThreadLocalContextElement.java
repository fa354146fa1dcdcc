/*
 * Keeps the current ScopedContext in a per-thread slot. swapContext installs a context and returns
 * the previous one, and restoreContext puts a saved one back. The empty context is stored as null,
 * so currentContext never returns null.
 */
package app.coroutine.context;

import java.util.logging.Level;
import java.util.logging.Logger;

final class ThreadLocalContextElement extends ScopedContext.ContextElement {
	private static final Logger logger = Logger.getLogger(ThreadLocalContextElement.class.getName());
	static final ThreadLocal<ScopedContext> contextHolder = new ThreadLocal<>();

	@Override
	public ScopedContext currentContext() {
		var current = contextHolder.get();
		if (current == null) {
			return ScopedContext.EMPTY;
		}
		return current;
	}

	@Override
	public void restoreContext(ScopedContext oldState, ScopedContext restored) {
		// oldState is expected to be the context that the matching swapContext installed. A
		// mismatch is only logged with a stack trace, and the restore still goes ahead.
		if (currentContext() != oldState) {
			logger.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
		}
		// The empty context is kept as null in the thread local
		if (restored != ScopedContext.EMPTY) {
			contextHolder.set(restored);
		} else {
			contextHolder.set(null);
		}
	}

	@Override
	public ScopedContext swapContext(ScopedContext context) {
		var oldContext = currentContext();
		// The context is stored as given, so passing EMPTY here stores EMPTY rather than null;
		// currentContext returns EMPTY in both cases.
		contextHolder.set(context);
		return oldContext;
	}
}
