/*
 * Stand-in for the QR scanner contract (io.github.g00fy2.quickie), a device, not served here: the members the app
 * calls; the scan's result is supplied by the host (in tests, the test).
 */
package io.github.g00fy2.quickie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import io.github.g00fy2.quickie.config.ScannerConfig;
import io.github.g00fy2.quickie.content.QRContent;

/**
 * Stands in for Quickie's ScanCustomCode (io.github.g00fy2.quickie, not served): the contract that
 * starts a barcode scanner and turns its answer into a {@link QRResult}. There is no camera here:
 * the host (a test) answers the started intent with a result code and, on success, the scanned
 * text under {@link #EXTRA_RESULT_VALUE} (or an exception under {@link #EXTRA_RESULT_EXCEPTION}).
 */
public class ScanCustomCode extends ActivityResultContract<ScannerConfig, QRResult> {
    public static final String ACTION_SCAN = "io.github.g00fy2.quickie.SCAN";
    public static final String EXTRA_CONFIG_FORMATS = "quickie-formats";
    public static final String EXTRA_RESULT_VALUE = "quickie-value";
    public static final String EXTRA_RESULT_EXCEPTION = "quickie-exception";
    public static final int RESULT_MISSING_PERMISSION = Activity.RESULT_FIRST_USER + 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 2;

    @Override
    public Intent createIntent(Context context, ScannerConfig input) {
        Intent intent = new Intent(ACTION_SCAN).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CONFIG_FORMATS, input.getFormats());
        return intent;
    }

    @Override
    public QRResult parseResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new QRResult.QRSuccess(new QRContent(intent.getStringExtra(EXTRA_RESULT_VALUE)));
        }
        if (resultCode == RESULT_MISSING_PERMISSION) {
            return new QRResult.QRMissingPermission();
        }
        if (resultCode == RESULT_ERROR) {
            Exception e = intent == null ? null : (Exception) intent.getSerializableExtra(EXTRA_RESULT_EXCEPTION);
            return new QRResult.QRError(e != null ? e : new IllegalStateException("scan failed"));
        }
        return new QRResult.QRUserCanceled();
    }
}
