/*
 * Puts a horizontal delta predictor for 16-bit samples in front of a ZipPredictedData buffer over
 * zlib. writeBytes turns each row into its first sample plus differences and hands the array on.
 * readInto fills the array from the buffer and sums the differences back, so the two calls work as
 * a pair over the same size.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter;

/**
 * Provides encoding of 16-bit pixel data using zip codec.
 */
public class Predictor16Codec extends RasterBuffer {
    private final RasterBuffer buffer;

    public Predictor16Codec(byte[] data, Size size) {
        super(size.Clone(), 16);
        ZlibRasterBuffer zlibRasterBuffer = new ZlibRasterBuffer(data, size.Clone(), 16);
        this.buffer = new ZipPredictedData(zlibRasterBuffer);
    }

    /**
     * Gets the value specifying whether the data is compressed.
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
     * Reads the bytes that were previously written with {@link #writeBytes(byte[])}.
     *
     * @param pixels Array with data to be filled.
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

        // Encoding is done in place, so after this call the caller's array holds deltas, not
        // pixels.
        this.deltaEncodeRows(data);
        this.buffer.writeBytes(data);
    }

    private void deltaEncodeRows(byte[] data) {
        int pos = 0;
        Size size = getSize();
        int height = size.getHeight();
        int width = size.getWidth();
        for (int i = 0; i < height; i++) {

            // Rows are packed at width * 2 bytes with no padding, so data must hold at least width
            // * height * 2 bytes.
            int endPos = pos + width * 2;

            int[] values = new int[width];

            for (int j = 0; j < width; j++) {
                values[j] = ByteConverter2.readUInt16(data, pos + j * 2);
            }

            // Runs right to left on the copied values, so each difference uses the original left
            // neighbour; the first sample of the row stays raw. Example: 100, 150, 140 becomes
            // 100, 50, 65526, since (140 - 150) & 0xffff = 65526.
            for (int j = width - 1; j > 0; j--) {
                values[j] = ((values[j] & 0xffff) - (values[j - 1] & 0xffff)) & 0xffff;
                EndianConverter.ByteArrayReader.putShort((short) values[j], data, pos + j * 2);
            }

            pos = endPos;
        }
    }

    private void deltaDecodeRows(byte[] data) {
        int pos = 0;
        Size size = getSize();
        int height = size.getHeight();
        int width = size.getWidth();
        for (int i = 0; i < height; i++) {

            int endPos = pos + width * 2;

            int[] values = new int[width];

            values[0] = ByteConverter2.readUInt16(data, pos);
            for (int j = 1; j < width; j++) {
                values[j] = ByteConverter2.readUInt16(data, pos + j * 2);
                // A running sum modulo 65536 undoes the encoding: 100, 50, 65526 gives 100, 150
                // and (150 + 65526) & 0xffff = 140.
                values[j] = ((values[j] & 0xffff) + (values[j - 1] & 0xffff)) & 0xffff;
                EndianConverter.ByteArrayReader.putShort((short) values[j], data, pos + j * 2);
            }

            pos = endPos;
        }
    }
}
