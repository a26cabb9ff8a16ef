/*
 * Holds a rectangle as four edge coordinates and supports value equality, copying and scaling
 * about a point. Width, height and centre are built from absolute differences, and the edges are
 * stored exactly as given without reordering. Every copying entry point (copy, clone, Clone,
 * CloneTo) goes through copyTo, which writes all four edges onto an existing instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class RectangleD extends PropertyBase {
    private double left;

    private double right;

    private double top;

    private double bottom;

    /**
     * Java's field defaults leave all four edges at 0.
     */
    public RectangleD()
	{
	}

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getRight() {
        return right;
    }

    public double getBottom() {
        return bottom;
    }

    public PointD2 getTopLeft() {
        return new PointD2(left, top);
    }

    public PointD2 getBottomRight() {
        return new PointD2(right, bottom);
    }

    public double getWidth() {
        return MathHelper.abs(right - left);
    }

    public double getHeight() {
        return MathHelper.abs(bottom - top);
    }

    public PointD2 getCenter() {
        return new PointD2(left + MathHelper.abs(right - left) / 2, top + MathHelper.abs(bottom - top) / 2);
    }

    /**
     * The arguments are in left, top, right, bottom order and are stored without any check that
     * left ≤ right or top ≤ bottom.
     */
    public RectangleD(double left, double top, double right, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public RectangleD(PointD2 topLeft, PointD2 bottomRight)
	{
		this(topLeft.getX(), topLeft.getY(), bottomRight.getX(), bottomRight.getY());
	}

    /**
     * Each corner's vector from center is multiplied by the factor and added back to center. For
     * example, (0,0,10,10) scaled by 2 about (5,5) gives (-5,-5,15,15), and a factor of 0
     * collapses the rectangle onto center.
     */
    public RectangleD scale(PointD2 center, double scale)
    {
        Vector2 v1 = PointD2.subtract(this.getTopLeft(), center).copy();
        Vector2 v2 = PointD2.subtract(this.getBottomRight(), center).copy();
        return new RectangleD(Vector2.addToPoint(center, Vector2.scale(v1, scale)).duplicate(),
            Vector2.addToPoint(center, Vector2.scale(v2, scale)).duplicate());
    }

    public void copyTo(RectangleD target) {
        target.left = this.left;
        target.right = this.right;
        target.top = this.top;
        target.bottom = this.bottom;
    }

    public RectangleD copy() {
        RectangleD copy = new RectangleD();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean valuesEqual(RectangleD rc)
	{
		// Java's == on double treats 0.0 and -0.0 as equal and never equates NaN with anything, so
		// a rectangle with a NaN edge is not equal to its own copy.
		return rc.left == left && rc.right == right && rc.top == top && rc.bottom == bottom;
	}

	@Override
	public int hashCode()
	{		
		return HashUtil.combine(left, right, top, bottom);
	}

	@Override
	public boolean equals(Object obj)
	{
		// A null argument returns false before the type check runs.
		if(ObjectHelper.areSame(null, obj)) return false;
		if(ObjectHelper.areSame(this, obj)) return true;
		if(!(obj instanceof RectangleD)) return false;
		return valuesEqual((RectangleD)obj);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	/**
	 * The cast means a target that is not a RectangleD throws ClassCastException; otherwise all
	 * four edges are overwritten.
	 */
	@Override
	public void CloneTo(Object target)
	{
		copyTo((RectangleD)target);
	}
}
