// Stand-in for the context type app/base/provider/ContextualProviderBase fixes
// for its provider. No member of it is called.
package execution;

public interface ExecutionContext {
}
