/*
 * Holds a box's position and size as four doubles, where NaN marks a measure as unset, together
 * with integer spans and ordering values that default to 1. Callers fill it through the setters
 * and ask the has methods which measures were given. Equality compares the doubles with a
 * closeness test and the integers exactly. Hashing passes each double through MapUtil.round before
 * mixing. copy returns a clone whose extensions are set from copyExtensions().
 */
package com.belvovio.editor.internal.layout4;

final class BoxGeometry extends ExtensionHolder implements Cloneable
{
    private double height;
    private int rowSpan;
    private int columnSpan;
    private double width;
    private int zIndex;
    private double left;
    private int lineWidth;
    private double top;
    private int stackOrder;

    final BoxGeometry copy()
    {
        // Object.clone copies every field shallowly, so the clone then gets its extensions from
        // copyExtensions() instead of keeping what clone copied.
        BoxGeometry clone = (BoxGeometry) this.memberwiseClone();
        clone.setExtensions(this.copyExtensions());
        return clone;
    }

    @Override
    public final boolean equals(final Object obj)
    {
        // The same reference returns true at once; otherwise sameClass must accept obj before the
        // cast below.
        if (obj == this)
        {
            return true;
        }
        else if (!com.belvovio.editor.internal.support.internal.MapUtil.sameClass(this, obj))
        {
            return false;
        }
        else
        {
            BoxGeometry other = (BoxGeometry)obj;
            // The four measures go through NumberUtil.areClose instead of ==, while spans, z
            // index, line width and stack order must match exactly.
            return com.belvovio.editor.internal.support.internal.NumberUtil.areClose(this.height, other.height)
                    && this.rowSpan == other.rowSpan
                    && this.columnSpan == other.columnSpan
                    && com.belvovio.editor.internal.support.internal.NumberUtil.areClose(this.width, other.width)
                    && this.zIndex == other.zIndex
                    && com.belvovio.editor.internal.support.internal.NumberUtil.areClose(this.left, other.left)
                    && this.lineWidth == other.lineWidth
                    && com.belvovio.editor.internal.support.internal.NumberUtil.areClose(this.top, other.top)
                    && this.stackOrder == other.stackOrder;
        }
    }

    @Override
    public final int hashCode()
    {
        // XOR of all nine fields, so field order does not matter; doubles go through hashDouble
        // first.
        int hash = 0;
        hash ^= BoxGeometry.hashDouble(this.height);
        hash ^= this.rowSpan;
        hash ^= this.columnSpan;
        hash ^= BoxGeometry.hashDouble(this.width);
        hash ^= this.zIndex;
        hash ^= BoxGeometry.hashDouble(this.left);
        hash ^= this.lineWidth;
        hash ^= BoxGeometry.hashDouble(this.top);
        hash ^= this.stackOrder;
        return hash;
    }

    private static int hashDouble(final double val)
    {
        // Rounds with MapUtil.round(val, 10) before HashUtil.hashOf, so two doubles that round to
        // the same value hash alike.
        return com.belvovio.editor.internal.support.internal.HashUtil.hashOf(com.belvovio.editor.internal.support.internal.MapUtil.round(val, 10));
    }

    BoxGeometry()
    {
        // Each measure starts as NaN, which the has methods read as unset.
        this.height = Double.NaN;
        this.rowSpan = 1;
        this.columnSpan = 1;
        this.width = Double.NaN;
        this.zIndex = 1;
        this.left = Double.NaN;
        this.lineWidth = 1;
        this.top = Double.NaN;
        this.stackOrder = 1;
    }

    final double getHeight()
    {
        return this.height;
    }

    final void setHeight(final double value)
    {
        this.height = value;
    }

    final int getRowSpan()
    {
        return this.rowSpan;
    }

    final void setRowSpan(final int value)
    {
        this.rowSpan = value;
    }

    final int getColumnSpan()
    {
        return this.columnSpan;
    }

    final void setColumnSpan(final int value)
    {
        this.columnSpan = value;
    }

    final double getWidth()
    {
        return this.width;
    }

    final void setWidth(final double value)
    {
        this.width = value;
    }

    final int getZIndex()
    {
        return this.zIndex;
    }

    final void setZIndex(final int value)
    {
        this.zIndex = value;
    }

    final double getLeft()
    {
        return this.left;
    }

    final void setLeft(final double value)
    {
        this.left = value;
    }

    final int getLineWidth()
    {
        return this.lineWidth;
    }

    final void setLineWidth(final int value)
    {
        this.lineWidth = value;
    }

    final double getTop()
    {
        return this.top;
    }

    final void setTop(final double value)
    {
        this.top = value;
    }

    final int getStackOrder()
    {
        return this.stackOrder;
    }

    final void setStackOrder(final int value)
    {
        this.stackOrder = value;
    }

    final boolean isEmpty()
    {
        // True only when all four measures are NaN; spans and ordering values are ignored, so a
        // box whose only setting is a row span of 3 still counts as empty.
        return !this.hasLeft()
                    && !this.hasTop()
                    && !this.hasWidth()
                    && !this.hasHeight();
    }

    final boolean hasLeft()
    {
        return !Double.isNaN(this.left);
    }

    final boolean hasTop()
    {
        return !Double.isNaN(this.top);
    }

    final boolean hasWidth()
    {
        return !Double.isNaN(this.width);
    }

    final boolean hasHeight()
    {
        return !Double.isNaN(this.height);
    }

    private Object memberwiseClone()
    {
        try
        {
            // The class implements Cloneable, so Object.clone does not throw here; the catch only
            // wraps the checked exception in an unchecked one.
            return clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
    }
}
