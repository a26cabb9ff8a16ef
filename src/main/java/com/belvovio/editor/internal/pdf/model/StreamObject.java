/*
 * Resource that pairs a DashPattern, held in the stream field, with a raw byte array. Both start
 * null.
 */
package com.belvovio.editor.internal.pdf.model;

public final class StreamObject extends AbstractResource {

    private DashPattern stream;
    private byte[] data;

    public DashPattern getStream() {
        return stream;
    }

    public void setStream(DashPattern stream) {
        this.stream = stream;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * The byte array is stored by reference, so edits to it afterwards change this object's data.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

}
