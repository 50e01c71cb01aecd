/*
 * Stand-in for the QR scanner contract (io.github.g00fy2.quickie), a device, not served here: the members the app
 * calls; the scan's result is supplied by the host (in tests, the test).
 */
package io.github.g00fy2.quickie.config;

/**
 * Stands in for Quickie's BarcodeFormat (not served): the kinds of code a scan may accept.
 */
public enum BarcodeFormat {
    FORMAT_CODE_39
}
