package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;

/**
 * Provides encoding of 32-bit pixel data using ZIP codec.
 */
public class Planar32Codec extends RasterBuffer  {
    private ZlibRasterBuffer zlibBuffer;

    public Planar32Codec(byte[] data, Size size) {
        super(size, 32);
        this.zlibBuffer = new ZlibRasterBuffer(data, size, 32);
    }

    /**
     * Gets the value specifying whether the data is compressed.
     *
     * @return if set to <c>true</c> [compressed].
     */
    @Override
    protected boolean isCompressed() {
        return false;
    }

    /**
     * Gets the bytes.
     *
     * @return The bytes.
     */
    @Override
    public byte[] getBytes() {
        return zlibBuffer.getBytes();
    }

    /**
     * Reads the bytes that where previously written with {@link #writeBytes(byte[])}
     *
     * @param data The data.
     */
    @Override
    public void readInto(byte[] data) {
        if (data.length == 0) {
            return;
        }

        // Reads into a temporary array so that data receives only the merged pixels.
        byte[] bytes = new byte[data.length];
        zlibBuffer.readInto(bytes);
        this.mergePlanes(bytes, data);
    }

    /**
     * Writes the bytes.
     *
     * @param data The data.
     */
    @Override
    public void writeBytes(byte[] data) {
        if (data.length == 0) {
            return;
        }

        byte[] bytes = new byte[data.length];
        this.splitPlanes(data, bytes);
        this.zlibBuffer.writeBytes(bytes);
    }

    private void splitPlanes(byte[] source, byte[] dest) {
        int line = 0;
        int height = getSize().getHeight();
        int width = getSize().getWidth();
        int stride = getStride();
        for (int i = 0; i < height; i++) {
            int c = width;
            int c2 = width * 2;
            int c3 = width * 3;
            int endLine = width;

            for (int j = 0, k = 0; j < endLine; j += 4, k++) {
                dest[k + line] = source[j]; // alpha plane
                dest[k + c + line] = source[j + 1]; // r plane
                dest[k + c2 + line] = source[j + 2]; // g plane
                dest[k + c3 + line] = source[j + 3]; // b plane
            }

            // Back to front, so each byte difference uses the original left neighbour, wrapping
            // modulo 256.
            for (int j = stride - 1; j > 0; j--) {
                dest[j + line] = (byte) ((dest[j + line] & 0xff) - (dest[j + line - 1] & 0xff));
            }

            line = stride;
        }
    }
    
    private void mergePlanes(byte[] source, byte[] dest) {
        int line = 0;
        int pos = 0;
        int height = getSize().getHeight();
        int width = getSize().getWidth();

        // Each row first has its byte deltas undone across the stride, then its four planes are
        // interleaved into four bytes per pixel.
        for (int i = 0; i < height; i++) {
            int stride = line + getStride();

            for (int j = line + 1; j < stride; j++) {
                source[j] = (byte) ((source[j] & 0xff) + (source[j - 1] & 0xff));
            }

            int c = width;
            int c2 = width * 2;
            int c3 = width * 3;
            int end = pos + width * 4;
            for (int j = pos, k = 0; j < end; j += 4, k++) {
                dest[j + 3] = source[k + line]; // alpha plane value
                dest[j + 2] = source[k + line + c]; // r plane value
                dest[j + 1] = source[k + line + c2]; // g plane value
                dest[j + 0] = source[k + line + c3]; // b plane value
            }

            line = stride;
            // The destination moves four bytes per pixel each row, while the source moves by the
            // stride.
            pos += width * 4;
        }
    }
}
