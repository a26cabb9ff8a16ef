package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
* Holds a base path together with a start and an end brush, and compares
* them by value.
* 
*/
public class RenderState implements IDisposable, DeepCloneable
{
    /**
    * Base path.
    * 
    */
    protected GraphicsPath3 base;
    /**
    * Start brush.
    * 
    */
    private GraphicsPath2 startBrush;
    /**
    * End brush.
    * 
    */
    private GraphicsPath2 endBrush;
    
    /**
    * Initializes a new instance of the RenderState class.
    * 
    */
    protected RenderState()
    { 
    }

    /**
    * Gets the width.
    * 
    */
    public final int getWidth()
    {
        // Reads straight through to the base path. No getter checks base for null, so base must be
        // set before any of them runs.
        return base.getFillMode();
    }
    
    /**
    * Gets the horizontal resolution.
    * 
    */
    public final float getHorizontalResolution()
    {
        return base.getScaleFactor();
    }
    
    /**
    * Gets the height.
    * 
    */
    public final int getHeight()
    {
        return base.getPenWidth();
    }
    
    /**
    * Gets the vertical resolution.
    * 
    */
    public final float getVerticalResolution()
    {
        return base.getMiterLimit();
    }
    
    /**
    * Gets the start brush.
    * 
    */
    public final GraphicsPath2 getStartBrush()
    {
        return startBrush;
    }
    
    /**
    * Gets the end brush.
    * 
    */
    public final GraphicsPath2 getEndBrush()
    {
        return endBrush;
    }

    /**
    * Passes the two coordinate arrays to the base path.
    * 
    * @param xc The x coordinates.
    * @param yc The y coordinates.
    */
    public final void setPoints(int[] xc, int[] yc)
    {
        base.getLastPoint(xc, yc);
    }

    /**
     * Each of the three members is deep-cloned, so the copy shares none of them with the source.
     * All three must be non-null, or this throws NullPointerException.
     */
    public final Object deepClone()
    {
        RenderState clone = new RenderState();
        clone.base = (GraphicsPath3) base.deepClone();
        clone.startBrush = (GraphicsPath2) startBrush.deepClone();
        clone.endBrush = (GraphicsPath2) endBrush.deepClone();
        
        return clone;
    }
    
    public final void dispose()
    {
        // Releases the base path and then both brushes. Each must be non-null.
        base.dispose();
        getStartBrush().dispose();
        getEndBrush().dispose();
    }
    
    /**
     * Value equality over all three members. This is the same set that hashCode combines, so equal
     * states hash equally.
     */
    protected final boolean isEqualTo(RenderState other)
    {
        return ObjectHelper.areEqual(this.base, other.base) && ObjectHelper.areEqual(this.getStartBrush(), other.getStartBrush()) && ObjectHelper.areEqual(this.getEndBrush(), other.getEndBrush());
    }

    /** 
     Determines whether the specified Object is equal to the current
     RenderState.
     
     @param obj The Object to compare with the current RenderState.
     @return true if the specified Object is equal to the current
     RenderState; otherwise, false.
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
        // Objects whose types differ by ObjectHelper.getType are never equal. A subclass instance
        // therefore never equals a plain RenderState.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }
        return isEqualTo((RenderState) obj);
    }

    /** 
     Serves as a hash function for a particular type.
     
     @return A hash code for the current RenderState.
    */
    public int hashCode()
    {
        // A null member adds 0. Example: member hashes 1, 2 and 3 give (1*397 ^ 2)*397 ^ 3 =
        // 399*397 ^ 3 = 158403 ^ 3 = 158400.
        return ((base != null ? base.hashCode() : 0) * 397 ^ (getStartBrush() != null ? getStartBrush().hashCode() : 0)) *
            397 ^ (getEndBrush() != null ? getEndBrush().hashCode() : 0);
    }
}
