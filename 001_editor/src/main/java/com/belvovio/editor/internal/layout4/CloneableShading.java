/*
 * A typed value that holds one optional ColorValue and reports type code 10. Equality and hashing
 * add that value to the base class checks. Copying is deep, so a copy never shares the ColorValue
 * with its source.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class CloneableShading extends TypedValue implements Cloneable
{
    private ColorValue shadingData;

    @Override
    final int getType()
    {
        return 10;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;
        // Equality past the base check needs both ColorValue fields to compare equal through
        // MapUtil.objectEquals.
        CloneableShading o = ((CloneableShading) obj);
        return MapUtil.objectEquals(o.shadingData, shadingData);
    }

    @Override
    public final int hashCode()
    {
        int num = super.hashCode();
        if (shadingData != null)
            num ^= shadingData.hashCode();
        return num;
    }

    @Override
    final TypedValue copy()
    {
        CloneableShading result = (CloneableShading) memberwiseClone();
        if (shadingData != null)
        {
            // The shallow clone would share the color, so it is copied here to keep edits to
            // either object's ColorValue apart.
            result.shadingData = shadingData.copy();
        }
        return result;
    }

    final ColorValue getShadingData()
    {
        return shadingData;
    }

    final void setShadingData(ColorValue value)
    {
        shadingData = value;
    }

    @Override
    protected final Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so Object.clone is not expected to throw here. The
            // checked exception is rethrown unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }
}
