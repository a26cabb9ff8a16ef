package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;

public final class Rectangle2 implements IGenericCloneable
{
    private final double left;

    private final double top;

    private final double right;

    private final double bottom;

    private final DoublePoint location;

    private final DoubleSize size;

    /**
     * Initializes a new instance of the Rectangle class with the specified location and size.
     * @param point The location.
     * @param pointF The size.
     */
    public Rectangle2(DoublePoint point, DoubleSize pointF)
    {
        // Right and bottom are location plus size. For example, location (10, 20) with size 30×40
        // gives right 40 and bottom 60.
        this.top = point.getY();
        this.left = point.getX();
        this.bottom = this.top + pointF.getHeight();
        this.right = this.left + pointF.getWidth();
        // Location and size hold copies of the arguments, not the caller's objects.
        this.location = point.copy();
        this.size = pointF.copy();
    }

    /**
     * Initializes a new instance of the Rectangle class with the specified corners.
     * @param left The top left x.
     * @param top The top left y.
     * @param right The bottom right x.
     * @param bottom The bottom right y.
     */
    public Rectangle2(double left, double top, double right, double bottom)
    {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.location = new DoublePoint(left, top);
        // Size is taken from the corners. For example, (10, 20, 40, 60) gives 30×40.
        this.size = new DoubleSize(right - left, bottom - top);
    }

    /**
     * Gets the location of the rectangle.
     */
    public DoublePoint getLocation()
    {
        return this.location;
    }

    /**
     * Gets the size of the rectangle.
     */
    public DoubleSize getSize()
    {
        return this.size;
    }


    public Rectangle2 copy()
    {
        // Rebuilds from the corners, so location and size are recomputed rather than taken from
        // the fields.
        return new Rectangle2(this.left, this.top, this.right, this.bottom);
    }

    /**
     Returns a type-safe copy of this instance.
     */
    @Override
    public Object cloneT()
    {
        return this.copy();
    }
}
