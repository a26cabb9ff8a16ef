/*
 * Carries the page number and output target for saving one page. The package-private constructor
 * fixes the page number. The stream is kept as an internal Stream: setStream wraps the caller's
 * OutputStream in an OutputStreamAdapter, and getStream wraps the stored Stream in a new
 * StreamAsOutputStream. As a result, getStream does not return the object that was passed in.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.html.io.OutputStreamAdapter;
import com.belvovio.editor.internal.streamadapters.StreamAsOutputStream;

import java.io.OutputStream;

public final class PageSavingArgs {
    // Fields
    private Stream streamHandle;

    // Constructors
    PageSavingArgs(int pageNumber) {
        setPageNumber(pageNumber);
    }

    private boolean keepStreamOpen;

    public final boolean getKeepStreamOpen() {
        return keepStreamOpen;
    }

    public final void setKeepStreamOpen(boolean value) {
        keepStreamOpen = value;
    }

    private int pageNumber;

    public final int getPageNumber() {
        return pageNumber;
    }

    private void setPageNumber(int value) {
        // The setter is private, so the page number cannot change after construction.
        pageNumber = value;
    }

    public final OutputStream getStream() {
        return new StreamAsOutputStream(getStreamHandle());
    }

    public final void setStream(OutputStream value) {
        setStreamHandle(new OutputStreamAdapter(value));
    }

    Stream getStreamHandle() {
        return streamHandle;
    }

    void setStreamHandle(Stream value) {
        streamHandle = value;
    }
}
