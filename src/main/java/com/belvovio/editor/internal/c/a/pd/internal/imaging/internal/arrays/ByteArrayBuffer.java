package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Arrays;

/**
 * A byte raster buffer over a plain byte array held in memory, used without copying (the small
 * counterpart of the paged ByteArray). It covers no image area: its bounds are empty, and it is
 * one row of getLength() bytes.
 */
public class ByteArrayBuffer implements ByteRasterBuffer {

    private byte[] array;

    public ByteArrayBuffer(byte[] array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        this.array = array;
    }

    @Override
    public long getLength() {
        return this.array.length;
    }

    /**
     * Resizes the buffer: a new array keeps the values up to the shorter length, new places are zero.
     */
    @Override
    public void setLength(long value) {
        if (value != this.array.length) {
            this.array = Arrays.copyOf(this.array, (int) value);
        }
    }

    @Override
    public long getMaxLength() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Rectangle2 getBounds() {
        return new Rectangle2();
    }

    @Override
    public int getColumnCount() {
        return this.array.length;
    }

    @Override
    public long getLength8() {
        return this.array.length;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    /**
     * The backing byte[] itself.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <ArrayType> ArrayType getArray() {
        return (ArrayType) this.array;
    }

    /**
     * No paged array stands behind a plain array buffer.
     */
    @Override
    public ArrayBase getDataSource() {
        return null;
    }

    @Override
    public Byte getPixel(int index) {
        return this.array[index];
    }

    @Override
    public void setPixel(int index, Byte value) {
        this.array[index] = value;
    }

    @Override
    public Byte getPixelAt(long index) {
        return this.array[(int) index];
    }

    @Override
    public void setPixelAt(long index, Byte value) {
        this.array[(int) index] = value;
    }

    @Override
    public byte getByteAt(int index) {
        return this.array[index];
    }

    @Override
    public void setByteAt(int index, byte value) {
        this.array[index] = value;
    }

    @Override
    public byte getByteAt(long index) {
        return this.array[(int) index];
    }

    @Override
    public void setByteAt(long index, byte value) {
        this.array[(int) index] = value;
    }

    /**
     * The whole buffer to the stream, as ByteArray.readAll does.
     */
    @Override
    public void readAll(Stream2 src) {
        writeStream(src, 0L, this.array.length);
    }

    @Override
    public void writeStream(Stream2 destination, long bufferPosition, long length) {
        destination.write(this.array, (int) bufferPosition, (int) length);
    }

    /**
     * Fills length bytes from bufferPosition with what the stream gives; returns how many were read
     * (fewer at the end of the stream).
     */
    @Override
    public int readStream(Stream2 src, long bufferPosition, long length) {
        int total = 0;
        while (total < length) {
            int read = src.read(this.array, (int) bufferPosition + total, (int) length - total);
            if (read <= 0) {
                break;
            }
            total += read;
        }
        return total;
    }
}
