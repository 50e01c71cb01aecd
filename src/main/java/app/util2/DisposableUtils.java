/*
 * Disposes an RxJava Disposable unless it is null or already disposed.
 */
package app.util2;

import io.reactivex.disposables.Disposable;

public abstract class DisposableUtils {
   public static void disposeIfActive(Disposable disposable) {
      if (disposable != null && !disposable.isDisposed()) {
         disposable.dispose();
      }

   }
}
