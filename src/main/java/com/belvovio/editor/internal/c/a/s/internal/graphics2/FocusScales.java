/*
 * Holds two float focus scales and a count for a gradient, with value equality, a hash, a text
 * form and a fixed byte size. None of the fields are checked when they are set.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Focus scales for a gradient
 */
public final class FocusScales extends RecordBase
{
    private float focusScaleX;
    private float focusScaleY;
    private long focusScaleCount;

    /**
     * Focus scale X for gradient
     * 
     */
    public final float getFocusScaleX()
    {
        return focusScaleX;
    }
    
    public final void setFocusScaleX(float value)
    {
        focusScaleX = value;
    }
    
    /**
     * Focus scale Y for gradient
     * 
     */
    public final float getFocusScaleY()
    {
        return focusScaleY;
    }
    
    public final void setFocusScaleY(float value)
    {
        focusScaleY = value;
    }
    
    /**
     * Focus count
     * 
     */
    public final long getFocusScaleCount()
    {
        return focusScaleCount;
    }
    
    public final void setFocusScaleCount(long value)
    {
        focusScaleCount = value;
    }

    private boolean sameAs(FocusScales other)
    {
        // The floats are compared through SingleUtils.isEqual, not ==, and the count must match as
        // well.
        return (SingleUtils.isEqual(focusScaleX, other.focusScaleX)) && (SingleUtils.isEqual(focusScaleY, other.focusScaleY)) && (focusScaleCount == other.focusScaleCount);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        // The class is final, so this check accepts only FocusScales instances before the cast.
        return (TypeHelper.isInstance2(obj, FocusScales.class)) && (sameAs((FocusScales)obj));
    }

    @Override
    public int hashCode()
    {
        // Each step multiplies by 397 and XORs in the next value; the long count is cut down to
        // int.
        return (SingleUtils.getHashCode(focusScaleX) * 397 ^ SingleUtils.getHashCode(focusScaleY)) * 397 ^ (int)focusScaleCount;
    }

    @Override
    public String toString()
    {
        return StringHelper.format("FocusScaleX: {0}, FocusScaleY: {1}, FocusScaleCount: {2}", new Object[] { Float.valueOf(focusScaleX), Float.valueOf(focusScaleY), Long.valueOf(focusScaleCount) });
    }

    @Override
    public int size()
    {
        // Fixed at 12 bytes, four each for the two scales and the count, whatever values they
        // hold.
        return 12;
    }
}
