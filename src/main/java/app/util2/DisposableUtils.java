package app.util2;

import m4.b_2;

public abstract class DisposableUtils {
   /**
    * Accepts null, and does nothing when the disposable is already disposed.
    */
   public static void disposeIfActive(b_2 disposable) {
      if (disposable != null && !disposable.isDisposed()) {
         disposable.dispose();
      }

   }
}
