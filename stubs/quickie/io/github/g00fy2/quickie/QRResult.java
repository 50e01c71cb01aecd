/*
 * Stand-in for the QR scanner contract (io.github.g00fy2.quickie), a device, not served here: the members the app
 * calls; the scan's result is supplied by the host (in tests, the test).
 */
package io.github.g00fy2.quickie;

import io.github.g00fy2.quickie.content.QRContent;

/**
 * Stands in for Quickie's QRResult (not served): the outcome of one scan.
 */
public abstract class QRResult {

    /** A code was read. */
    public static final class QRSuccess extends QRResult {
        private final QRContent content;

        public QRSuccess(QRContent content) {
            this.content = content;
        }

        public QRContent getContent() {
            return content;
        }
    }

    /** The user closed the scanner. */
    public static final class QRUserCanceled extends QRResult {
    }

    /** The camera permission was not granted. */
    public static final class QRMissingPermission extends QRResult {
    }

    /** The scanner failed. */
    public static final class QRError extends QRResult {
        private final Exception exception;

        public QRError(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }
    }
}
