/*
 * Wraps a caller's double[] as a DoubleArrayAccess buffer, so every read and write goes straight
 * into that array. It has empty bounds and counts as one row holding every value. Because isLoaded
 * is true and getArray hands back the raw double[], a paged array copying to or from it passes
 * that array to its storage's copyTo or copyFrom.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.DoubleArrayAccess;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Arrays;

/**
 * A double buffer over a plain double[], wrapped without a copy (the in-memory buffer of
 * MemoryManager.allocateDoubleArray).
 */
public class DoubleBuffer implements DoubleArrayAccess {
    /**
     * Replaced by setLength, so an array obtained earlier from getArray no longer tracks this
     * buffer after a resize.
     */
    private double[] array;

    public DoubleBuffer(double[] array) {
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
            // Arrays.copyOf keeps the shorter prefix: resizing 4 to 6 keeps four values and
            // appends two 0.0; resizing 4 to 2 keeps the first two.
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
        // True makes paged copy routines pass getArray() to their storage instead of copying
        // element by element.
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
    public Double getPixel(int index) {
        return this.array[index];
    }

    @Override
    public void setPixel(int index, Double value) {
        // Unboxing a null value throws NullPointerException before anything is stored.
        this.array[index] = value;
    }

    @Override
    public Double getPixelAt(long index) {
        // The long index is narrowed to int, so only indexes within int range reach the array.
        return this.array[(int) index];
    }

    @Override
    public void setPixelAt(long index, Double value) {
        this.array[(int) index] = value;
    }

    @Override
    public double getDoubleAt(int index) {
        return this.array[index];
    }

    @Override
    public void setDoubleAt(int index, double value) {
        this.array[index] = value;
    }

    @Override
    public double getDoubleAt(long index) {
        return this.array[(int) index];
    }

    @Override
    public void setDoubleAt(long index, double value) {
        this.array[(int) index] = value;
    }
}
