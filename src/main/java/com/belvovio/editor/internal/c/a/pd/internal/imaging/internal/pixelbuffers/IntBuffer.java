package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.FloatArrayAccess;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Arrays;

/**
 * A float buffer over a plain array held in memory, used without copying: a float[] (the in-memory
 * float buffer of BufferUtils.createFloatBuffer), or an int[] whose values are read and written as
 * floats (FloatPixelBuffer.copy to and from int arrays). It covers no image area: its bounds are
 * empty, and it is one row of getLength() elements.
 */
public class IntBuffer implements FloatArrayAccess {

    private float[] floats;
    private int[] ints;

    public IntBuffer(float[] array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        this.floats = array;
    }

    public IntBuffer(int[] array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        this.ints = array;
    }

    @Override
    public long getLength() {
        return this.floats != null ? this.floats.length : this.ints.length;
    }

    /**
     * Resizes the buffer: a new array keeps the values up to the shorter length, new places are zero.
     */
    @Override
    public void setLength(long value) {
        if (value != getLength()) {
            if (this.floats != null) {
                this.floats = Arrays.copyOf(this.floats, (int) value);
            } else {
                this.ints = Arrays.copyOf(this.ints, (int) value);
            }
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
        return (int) getLength();
    }

    @Override
    public long getLength8() {
        return getLength();
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    /**
     * The backing float[] or int[] itself.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <ArrayType> ArrayType getArray() {
        return (ArrayType) (this.floats != null ? this.floats : this.ints);
    }

    /**
     * No paged array stands behind a plain array buffer.
     */
    @Override
    public ArrayBase getDataSource() {
        return null;
    }

    @Override
    public Float getPixel(int index) {
        return getFloatAt(index);
    }

    @Override
    public void setPixel(int index, Float value) {
        setFloatAt(index, value);
    }

    @Override
    public Float getPixelAt(long index) {
        return getFloatAt(index);
    }

    @Override
    public void setPixelAt(long index, Float value) {
        setFloatAt(index, value);
    }

    @Override
    public float getFloatAt(int index) {
        return this.floats != null ? this.floats[index] : this.ints[index];
    }

    @Override
    public void setFloatAt(int index, float value) {
        if (this.floats != null) {
            this.floats[index] = value;
        } else {
            this.ints[index] = (int) value;
        }
    }

    @Override
    public float getFloatAt(long index) {
        return getFloatAt((int) index);
    }

    @Override
    public void setFloatAt(long index, float value) {
        setFloatAt((int) index, value);
    }
}
