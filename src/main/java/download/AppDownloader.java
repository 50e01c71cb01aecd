package download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.util2.Dialogs;
import app.util2.LabelFileHelper;

/**
 * Downloads the app update from the url of the version check into the app's files
 * ("updates/oneplace.apk") and hands it to the package installer. The download is
 * LabelFileHelper's; the file is shared through the app's FileProvider.
 */
public class AppDownloader {
    private final Activity activity;

    public AppDownloader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns at once. When the file is written the installer is started (the download reports on
     * the main thread), and a failed download shows an error dialog.
     */
    public void downloadUpdate(String url) {
        File directory = new File(activity.getFilesDir(), "updates");
        directory.mkdirs();
        String filePath = new File(directory, "oneplace.apk").getAbsolutePath();
        LabelFileHelper.Companion.downloadLabel(url, filePath, new LabelFileHelper.DownloadCallback() {
            @Override
            public void onDownloaded(File file) {
                install(file);
            }

            @Override
            public void onFailed() {
                Dialogs.showDialogOnUiThread(activity, "Error", "Download Failed ", null);
            }
        });
    }

    private void install(File file) {
        Uri uri = FileProvider.getUriForFile(activity, "com.telsavik.oneplace.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No Application available to install the update", Toast.LENGTH_SHORT).show();
        }
    }
}
