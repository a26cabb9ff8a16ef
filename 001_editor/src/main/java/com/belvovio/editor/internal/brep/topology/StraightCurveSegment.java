package com.belvovio.editor.internal.brep.topology;

import com.belvovio.editor.internal.conversion.cad.common.internal.math.Vector3;
import com.belvovio.editor.internal.cad.entities.BlockReference;
import com.belvovio.editor.internal.c.a.i.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.conversion.cad.common.internal.sab.Orientation;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A curve between a start point and an end point, with an optional radius.
 */
public class StraightCurveSegment extends PathSegment
{
    /**
     * Gets or sets the start.
     * 
     */
    private Vector3 start;
    
    public final Vector3 getStart()
    {
        return start;
    }
    
    public final void setStart(Vector3 value)
    {
        start = value;
    }
    
    /**
     * Gets or sets the end.
     * 
     */
    private Vector3 end;
    
    public final Vector3 getEnd()
    {
        return end;
    }
    
    public final void setEnd(Vector3 value)
    {
        end = value;
    }
    
    /**
     * Gets or sets the radius.
     * 
     */
    private double radius;
    
    public final double getRadius()
    {
        return radius;
    }
    
    public final void setRadius(double value)
    {
        radius = value;
    }
    
    /**
     * Gets the kind of segment.
     * 
     * 
     */
    @Override
    public String getKind()
    {
        return "straight-curve";
    }
    
    /**
     * Gets or sets a value indicating whether this <see cref="StraightCurveSegment" /> is forward.
     * 
     */
    private boolean forward;
    
    public final boolean isForward()
    {
        return forward;
    }
    
    public final void setForward(boolean value)
    {
        forward = value;
    }
    
    /**
     * Gets or sets the control points.
     * 
     */
    private List<Point3D> controlPoints = new List<Point3D>();
    
    public final List<Point3D> getControlPoints()
    {
        return controlPoints;
    }
    
    public final void setControlPoints(List<Point3D> value)
    {
        controlPoints = value;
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
        // floats needs at least six values: start x, y, z, then end x, y, z. Both vectors get 1.0
        // as their fourth component.
        this.start = new Vector3(floats.get(0), floats.get(1), floats.get(2), 1.0);
        this.end = new Vector3(floats.get(3), floats.get(4), floats.get(5), 1.0);
        // Index 6 is never read. Radius is read only when there are eight or more values.
        // Otherwise it keeps its earlier value, which is 0 on a new instance.
        if (floats.size() > 7)
        {
            this.radius = floats.get(7);
        }
    }
    
    /**
     * Applies the specified transform by offsetting the start with its insertion point.
     * 
     * 
     * @param transform
     */
    @Override
    public void applyTransform(BlockReference transform)
    {
        super.applyTransform(transform);
        this.start.setX(this.start.getX() + (float)transform.getInsertionPoint().getX());
        this.start.setY(this.start.getY() + (float)transform.getInsertionPoint().getY());
        this.start.setZ(this.start.getZ() + (float)transform.getInsertionPoint().getZ());
    }
    
    /**
     * Formats the specified argument.
     * 
     * 
     * @param arg
     * @return The formatted string.
     */
    @Override
    protected String formatArgument(Object arg)
    {
        if (arg instanceof Orientation)
        {
            // Forward is written as "I". Any other orientation gives an empty string, which
            // formatArguments drops, so it adds nothing to the line.
            return (arg == Orientation.Forward ? "I" : "");
        }
        else
        {
            return super.formatArgument(arg);
        }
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
        StraightCurveSegment segment = TypeHelper.cast(obj, StraightCurveSegment.class);
        if (segment == null)
        {
            return false;
        }
        // Start and end are compared with a tolerance. Radius, the forward flag and the control
        // points do not affect equality.
        if (!Vector3.approxEquals(this.start, segment.start))
        {
            return false;
        }
        if (!Vector3.approxEquals(this.end, segment.end))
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
