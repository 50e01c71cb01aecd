package app.util2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import l5.D_2;
import l5.E_2;

// Writes the downloaded body to fileToSave and reports the result to the callback.
public final class DownloadResponseCallback implements l5.f_2 {
   final LabelFileHelper.DownloadCallback callBack;
   final String fileToSave;

   DownloadResponseCallback(LabelFileHelper.DownloadCallback callBack, String fileToSave) {
      this.callBack = callBack;
      this.fileToSave = fileToSave;
   }

   @Override
   public void b(l5.e_2 call, IOException e) {
      e.printStackTrace();
      this.callBack.onFailed();
   }

   @Override
   public void a(l5.e_2 call, D_2 response) throws IOException {
      // When S() is false this throws, and onFailed is not called here.
      if (!response.S()) {
         throw new IOException("Failed to download file: " + response);
      } else {
         // An existing file at this path is overwritten. The whole body is read into memory before
         // it is written.
         FileOutputStream fos = new FileOutputStream(this.fileToSave);
         E_2 body = response.b();
         fos.write(body.f());
         fos.close();
         this.callBack.onDownloaded(new File(this.fileToSave));
      }
   }
}
