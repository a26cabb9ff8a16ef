/*
 * Sequential byte cursor over a buffer that handles one byte per value, starting at index 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams;

public class PixelStream {
    protected int width;
    protected int stride;
    protected byte[] buffer;
    protected int position;

    public PixelStream(int width, int stride, byte[] buffer) {
        this.width = width;
        this.stride = stride;
        this.buffer = buffer;
    }

    public void writeByte(byte b) {
        buffer[position++] = b;
    }

    public byte readByte() {
        return buffer[position++];
    }

    public void skipRow() {
        // Writes have already moved position across the row, so stride here is only the padding
        // added between rows.
        position += stride;
    }
}
