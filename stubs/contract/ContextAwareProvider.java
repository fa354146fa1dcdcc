// Stand-in for the provider interface app/base/provider/ContextualProviderBase
// implements: provides a T within a context of type C. No member of it is called.
package contract;

public interface ContextAwareProvider<T, C> {
}
