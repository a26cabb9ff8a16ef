package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ChannelWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Arrays;

/**
 * A short raster buffer (one channel of 16-bit samples) over a plain short[], wrapped without a
 * copy; the copy helpers read its array directly (getArray).
 */
public class ShortRasterSource implements ChannelWriter {
    private short[] array;

    public ShortRasterSource(short[] array) {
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
     * Resizes the wrapped array (values kept, new ones 0).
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

    /**
     * No image area: the buffer is a plain run of values.
     */
    @Override
    public Rectangle2 getBounds() {
        return new Rectangle2();
    }

    /**
     * One row holding every value.
     */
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

    @Override
    @SuppressWarnings("unchecked")
    public <ArrayType> ArrayType getArray() {
        return (ArrayType) this.array;
    }

    /**
     * Null: the values are not held in a paged array.
     */
    @Override
    public ArrayBase getDataSource() {
        return null;
    }

    @Override
    public Short getPixel(int index) {
        return this.array[index];
    }

    @Override
    public void setPixel(int index, Short value) {
        this.array[index] = value;
    }

    @Override
    public Short getPixelAt(long index) {
        return this.array[(int) index];
    }

    @Override
    public void setPixelAt(long index, Short value) {
        this.array[(int) index] = value;
    }

    @Override
    public short getShortAt(int index) {
        return this.array[index];
    }

    @Override
    public void setShortAt(int index, short value) {
        this.array[index] = value;
    }

    @Override
    public short getShortAt(long index) {
        return this.array[(int) index];
    }

    @Override
    public void setShortAt(long index, short value) {
        this.array[(int) index] = value;
    }
}
