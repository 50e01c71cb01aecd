package app.util2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Writes the downloaded body to fileToSave and reports the result to the callback.
public final class DownloadResponseCallback implements Callback {
   final LabelFileHelper.DownloadCallback callBack;
   final String fileToSave;

   DownloadResponseCallback(LabelFileHelper.DownloadCallback callBack, String fileToSave) {
      this.callBack = callBack;
      this.fileToSave = fileToSave;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      e.printStackTrace();
      this.callBack.onFailed();
   }

   @Override
   public void onResponse(Call call, Response response) throws IOException {
      // When isSuccessful() is false this throws, and onFailed is not called here.
      if (!response.isSuccessful()) {
         throw new IOException("Failed to download file: " + response);
      } else {
         // An existing file at this path is overwritten. The whole body is read into memory before
         // it is written.
         FileOutputStream fos = new FileOutputStream(this.fileToSave);
         ResponseBody body = response.body();
         fos.write(body.bytes());
         fos.close();
         this.callBack.onDownloaded(new File(this.fileToSave));
      }
   }
}
