package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.s.internal.brushes.ArrowPath;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 Represents an arrow.
*/
public class FilledRectStyle extends RenderState
{
    
    /** 
     Gets a value indicating whether this FilledRectStyle is filled.
     
     @return true if filled; otherwise, false.
    */
    public final boolean isFilled()
    {
        // Every getter here casts base to ArrowPath. Any other base type throws
        // ClassCastException.
        return ((ArrowPath) base).releasePaths();
    }

    
    /** 
     Gets the height of arrow.
     
     @return The height of arrow.
    */
    public final float getHeight25()
    {
        return ((ArrowPath) base).disposePaths();
    }

    
    /** 
     Gets the middle inset.
     
     @return The middle inset.
    */
    public final float getMiddleInset()
    {
        return ((ArrowPath) base).getTailLength();
    }

    
    /** 
     Gets the width of arrow.
     
     @return The width of arrow.
    */
    public final float getWidth37()
    {
        return ((ArrowPath) base).getWidth38();
    }

    /** 
     Returns a String that represents the current FilledRectStyle.
     
     @return A String that represents the current FilledRectStyle.
    */
    public String toString()
    {
        // This calls all four getters, so it needs an ArrowPath base as well.
        return StringHelper.format("Filled: {0}, Height: {1}, MiddleInset: {2}, Width: {3}", new Object[] { isFilled(), getHeight25(), getMiddleInset(), getWidth37() });
    }

    protected final boolean isSameAs(FilledRectStyle other)
    {
        // Only base is compared. The start and end brushes from RenderState play no part here.
        // base must be non-null.
        return base.equals(other.base);
    }

    /** 
     Determines whether the specified Object is equal to the current
     FilledRectStyle.
     
     @param obj The Object to compare with the current Object.
     @return true if the specified Object is equal to the current
     Object; otherwise, false.
    */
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
        // Only objects of the same type by ObjectHelper.getType compare.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }
        return isSameAs((FilledRectStyle) obj);
    }

    /** 
     Serves as a hash function for a particular type.
     
     @return A hash code for the current Object.
    */
    public int hashCode()
    {
        // This uses base alone, matching isSameAs, so equal styles hash equally. A null base
        // throws.
        return base.hashCode();
    }
}
