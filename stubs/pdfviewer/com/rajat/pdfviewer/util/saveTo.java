/*
 * Stand-in for the Pdf-Viewer library (com.rajat.pdfviewer), a renderer that can't run here: the members the app
 * calls, written from its callers.
 */
package com.rajat.pdfviewer.util;

/** Where the viewer's download button would save the file; the stand-in has no such button. */
public enum saveTo {
    DOWNLOADS,
    ASK_EVERYTIME
}
