/*
 * Holds an image header plus body and trailer byte arrays on top of DataBlock; the accessors store
 * and return references with no checks or copies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

public class DataBlock2 extends DataBlock {
    /**
     * Starts as a new ImageHeader, so getHeader is non-null unless setHeader(null) is called; both
     * byte arrays start null.
     */
    private ImageHeader header = new ImageHeader();
    private byte[] bodyData;
    private byte[] trailerData;

    public ImageHeader getHeader() {
        return header;
    }

    public void setHeader(ImageHeader value) {
        header = value;
    }

    public byte[] getBodyData() {
        return bodyData;
    }

    public void setBodyData(byte[] value) {
        bodyData = value;
    }

    public byte[] getTrailerData() {
        return trailerData;
    }

    public void setTrailerData(byte[] value) {
        trailerData = value;
    }
}
