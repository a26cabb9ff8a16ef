/*
 * Holds two float arrays, xs and ys, in one object. After lock() the public setters ignore new
 * arrays, but the package-level force methods can still replace them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

public final class FloatPairBuffer
{

    private float[] xs;

    private float[] ys;

    // When set, the public setters leave the arrays unchanged
    boolean locked = false;

    public FloatPairBuffer()
    {
        xs = new float[1];
        ys = new float[1];
    }

    public FloatPairBuffer(int size)
    {
        xs = new float[size];
        ys = new float[size];
    }

    /**
     * Locking is one-way, because no method here clears the flag.
     */
    void lock()
    {
        locked = true;
    }

    /**
     * Returns the stored array itself, so writes to its elements reach this buffer even when it is
     * locked.
     */
    public final float[] getYs()
    {
        return ys;
    }

    public final float[] getXs()
    {
        return xs;
    }

    public final void setYs(float[] value)
    {
        if (locked)
                return;

        ys = value;
    }

    public final void setXs(float[] value)
    {
        if (locked)
            return;

        xs = value;
    }

    void forceYs(float[] ys)
    {
        this.ys = ys;
    }

    void forceXs(float[] xs)
    {
        this.xs = xs;
    }
}
