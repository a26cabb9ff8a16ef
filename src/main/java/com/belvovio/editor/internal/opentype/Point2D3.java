package com.belvovio.editor.internal.opentype;

/**
 * Mutable point that keeps a reference to its parent collection
 */
public class Point2D3 implements MutablePoint
{
    private double x;

    private double y;

    /**
     * Set only through the package-private setParent. Nothing in this class reads it.
     */
    private ItemCollection parent;

    /**
     * Create a new point
     *
     * @param x The x-value
     * @param y The y-value
     */

    public Point2D3(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * The x-coordinate
     */

    public final double getX()
    {
        return x;
    }
    public final void setX(double value)
    {
        x = value;
    }

    /**
     * The y-coordinate
     */

    public final double getY()
    {
        return y;
    }
    public final void setY(double value)
    {
        y = value;
    }

    final void setParent(ItemCollection value)
    {
        parent = value;
    }

    /**
     * Returns a shallow copy of the current point
     *
     * @return A shallow copy of the current point
     */

    @Override
    public final MutablePoint copy()
    {
        // Only the coordinates are copied. The new point has no parent.
        return new Point2D3(x, y);
    }

    /**
     * Translate by the specified shift
     *
     * @param dx The shift along the x-axis
     * @param dy The shift along the y-axis
     */
    @Override
    public final void translate(double dx, double dy)
    {
        // Moves this point in place rather than returning a new one.
        x += dx;
        y += dy;
    }

    /**
     * Performs a deep copy of the object
     *
     * @return A deep copy of this object
     */
    @Override
    public final Object deepClone()
    {
        // Same result as copy: fresh coordinates and no parent. The two points share no state.
        Point2D3 cloned = new Point2D3(x, y);

        return cloned;
    }
}
