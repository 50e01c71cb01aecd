package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.telsavik.oneplace.StandIn;
import com.telsavik.oneplace.network.services.NetworkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** The app update: the file named by the version check is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloaderTest {

    @Test
    public void theUpdateIsDownloadedAndOpenedWithTheInstaller() throws Exception {
        StandIn.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandIn.signIn(activity);
        String url = NetworkClient.getRetroClient(activity).checkLatestVersion().blockingFirst().getUrl();

        // FileProvider keeps the roots it read first (another test's files directory) for the class loader's life
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        new AppDownloader(activity).downloadUpdate(url);
        Intent install = null;
        // the download runs on OkHttp's thread and reports back on the main thread
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals(22, new File(activity.getFilesDir(), "updates/oneplace.apk").length());
    }
}
