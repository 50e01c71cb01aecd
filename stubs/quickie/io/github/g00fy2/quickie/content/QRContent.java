/*
 * Stand-in for the QR scanner contract (io.github.g00fy2.quickie), a device, not served here: the members the app
 * calls; the scan's result is supplied by the host (in tests, the test).
 */
package io.github.g00fy2.quickie.content;

/**
 * Stands in for Quickie's QRContent (not served): what a scanned code holds.
 */
public class QRContent {
    private final String rawValue;

    public QRContent(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
