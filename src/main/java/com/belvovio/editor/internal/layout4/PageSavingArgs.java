package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;

import java.io.OutputStream;

/**
 * Specifies page context used when a document is saved page by page.
 */
public class PageSavingArgs
{
    /**
     * Held in wrapped form. It is null until setPageStream is called, which hasPageStream reports.
     */
    private DataStream pageStream;
    private String pageFileName;
    private int pageIndex;
    /**
     * Defaults to false.
     */
    private boolean keepPageStreamOpen;

    final void setPageIndex(int value) {
        this.pageIndex = value;
    }

    /**
     * Converts this instance to the corresponding object of internal structures.
     */
    final OutputHandle toInternalArgs() {
        // Passes the wrapped stream and the keep-open flag. The stream may still be null here.
        return new OutputHandle(this.pageStream, this.keepPageStreamOpen);
    }

    /**
     * Specifies the stream to save the page to.
     */
    public OutputStream getPageStream() {
        // Converts the stored wrapper back to an OutputStream on each read.
        return DataStream.unwrap(this.pageStream);
    }

    /**
     * Specifies the stream to save the page to.
     */
    public void setPageStream(OutputStream value) {
        // The stream is wrapped on every set, replacing any earlier one.
        this.pageStream = DataStream.wrap(value);
    }

    /**
     * If true, then keeps the output stream open. Default value is false.
     */
    public boolean getKeepPageStreamOpen() {
        return this.keepPageStreamOpen;
    }

    /**
     * If true, then keeps the output stream open. Default value is false.
     */
    public void setKeepPageStreamOpen(boolean value) {
        this.keepPageStreamOpen = value;
    }

    /**
     * Path and file name for the current page.
     */
    public String getPageFileName() {
        return this.pageFileName;
    }

    /**
     * Path and file name for the current page.
     */
    public void setPageFileName(String value) {
        this.pageFileName = value;
    }

    /**
     * Gets index of the current page.
     */
    public int getPageIndex() {
        return this.pageIndex;
    }

    final boolean hasPageStream() {
        return this.pageStream != null;
    }
}
