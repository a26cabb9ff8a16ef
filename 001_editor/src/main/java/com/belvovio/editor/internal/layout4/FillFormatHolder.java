/*
 * Wraps a ShapeFill as a ComparableValue2 with key 0. Equality requires superclass equality plus
 * equal fills, hashing XORs the two hashes, and copy gives each copy its own fill.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class FillFormatHolder extends ComparableValue2 implements Cloneable
{
    @Override
    public final boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;

        FillFormatHolder holder = (FillFormatHolder)obj;
        return MapUtil.isEqual(holder.fillFormat, fillFormat);
    }

    @Override
    public final int hashCode()
    {
        // Uses the fill's own hashCode, which stays consistent with equals as long as equal fills
        // hash alike.
        return super.hashCode() ^ fillFormat.hashCode();
    }

    private ShapeFill fillFormat = new ShapeFill();

    @Override
    final ComparableValue2 copy()
    {
        // The shallow clone would share the fill, so it is replaced with a copy before returning.
        FillFormatHolder newHolder = (FillFormatHolder)memberwiseClone();
        newHolder.fillFormat = (ShapeFill)fillFormat.copy();
        return newHolder;
    }

    @Override
    final int getKey()
    {
        return 0;
    }

    /**
     * The transparency value is stored as the fill's style index.
     */
    final void setTransparency(int value)
    {
        fillFormat.setStyleIndex(value);
    }

    final void setFill(ShapeElement2 value)
    {
        fillFormat.setFill(value);
    }

    final ShapeFill getFillFormat()
    {
        return fillFormat;
    }

    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
