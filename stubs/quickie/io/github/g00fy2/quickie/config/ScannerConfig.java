/*
 * Stand-in for the QR scanner contract (io.github.g00fy2.quickie), a device, not served here: the members the app
 * calls; the scan's result is supplied by the host (in tests, the test).
 */
package io.github.g00fy2.quickie.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Quickie's ScannerConfig (not served): how the scanner screen is set up. Only the
 * settings the app makes are kept; the formats travel with the scan intent.
 */
public class ScannerConfig {
    private final List<BarcodeFormat> formats;
    private final int overlayStringRes;
    private final int overlayDrawableRes;
    private final boolean hapticSuccessFeedback;
    private final boolean showCloseButton;
    private final boolean keepScreenOn;
    private final float horizontalFrameRatio;

    ScannerConfig(Builder b) {
        formats = b.formats;
        overlayStringRes = b.overlayStringRes;
        overlayDrawableRes = b.overlayDrawableRes;
        hapticSuccessFeedback = b.hapticSuccessFeedback;
        showCloseButton = b.showCloseButton;
        keepScreenOn = b.keepScreenOn;
        horizontalFrameRatio = b.horizontalFrameRatio;
    }

    /** The accepted formats' names, for the scan intent. */
    public String[] getFormats() {
        String[] names = new String[formats.size()];
        for (int i = 0; i < names.length; i++) names[i] = formats.get(i).name();
        return names;
    }

    public static class Builder {
        List<BarcodeFormat> formats = new ArrayList<>();
        int overlayStringRes;
        int overlayDrawableRes;
        boolean hapticSuccessFeedback;
        boolean showCloseButton;
        boolean keepScreenOn;
        float horizontalFrameRatio = 1f;

        public Builder setBarcodeFormats(List<BarcodeFormat> formats) {
            this.formats = new ArrayList<>(formats);
            return this;
        }

        public Builder setOverlayStringRes(int res) {
            this.overlayStringRes = res;
            return this;
        }

        public Builder setOverlayDrawableRes(int res) {
            this.overlayDrawableRes = res;
            return this;
        }

        public Builder setHapticSuccessFeedback(boolean enable) {
            this.hapticSuccessFeedback = enable;
            return this;
        }

        public Builder setShowCloseButton(boolean enable) {
            this.showCloseButton = enable;
            return this;
        }

        public Builder setKeepScreenOn(boolean enable) {
            this.keepScreenOn = enable;
            return this;
        }

        public Builder setHorizontalFrameRatio(float ratio) {
            this.horizontalFrameRatio = ratio;
            return this;
        }

        public ScannerConfig build() {
            return new ScannerConfig(this);
        }
    }
}
