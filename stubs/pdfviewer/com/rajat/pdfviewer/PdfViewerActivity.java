/*
 * Stand-in for the Pdf-Viewer library (com.rajat.pdfviewer), a renderer that can't run here (its PdfRenderer
 * needs the platform's native pdfium, which Robolectric neither has nor shadows): the members the app calls,
 * written from its callers.
 */
package com.rajat.pdfviewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rajat.pdfviewer.util.saveTo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the PDF at the given URL, with the given headers, into the app's files and shows the title and the
 * file it loaded (its name and size) instead of the rendered pages; a failed fetch is shown in their place.
 */
public class PdfViewerActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();
    public static final String FILE_URL = "pdf_file_url";
    public static final String FILE_TITLE = "pdf_file_title";
    public static final String ENABLE_FILE_DOWNLOAD = "enable_download";
    public static final String HEADERS = "headers";
    public static final String FILE_NAME = "downloaded_pdf.pdf";

    private TextView title;
    private TextView status;

    public static final class Companion {
        private Companion() {
        }

        /** The intent that opens the viewer on url; saveTo only concerns the download button, absent here. */
        public Intent launchPdfFromUrl(Context context, String url, String title, saveTo saveTo, boolean enableDownload,
                                       Map<String, String> headers) {
            return new Intent(context, PdfViewerActivity.class)
                    .putExtra(FILE_URL, url)
                    .putExtra(FILE_TITLE, title)
                    .putExtra(ENABLE_FILE_DOWNLOAD, enableDownload)
                    .putExtra(HEADERS, new HashMap<String, String>(headers));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        status = new TextView(this);
        layout.addView(title);
        layout.addView(status);
        setContentView(layout);
        setTitle(getIntent().getStringExtra(FILE_TITLE));
        title.setText(getIntent().getStringExtra(FILE_TITLE));
        status.setText("Loading...");
        load(getIntent().getStringExtra(FILE_URL), (Map<String, String>) getIntent().getSerializableExtra(HEADERS));
    }

    private void load(String url, Map<String, String> headers) {
        Request.Builder request = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> status.setText("Failed to load the file: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response body = response) {
                    if (!body.isSuccessful()) {
                        throw new IOException("HTTP " + body.code());
                    }
                    File loaded = new File(getFilesDir(), FILE_NAME);
                    try (FileOutputStream out = new FileOutputStream(loaded)) {
                        out.write(body.body().bytes());
                    }
                    main.post(() -> status.setText(loaded.getName() + " (" + loaded.length() + " bytes)"));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
