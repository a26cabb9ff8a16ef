package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.shaded.project.model.private_.ms.System.IO.StreamHandle;
import com.belvovio.editor.internal.shaded.project.model.private_.streams.OutputStreamAdapter;

import java.io.OutputStream;

public final class PageSavingArgs {
    // Fields
    private StreamHandle streamHandle;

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
        pageNumber = value;
    }

    public final OutputStream getStream() {
        return new OutputStreamAdapter(getStreamHandle());
    }

    public final void setStream(OutputStream value) {
        setStreamHandle(StreamHandle.fromOutputStream(value));
    }

    StreamHandle getStreamHandle() {
        return streamHandle;
    }

    void setStreamHandle(StreamHandle value) {
        streamHandle = value;
    }
}
