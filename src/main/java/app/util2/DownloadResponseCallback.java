package app.util2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Writes the downloaded body to fileToSave and reports the result to the callback on the main
// thread (OkHttp calls back on its own thread; the callbacks touch views).
public final class DownloadResponseCallback implements Callback {
   final LabelFileHelper.DownloadCallback callBack;
   final String fileToSave;
   final Handler mainHandler = new Handler(Looper.getMainLooper());

   DownloadResponseCallback(LabelFileHelper.DownloadCallback callBack, String fileToSave) {
      this.callBack = callBack;
      this.fileToSave = fileToSave;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      e.printStackTrace();
      mainHandler.post(this.callBack::onFailed);
   }

   @Override
   public void onResponse(Call call, Response response) throws IOException {
      // A response that is not successful is reported as a failed download.
      if (!response.isSuccessful()) {
         response.close();
         mainHandler.post(this.callBack::onFailed);
      } else {
         // An existing file at this path is overwritten. The whole body is read into memory before
         // it is written.
         try (FileOutputStream fos = new FileOutputStream(this.fileToSave)) {
            ResponseBody body = response.body();
            fos.write(body.bytes());
         } catch (IOException e) {
            e.printStackTrace();
            response.close();
            mainHandler.post(this.callBack::onFailed);
            return;
         }
         File file = new File(this.fileToSave);
         mainHandler.post(() -> this.callBack.onDownloaded(file));
      }
   }
}
