// Stand-in for kotlin's Function1, as the first commit's coroutines/Job takes it for a completion
// handler: the real kotlin.jvm.functions.Function1 under this package's name.
package functions;

public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
