/*
 * Fixes the context type of ContextAwareProvider to ExecutionContext for providers of T.
 */
package app.base.provider;

import contract.ContextAwareProvider;
import execution.ExecutionContext;

public abstract class ContextualProviderBase<T> implements ContextAwareProvider<T, ExecutionContext> {
}
