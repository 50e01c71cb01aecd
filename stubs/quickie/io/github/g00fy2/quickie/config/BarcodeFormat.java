package io.github.g00fy2.quickie.config;

/**
 * Stands in for Quickie's BarcodeFormat (not served): the kinds of code a scan may accept.
 */
public enum BarcodeFormat {
    FORMAT_CODE_39
}
