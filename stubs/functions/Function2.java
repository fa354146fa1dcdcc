// Stand-in for kotlin's Function2, as the first commit's coroutines/Job passes it to fold: the real
// kotlin.jvm.functions.Function2 under this package's name.
package functions;

public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
