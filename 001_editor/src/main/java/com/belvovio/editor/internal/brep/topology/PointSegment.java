package com.belvovio.editor.internal.brep.topology;

import com.belvovio.editor.internal.cad.entities.BlockReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A single point whose coordinates come from the first three floats of its line.
 */
public class PointSegment extends PathSegment
{
    /**
     * Gets or sets the X.
     * 
     */
    private float x;
    
    public final float getX()
    {
        return x;
    }
    
    public final void setX(float value)
    {
        x = value;
    }
    
    /**
     * Gets or sets the Y.
     * 
     */
    private float y;
    
    public final float getY()
    {
        return y;
    }
    
    public final void setY(float value)
    {
        y = value;
    }
    
    /**
     * Gets or sets the Z.
     * 
     */
    private float z;
    
    public final float getZ()
    {
        return z;
    }
    
    public final void setZ(float value)
    {
        z = value;
    }
    
    /**
     * Gets the kind of segment.
     * 
     * 
     */
    @Override
    public String getKind()
    {
        return "point";
    }
    
    /**
     * Loads the specified line.
     * 
     * 
     * @param line
     * @param integers
     * @param floats
     * @param texts
     */
    @Override
    public void load(String line, IntList integers, FloatList floats, List<String> texts)
    {
        super.load(line, integers, floats, texts);
        // floats must hold at least three values, in x, y, z order. Any further values are
        // ignored.
        this.x = floats.get(0);
        this.y = floats.get(1);
        this.z = floats.get(2);
    }
    
    /**
     * Applies the specified transform by offsetting the point with its insertion point.
     * 
     * 
     * @param transform
     */
    @Override
    public void applyTransform(BlockReference transform)
    {
        super.applyTransform(transform);
        // Only the insertion point is applied, as a translation. Its double coordinates are
        // narrowed to float before they are added.
        this.setX(this.getX() + (float)transform.getInsertionPoint().getX());
        this.setY(this.getY() + (float)transform.getInsertionPoint().getY());
        this.setZ(this.getZ() + (float)transform.getInsertionPoint().getZ());
    }
    
    /**
     * Determines whether the specified <see cref="T:System.Object" />, is equal to this instance.
     * 
     * 
     * @param obj The <see cref="T:System.Object" /> to compare with this instance.
     * @return
     * <c>true</c> if the specified <see cref="T:System.Object" /> is equal to this instance; otherwise, <c>false</c>.
     * 
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
        {
            return false;
        }
        // super.equals already matched the kind. This cast also rejects any other class that
        // reports the kind "point".
        PointSegment segment = TypeHelper.cast(obj, PointSegment.class);
        if (segment == null)
        {
            return false;
        }
        // Coordinates must match exactly, with no tolerance, unlike the vector checks in the other
        // segments.
        if (this.x != segment.x || this.y != segment.y || this.z != segment.z)
        {
            return false;
        }
        return true;
    }
    
    /**
     * Returns a hash code for this instance.
     * 
     * 
     * @return
     *     A hash code for this instance, suitable for use in hashing algorithms and data structures like a
     *     hash table.
     * 
     */
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
}
