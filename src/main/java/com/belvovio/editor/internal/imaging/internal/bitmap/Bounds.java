/*
 * Holds a rectangle's position, size, visibility flag and order, and supports copying, cloning and
 * value equality over all six fields.
 */
package com.belvovio.editor.internal.imaging.internal.bitmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class Bounds extends CloneableBase
{
    long left;
    long top;

    int width;
    int height;

    boolean visible;
    int order;

    public Bounds()
    {

    }

    public Bounds(Bounds source)
    {
        this.left = source.left;
        this.top = source.top;
        this.width = source.width;
        this.height = source.height;
        this.visible = source.visible;
        this.order = source.order;
    }

    public int getWidth()
    {
        return this.width;
    }

    public int getHeight()
    {
        return this.height;
    }

    /**
     * Overwrites every field of the target, visibility and order included.
     */
    public void copyTo(Bounds rectangle)
    {
        rectangle.left = this.left;
        rectangle.top = this.top;
        rectangle.width = this.width;
        rectangle.height = this.height;
        rectangle.visible = this.visible;
        rectangle.order = this.order;
    }

    public Bounds duplicate()
    {
        return new Bounds(this);
    }

    private boolean hasSameValues(Bounds other)
    {
        return other.left == this.left
                && other.top == this.top
                && other.width == this.width
                && other.height == this.height
                && other.visible == this.visible
                && other.order == this.order;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof Bounds))
        {
            return false;
        }

        Bounds other = (Bounds) obj;
        return hasSameValues(other);
    }

    @Override
    public int hashCode()
    {
        // Mixes only left, top and visible, which stays consistent with equals because equal
        // objects share those fields. For example, left 5, top 3, visible gives 5 ^ 1 ^ 3 = 7; the
        // cast keeps the low 32 bits.
        return (int) (this.left ^ (this.visible ? 1 : 0) ^ this.top);
    }

    @Override
    public Object Clone()
    {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object unbound)
    {
        // The argument must be a Bounds; anything else fails the cast with ClassCastException.
        copyTo((Bounds)unbound);
    }

}
