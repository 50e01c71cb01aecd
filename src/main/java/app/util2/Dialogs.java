package app.util2;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spanned;
import android.widget.ImageView;

import res.DialogResourceIds;

/**
 * Dialog helpers. Each button dismisses its dialog before the callback runs.
 */
public abstract class Dialogs {
   /**
    * callback may be null here. The dialog cannot be built off the main thread from this method;
    * use showDialogOnUiThread for that.
    */
   public static void showSuccessDialog(final Activity activity, final String title, String message, final Dialogs.DialogCallback callback) {
      final X3.c_2 dialog = (X3.d_2) new X3.d_2.b_2(activity).h(title).d(message).c(false).b("check_mark_success.json").g("Ok", DialogResourceIds.okIcon, new X3.c_2.b_2() {
         @Override
         public void a(Y3.a_2 dialogInterface, int which) {
            dialogInterface.dismiss();
            if (callback != null) {
               callback.onConfirm();
            }

         }
      }).a();
      // The view returned by d() is scaled with CENTER_INSIDE before the dialog is shown.
      dialog.d().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      dialog.e();
   }

   /**
    * callback must be non-null, because both buttons call it without a check. This is the only
    * place in this class that calls onCancel.
    */
   public static void showConfirmDialog(final Activity activity, final String title, String message, final Dialogs.DialogCallback callback) {
      ((X3.d_2) new X3.d_2.b_2(activity).h(title).d(message).c(false).g("Ok", DialogResourceIds.okIcon, new X3.c_2.b_2() {
            @Override
            public void a(Y3.a_2 dialogInterface, int which) {
               dialogInterface.dismiss();
               callback.onConfirm();
            }
         }).f("Cancel", DialogResourceIds.cancelIcon, new X3.c_2.b_2() {
            @Override
            public void a(Y3.a_2 dialogInterface, int which) {
               dialogInterface.dismiss();
               callback.onCancel();
            }
         }).a()).e();
   }

   /**
    * callback may be null. Only an Ok button is added.
    */
   public static void showHtmlDialog(Activity activity, String title, Spanned message, final Dialogs.DialogCallback callback) {
      R2.b_2 builder = new R2.b_2(activity);
      builder.g(message);
      builder.m(title);
      builder.d(false);
      builder.j("Ok", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            if (callback != null) {
               callback.onConfirm();
            }

         }
      });
      builder.o();
   }

   /**
    * Posts the build and show to the UI thread, so it can be called from a background thread.
    * callback may be null.
    */
   public static void showDialogOnUiThread(final Activity activity, final String title, final String message, final Dialogs.DialogCallback callback) {
      activity.runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            X3.d_2 dialog = (X3.d_2) new X3.d_2.b_2(activity).h(title).d(message).c(false).g("Ok", DialogResourceIds.okIcon, new X3.c_2.b_2() {
               @Override
               public void a(Y3.a_2 dialogInterface, int which) {
                  dialogInterface.dismiss();
                  if (callback != null) {
                     callback.onConfirm();
                  }

               }
            }).a();
            dialog.e();
         }
      });
   }

   public interface DialogCallback {
      void onCancel();

      void onConfirm();
   }
}
