/*
 * Manages camera capture controls. Construction picks the request executor, wrapping the caller's
 * one when QuirkLookup reports an ExecutorQuirk, and caches whether the quirk set contains
 * YuvControlQuirk. attach then stores a capture configuration, installs a result listener on its
 * settings and creates a fresh control object for preview, image capture, exposure, focus, flash
 * and zoom, plus a YUV control under the format or quirk condition. CaptureCon describes the
 * requested mode, format and settings through a static factory, and ImageResult pairs a
 * CaptureRequest with its captured image.
 */
package app.camera3;

import android.graphics.ImageFormat;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import control.CameraFactory;
import control.CaptureSettings;
import control.ImageControl;
import executor.ExecutorWrappers;
import quirk.ExecutorQuirk;
import quirk.QuirkLookup;
import quirk.YuvControlQuirk;
import quirkset.QuirkSet;

public class CaptureController {
    private final QuirkSet quirks;
    /**
     * Cached result of quirks.contains(YuvControlQuirk.class), computed once in the constructor so
     * attach does not query the set again.
     */
    private final boolean quirkPresent;
    @NonNull
    final Executor requestControlExecutor;
    @NonNull
    final CameraFactory cameraFactory;
    private ImageControl exposureControl;
    private ImageControl flashControl;
    private ImageControl focusControl;
    private ImageControl imageCaptureControl;
    private ImageControl previewControl;
    private ImageControl sessionControl;
    private ImageControl yuvControl;
    private ImageControl zoomControl;
    /**
     * Null until attach runs; each attach call replaces it.
     */
    private CaptureCon config;
    CaptureController(@NonNull Executor executor, @NonNull CameraFactory cameraFactory) {
        // Delegates with the quirk set returned by QuirkLookup.load(), so both constructors end in
        // the same initialisation.
        this(executor, cameraFactory, QuirkLookup.load());
    }
    /**
     * Must run before any control is used, since every control field stays null until here;
     * calling it again discards the previous controls and builds new ones. Returns null as its
     * Void result.
     */
    public Void attach(@NonNull CaptureController.CaptureCon config) {
        this.config = config;
        this.config.getSettings().setListener(imageResult -> {
            ((ImageResult) imageResult).getRequest();
            // always fails with a NullPointerException
            throw null;
        });


        previewControl = new PreviewControl();
        imageCaptureControl = new ImageCaptureControl(this.quirks);
        exposureControl = new ExposureControl();
        focusControl = new FocusControl();
        flashControl = new FlashControl();
        zoomControl = new ZoomControl();
        // If neither condition holds, yuvControl is set to null.
        if (config.getFormat() == ImageFormat.YUV_420_888 || this.quirkPresent) {
            yuvControl = new YuvControl();
        } else {
            yuvControl = null;
        }

        return null;
    }
    public void release() {
    }
    CaptureController(@NonNull Executor executor, @NonNull CameraFactory cameraFactory,
                      @NonNull QuirkSet quirks) {
        // The executor choice asks QuirkLookup.get directly, separately from the quirks argument
        // that only feeds the YUV flag.
        if (QuirkLookup.get(ExecutorQuirk.class) != null) {
            this.requestControlExecutor = ExecutorWrappers.wrap(executor);
        } else {
            this.requestControlExecutor = executor;
        }
        this.cameraFactory = cameraFactory;
        this.quirks = quirks;
        this.quirkPresent = this.quirks.contains(YuvControlQuirk.class);
    }
    abstract static class CaptureCon {
        @NonNull
        static CaptureCon create(int captureMode, int format) {
            return new CaptureConImpl(
                    new CaptureSettings(), captureMode, format);
        }
        @NonNull
        abstract CaptureSettings getSettings();

        abstract int getFormat();

        abstract int getRotation();
    }
    abstract static class ImageResult {
        @NonNull
        static ImageResult create(@NonNull CaptureRequest request, @NonNull androidx.camera.core.o_2 captureResult) {
            return new ImageResultImpl(request, captureResult);
        }
        @NonNull
        abstract CaptureRequest getRequest();
        @NonNull
        abstract androidx.camera.core.o_2 getImage();

    }
}
