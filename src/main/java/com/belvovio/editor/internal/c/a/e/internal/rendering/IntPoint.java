package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.e.system.Struct;

import java.awt.Point;

/**
 * Encapsulates a point with whole number coordinates.
 */
public class IntPoint extends Struct
{
    /**
     * Each instance owns its own Point, so copies never share coordinates.
     */
    private Point point = new Point(0, 0);

    public static IntPoint empty = new IntPoint();

    public IntPoint()
    {
    }

    /**
     * Initializes a new instance of the {@link IntPoint} class.
     * Constructs a point with the specified coordinates.
     *
     * @param x
     *            Whole number x-coordinate of the new point.
     * @param y
     *            Whole number y-coordinate of the new point.
     */
    public IntPoint(int x, int y)
    {
        this.point = new Point(x, y);
    }

    /**
     * Gets or sets the X coordinate for this instance.
     *
     * @return The X coordinate for this IntPoint.
     */
    public int getX()
    {
        return this.point.x;
    }
    public void setX(int value)
    {
        this.point.x = value;
    }

    /**
     * Gets or sets the Y coordinate for this instance.
     *
     * @return The Y coordinate for this IntPoint.
     */
    public int getY()
    {
        return this.point.y;
    }
    public void setY(int value)
    {
        this.point.y = value;
    }

    @Override
    public int hashCode()
    {
        // Equal points always hash equal. Swapped coordinates collide: (1, 2) and (2, 1) both hash
        // to 3.
        return this.getX() ^ this.getY();
    }

    /**
     * Returns a string that represents this instance.
     *
     * @return The coordinates of this instance as text.
     */
    @Override
    public String toString()
    {
        // The doubled braces print literal braces, giving text such as {X=3,Y=-4}, with each
        // number formatted for the current culture.
        return StringHelper.format("{{X={0},Y={1}}}", new Object[]{IntUtils.toStringWithProvider(this.getX(), CultureInfo2.getFormatProvider()), IntUtils.toStringWithProvider(this.getY(), CultureInfo2.getFormatProvider())});
    }

    /**
     * Copies the coordinates of the current instance to the specified point.
     *
     * @param to
     *            Whole number point to copy data to.
     */
    public void copyTo(IntPoint to)
    {
        // Overwrites both coordinates of the target. A null target throws.
        to.setX(this.getX());
        to.setY(this.getY());
    }

	/** 
	 Creates a copy of the current instance of an IntPoint object.
	 
	 @return Copy of the current instance of an IntPoint object.
	*/
    public IntPoint copy()
    {
        // The result is independent, so changing it leaves this point unchanged.
        IntPoint to = new IntPoint();
        this.copyTo(to);
        return to;
    }

    @Override
    public Object clone()
    {
        return this.copy();
    }

    /** 
	 Indicates whether the current {@link IntPoint} is equal to another {@link IntPoint}.
	 
	 @param other An {@link IntPoint} to compare with this {@link IntPoint}.
	 @return true if the current {@link IntPoint} is equal to the other parameter; otherwise, false.
	*/
	private boolean equalsPoint(IntPoint other)
	{
		return other.getX() == this.getX() 
			   && other.getY() == this.getY();
	}
    
    /** 
	 Determines whether the specified Object is equal to the this instance.
	 
	 @param obj The Object to compare with this instance.
	 @return true if obj is an IntPoint with the same coordinates; otherwise, false.
	*/
    @Override
    public boolean equals(Object obj)
    {
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, obj))
        {
            return true;
        }

        if (!(obj instanceof IntPoint))
	    {
		    return false;	
	    }
        return equalsPoint((IntPoint) obj);
    }

    /**
     * Converts a {@link FloatPoint} to an IntPoint by performing a truncate operation on the x and y coordinates.
     *
     * @param value Fractional point to convert.
     * @return A whole number point that results from performing a truncate operation on the x and y coordinates of {@code value}.
     */
    public static IntPoint fromFloatPoint(FloatPoint value)
    {
        // Truncates toward zero: (2.7, -2.7) becomes (2, -2).
        return value.toIntPoint();
    }

    /**
     * Converts a {@link FloatPoint} to an IntPoint by performing a round operation on the x and y coordinates.
     *
     * @param value Fractional point to convert.
     * @return A whole number point that results from performing a round operation on the x and y coordinates of {@code value}.
     */
    public static IntPoint fromFloatPointRounded(FloatPoint value)
    {
        // Rounds half up: 2.5 becomes 3 and -2.5 becomes -2.
        return value.toRoundedIntPoint();
    }

	/** 
	 Creates a copy of the current instance of the IntPoint structure.
	 
	 @return Copy of the current instance of the IntPoint structure.
	*/
    @Override
    public Object Clone()
	{
	    return copy();
	}
}
