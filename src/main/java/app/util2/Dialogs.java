/*
 * Shows modal dialogs whose buttons first dismiss the dialog and then report to a DialogCallback.
 * Three of the four methods use the MaterialDialog library, with button icons from
 * DialogResourceIds. showHtmlDialog uses MaterialAlertDialogBuilder so it can show a Spanned
 * message. Every dialog is built with setCancelable(false), so back presses and outside touches do
 * not close it and only a button does. Only showDialogOnUiThread posts its work to the UI thread;
 * the others build and show on the calling thread.
 */
package app.util2;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spanned;
import android.widget.ImageView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;

import res.DialogResourceIds;

public abstract class Dialogs {
   /**
    * The callback may be null, and then Ok only dismisses. The dialog plays the
    * check_mark_success.json animation above the message.
    */
   public static void showSuccessDialog(final Activity activity, final String title, String message, final Dialogs.DialogCallback callback) {
      final AbstractDialog dialog = (MaterialDialog) new MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setAnimation("check_mark_success.json").setPositiveButton("Ok", DialogResourceIds.okIcon, new AbstractDialog.OnClickListener() {
         @Override
         public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            if (callback != null) {
               callback.onConfirm();
            }

         }
      }).build();
      // Needs the built dialog, so it sits between build and show; CENTER_INSIDE scales a large
      // animation down to fit instead of cropping it.
      dialog.getAnimationView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      dialog.show();
   }

   /**
    * Unlike the other methods, this one uses callback without a null check, so it must be
    * non-null. Ok calls onConfirm and Cancel calls onCancel, each after dismissing.
    */
   public static void showConfirmDialog(final Activity activity, final String title, String message, final Dialogs.DialogCallback callback) {
      ((MaterialDialog) new MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton("Ok", DialogResourceIds.okIcon, new AbstractDialog.OnClickListener() {
            @Override
            public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialogInterface, int which) {
               dialogInterface.dismiss();
               callback.onConfirm();
            }
         }).setNegativeButton("Cancel", DialogResourceIds.cancelIcon, new AbstractDialog.OnClickListener() {
            @Override
            public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialogInterface, int which) {
               dialogInterface.dismiss();
               callback.onCancel();
            }
         }).build()).show();
   }

   /**
    * Takes a Spanned message, so styled text keeps its spans. Its Ok button has no icon, it never
    * calls onCancel, and a null callback is allowed.
    */
   public static void showHtmlDialog(Activity activity, String title, Spanned message, final Dialogs.DialogCallback callback) {
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
      builder.setMessage(message);
      builder.setTitle(title);
      builder.setCancelable(false);
      builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            if (callback != null) {
               callback.onConfirm();
            }

         }
      });
      builder.show();
   }

   /**
    * Can be called from any thread because building and showing happen in a Runnable passed to
    * runOnUiThread. When called off the UI thread, the dialog appears after this method returns.
    */
   public static void showDialogOnUiThread(final Activity activity, final String title, final String message, final Dialogs.DialogCallback callback) {
      activity.runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            MaterialDialog dialog = (MaterialDialog) new MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton("Ok", DialogResourceIds.okIcon, new AbstractDialog.OnClickListener() {
               @Override
               public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialogInterface, int which) {
                  dialogInterface.dismiss();
                  if (callback != null) {
                     callback.onConfirm();
                  }

               }
            }).build();
            dialog.show();
         }
      });
   }

   /**
    * onCancel is called only by the Cancel button of showConfirmDialog; onConfirm is called by
    * every Ok button once the dialog is dismissed.
    */
   public interface DialogCallback {
      void onCancel();

      void onConfirm();
   }
}
