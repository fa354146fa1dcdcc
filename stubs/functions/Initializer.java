// Stand-in for kotlin's Function1 as the first commit's app/viewmodel files call it: the function that
// builds a ViewModel from the CreationExtras it is given.
package functions;

public interface Initializer<P, R> {
    R initialize(P param);
}
