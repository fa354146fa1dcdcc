/*
 * Declares a coroutine job as a context element found under one shared Key, with cancellation, an
 * active flag, the cancellation cause and completion handlers. DefaultImpls holds static helpers:
 * fold, get and minusKey forward to the element defaults, and invokeOnCompletion$default fills in
 * omitted arguments before calling the job.
 */
package coroutines;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DisposableHandle;

import java.util.concurrent.CancellationException;

public interface Job extends CoroutineContext.Element {
   Job.Key Key = Job.Key.INSTANCE;

   void cancel(CancellationException cause);

   DisposableHandle invokeOnCompletion(boolean whenCancelling, boolean runImmediately, Function1<? super Throwable, Unit> handler);

   boolean isActive();

   CancellationException getCancellationException();

   final class Key implements CoroutineContext.Key<Job> {
      static final Job.Key INSTANCE = new Job.Key();

      private Key() {
      }
   }

   public static final class DefaultImpls {
      public static <R> R fold(Job job, R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
         return CoroutineContext.Element.DefaultImpls.fold(job, initial, operation);
      }

      public static <E extends CoroutineContext.Element> E get(Job job, CoroutineContext.Key<E> key) {
         return CoroutineContext.Element.DefaultImpls.get(job, key);
      }

      /**
       * Bit 1 of defaultsMask marks whenCancelling as omitted, so it becomes false; bit 2 marks
       * runImmediately, which becomes true. With mask 3 the call is invokeOnCompletion(false,
       * true, handler). A non-null superCall throws instead.
       */
      public static DisposableHandle invokeOnCompletion$default(Job job, boolean whenCancelling, boolean runImmediately, Function1 handler, int defaultsMask, Object superCall) {
         if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion");
         } else {
            if ((defaultsMask & 1) != 0) {
               whenCancelling = false;
            }

            if ((defaultsMask & 2) != 0) {
               runImmediately = true;
            }

            return job.invokeOnCompletion(whenCancelling, runImmediately, handler);
         }
      }

      public static CoroutineContext minusKey(Job job, CoroutineContext.Key<?> key) {
         return CoroutineContext.Element.DefaultImpls.minusKey(job, key);
      }
   }
}
