package com.belvovio.editor.internal.vendor.graphics.export.vector.emf.io;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes metafile values to a stream, in little-endian byte order unless told otherwise. Every
 * value goes out through write(int), byte by byte, so a subclass can capture the bytes there.
 */
public class EmfWriter extends FilterOutputStream {

    private final boolean isLittleEndian;

    public EmfWriter(OutputStream os, boolean isLittleEndian) {
        super(os);
        this.isLittleEndian = isLittleEndian;
    }

    public void writeShort(int value) throws IOException {
        if (isLittleEndian) {
            write(value & 0xFF);
            write((value >>> 8) & 0xFF);
        } else {
            write((value >>> 8) & 0xFF);
            write(value & 0xFF);
        }
    }

    public void writeInt(int value) throws IOException {
        if (isLittleEndian) {
            write(value & 0xFF);
            write((value >>> 8) & 0xFF);
            write((value >>> 16) & 0xFF);
            write((value >>> 24) & 0xFF);
        } else {
            write((value >>> 24) & 0xFF);
            write((value >>> 16) & 0xFF);
            write((value >>> 8) & 0xFF);
            write(value & 0xFF);
        }
    }

    /**
     * A 32-bit IEEE float.
     */
    public void writeFloat(float value) throws IOException {
        writeInt(Float.floatToIntBits(value));
    }

    /**
     * The same 32-bit IEEE float as writeFloat.
     */
    public void writeSingle(float value) throws IOException {
        writeFloat(value);
    }

    public void writeBytes(byte[] data) throws IOException {
        write(data, 0, data.length);
    }

    public void writeBytes(byte[] data, int offset, int count) throws IOException {
        write(data, offset, count);
    }

    /**
     * One byte of the given value, used to align the data.
     */
    public void writePadding(int value) throws IOException {
        write(value & 0xFF);
    }

    /**
     * The rectangle as four floats: x, y, width and height (16 bytes).
     */
    public void writeRectangle(Rectangle2D rect) throws IOException {
        writeFloat((float) rect.getX());
        writeFloat((float) rect.getY());
        writeFloat((float) rect.getWidth());
        writeFloat((float) rect.getHeight());
    }

    /**
     * The chars as 16-bit units, with no count and no terminator.
     */
    public void writeString(String text) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            writeShort(text.charAt(i));
        }
    }

    /**
     * The matrix as six floats: m11, m12, m21, m22, dx and dy (24 bytes).
     */
    public void writeTransform(AffineTransform transform) throws IOException {
        double[] m = new double[6];
        transform.getMatrix(m);
        for (double v : m) {
            writeFloat((float) v);
        }
    }
}
