// Stand-in for gRPC's io.grpc.Context with its Storage (here ContextElement), as
// app/coroutine/context ThreadLocalContextElement extends it: EMPTY is the root context.
package app.coroutine.context;

public class ScopedContext {
    public static final ScopedContext EMPTY = new ScopedContext();

    /** Where the current context is kept (gRPC's Context.Storage). */
    public abstract static class ContextElement {
        /** The context now current, EMPTY when none is. */
        public abstract ScopedContext currentContext();

        /** Makes context current and returns the one it replaced. */
        public abstract ScopedContext swapContext(ScopedContext context);

        /** Puts restored back as current, where oldState should be current now. */
        public abstract void restoreContext(ScopedContext oldState, ScopedContext restored);
    }
}
