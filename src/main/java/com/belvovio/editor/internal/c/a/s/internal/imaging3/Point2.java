package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 *
 * Represents an ordered pair of X and Y coordinates that define a point in a two-dimensional plane.
 */
@Attribute2
public class Point2 extends PropertyBase
{
    /**
     * getEmpty hands out this one shared instance at (0, 0) by reference.
     */
    private static final Point2 EMPTY = new Point2();
    // The horizontal position of the point.
    private int xCoord;
    // The vertical position of the point.
    private int yCoord;

    /**
     * Initializes a new instance of the {@link Point2} class.
     */
    public Point2()
    {
    }

    /**
     * Initializes a new instance of the {@link Point2} class using integers for
     * the coordinates.
     *
     * @param x  The horizontal position of the point.
     * @param y  The vertical position of the point.
     */
    public Point2(int x, int y)
    {
        this.xCoord = x;
        this.yCoord = y;
    }

    /**
     * Specifies an instance of the {@link Point2} class with member data
     * left unspecified.
     *
     * @return Empty {@link Point2}.
     */
    public static Point2 getEmpty()
    {
        return EMPTY;
    }

    public int getX()
    {
        return xCoord;
    }

    public int getY()
    {
        return yCoord;
    }

    /**
     * Compares two {@link Point2} objects.
     *
     * @param obj  An object to compare with the current object.
     * @return {@code true} if the specified object is a {@link Point2} with
     * the same coordinates as this {@link Point2}; otherwise, {@code false}.
     */
    @Override
    public boolean equals(Object obj)
    {
        // A null obj fails instanceof and returns false.
        if (!(obj instanceof Point2))
        {
            return false;
        }

        Point2 other = ((Point2)(obj)).copy();
        return other.getX() == this.getX() && other.getY() == this.getY();
    }

    /**
     * Gets a hash code using two instance of {@link Point2} coordinates.
     *
     * @return Hash code of two numbers.
     */
    @Override
    public int hashCode()
    {
        // Equal points always hash alike. Swapped coordinates collide, e.g. (1,2) and (2,1) both
        // give 3.
        return xCoord ^ yCoord;
    }

    /**
     * Provide a formatted representation of this class.
     *
     * @return Formatted string describes the object.
     */
    @Override
    public String toString()
    {
        // The doubled braces are literal, giving text such as {X=3, Y=4}.
        return StringHelper.format(
            BindingContext.getCurrent(),
            "{{X={0}, Y={1}}}",
            new Object[] { Integer.valueOf(xCoord), Integer.valueOf(yCoord) });
    }

    /**
     * Copies this instance to the specified object.
     * @param dest The destination.
     */
    public void copyTo(Point2 dest)
    {
        // Writes dest's fields directly; a null dest throws NullPointerException.
        dest.xCoord = this.xCoord;
        dest.yCoord = this.yCoord;
    }

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    /**
     * The cast throws ClassCastException for a non-Point2 argument.
     */
    @Override
    public void CloneTo(Object obj)
    {
        this.copyTo((Point2)(obj));
    }

    /**
     * Makes a deep copy of the current instance.
     *
     * @return The {@link Point2} which is a deep copy of the current instance.
     */
    public Point2 copy()
    {
        Point2 dest = new Point2();
        this.copyTo(dest);
        return dest;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }
}
