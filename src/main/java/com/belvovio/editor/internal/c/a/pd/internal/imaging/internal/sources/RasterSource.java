package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Arrays;

/**
 * An int raster buffer over a plain int[] (packed ARGB pixels), wrapped without a copy; the copy
 * helpers and filters read its array directly (getArray).
 */
public class RasterSource implements CodecInfo {
    private int[] array;

    public RasterSource(int[] array) {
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
    public Integer getPixel(int index) {
        return this.array[index];
    }

    @Override
    public void setPixel(int index, Integer value) {
        this.array[index] = value;
    }

    @Override
    public Integer getPixelAt(long index) {
        return this.array[(int) index];
    }

    @Override
    public void setPixelAt(long index, Integer value) {
        this.array[(int) index] = value;
    }

    @Override
    public int getIntAt(int index) {
        return this.array[index];
    }

    @Override
    public void setIntAt(int index, int value) {
        this.array[index] = value;
    }

    @Override
    public int getIntAt(long index) {
        return this.array[(int) index];
    }

    @Override
    public void setIntAt(long index, int value) {
        this.array[(int) index] = value;
    }
}
