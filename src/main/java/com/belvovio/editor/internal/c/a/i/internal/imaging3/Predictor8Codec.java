package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;

/**
 * Provides encoding of 8-bit pixel data using zip codec.
 */
public class Predictor8Codec extends RasterBuffer {
    private final RasterBuffer buffer;

    /**
     * Compression is delegated to the wrapped buffer. This class adds the per-row byte deltas.
     */
    public Predictor8Codec(byte[] data, Size size) {
        super(size.Clone(), 8);
        ZlibRasterBuffer zlibRasterBuffer = new ZlibRasterBuffer(data, size.Clone(), 8);
        this.buffer = new ZipPredictedData(zlibRasterBuffer);
    }

    /**
     * Gets the value specifying whether the data is compressed.
     *
     * @return if set to <c>true</c> [is compressed].
     */
    @Override
    protected boolean isCompressed() {
        return true;
    }

    /**
     * Gets the bytes.
     *
     * @return The bytes.
     */
    @Override
    public byte[] getBytes() {
        return buffer.getBytes();
    }

    /**
     * Reads the bytes that where previously written with {@link #writeBytes(byte[])}
     *
     * @param pixels The data.
     */
    @Override
    public void readInto(byte[] pixels) {
        if (pixels.length == 0) {
            return;
        }

        this.buffer.readInto(pixels);
        this.deltaDecodeRows(pixels);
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

        // Encodes the caller's array in place, so data holds deltas afterwards.
        this.deltaEncodeRows(data);
        this.buffer.writeBytes(data);
    }

    private void deltaEncodeRows(byte[] data) {
        int pos = 0;
        for (int i = 0; i < getSize().getHeight(); i++) {

            int endPos = pos + getSize().getWidth();

            byte[] bytes = new byte[getSize().getWidth()];

            for (int j = 0; j < getSize().getWidth(); j++) {
                bytes[j] = data[pos + j];
            }

            // Back to front so each difference uses the original left neighbour. It wraps modulo
            // 256: for example, 10 followed by 5 stores 251.
            for (int j = getSize().getWidth() - 1; j > 0; j--) {
                bytes[j] = (byte) ((bytes[j] & 0xff) - (bytes[j - 1] & 0xff));
                data[pos + j] = bytes[j];
            }

            pos = endPos;
        }
    }

    private void deltaDecodeRows(byte[] data) {
        int pos = 0;
        for (int i = 0; i < getSize().getHeight(); i++) {

            int endPos = pos + getSize().getWidth();

            byte[] bytes = new byte[getSize().getWidth()];

            bytes[0] = data[pos];

            // Front to back so each sum uses the restored neighbour. For example, 10 + 251 wraps
            // back to 5.
            for (int j = 1; j < getSize().getWidth(); j++) {
                bytes[j] = data[pos + j];
                bytes[j] = (byte) ((bytes[j] & 0xff) + (bytes[j - 1] & 0xff));
                data[pos + j] = bytes[j];
            }

            pos = endPos;
        }
    }
}
