/*
 * Keeps label PDFs for packings in a labels folder under the app's internal files directory.
 * createLabelsDirectory must run before a download, because the file write fails when the folder
 * is missing. buildLabelUrl gives the server address and getLabelFilePath the matching local path,
 * both keyed by packing ID, and callers pass the pair to downloadLabel.
 */
package app.util2;

import android.content.Context;

import com.telsavik.oneplace.data.model.packing.Packing;

import config.ApiConstants;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class LabelFileHelper {
   /**
    * The only instance, since the Companion constructor is private.
    */
   public static final LabelFileHelper.Companion Companion = new LabelFileHelper.Companion();

   public static final class Companion {
      private Companion() {
      }

      public final void createLabelsDirectory(Context context) {
         String path = context.getFilesDir().getAbsolutePath() + File.separator + "labels";
         File file = new File(path);
         // Skipped when the folder already exists; mkdirs also creates any missing parent folders.
         if (!file.exists()) {
            file.mkdirs();
         }

      }

      /**
       * Returns at once. The outcome reaches callBack on the main thread through
       * DownloadResponseCallback, and a new client is created on every call.
       */
      public final void downloadLabel(String downloadUrl, final String fileToSave, final LabelFileHelper.DownloadCallback callBack) {
         OkHttpClient client = new OkHttpClient();
         Request request = new Request.Builder().url(downloadUrl).build();
         client.newCall(request).enqueue(new DownloadResponseCallback(callBack, fileToSave));
      }

      /**
       * For example, packing ID 42 with label size L gives baseUrl followed by
       * api/v1/production/label/download/42/L/pdf, so baseUrl must end with a slash.
       */
      public final String buildLabelUrl(Packing packing) {
         return ApiConstants.baseUrl + "api/v1/production/label/download/" + packing.getPackingId() + "/"
            + packing.getLabelSize() + "/pdf";
      }

      /**
       * The name uses only the packing ID, so labels of different sizes for one packing share a
       * path and a new download overwrites the old file.
       */
      public final String getLabelFilePath(Context context, Packing packing) {
         String absolutePath = context.getFilesDir().getAbsolutePath();
         String separator = File.separator;
         return absolutePath + separator + "labels" + separator + packing.getPackingId() + ".pdf";
      }
   }

   /**
    * onDownloaded receives the file that was written. onFailed covers network errors, unsuccessful
    * responses and write errors.
    */
   public interface DownloadCallback {
      void onDownloaded(File file);

      void onFailed();
   }
}
