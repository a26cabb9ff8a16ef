package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.globalization.FloatUtils;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.e.system.Struct;

import java.awt.geom.Point2D;

/** 
 Encapsulates a point with fractional coordinates.
*/
public class FloatPoint extends Struct
{
    static
    {

        // Registers a factory for FloatPoint, so code that builds values by type gets a new point
        // at the origin.
        TypeHelper.registerFactory(FloatPoint.class, (ValueSource) new ValueSource()
        {
            @Override
            public Object get()
            {
                return createPoint();
            }

            public FloatPoint createPoint()
            {
                return new FloatPoint();
            }
        });

    }

	private Point2D.Float point = new Point2D.Float(0f, 0f);

	/** 
	 A point at the origin.
	*/
	public static FloatPoint empty = new FloatPoint();

	public FloatPoint()
	{
	}

	/** 
	 Initializes a new instance of the {@link FloatPoint} class.
	 Constructs a point with the specified coordinates.
	 
	 @param xpos Fractional x-coordinate of the new point.
	 @param ypos Fractional y-coordinate of the new point.
	*/
	public FloatPoint(float xpos, float ypos)
	{
		this.point = new Point2D.Float(xpos, ypos);
	}

	/** 
	 Gets or sets the X coordinate for this instance.
	 
	 @return The X coordinate for this FloatPoint.
	*/
	public float getX()
	{
		return (float)this.point.x;
	}
	public void setX(float value)
	{
		this.point.x = (float)value;
	}

	/** 
	 Gets or sets the Y coordinate for this instance.
	 
	 @return The Y coordinate for this FloatPoint.
	*/
	public float getY()
	{
		return (float)this.point.y;
	}
	public void setY(float value)
	{
		this.point.y = (float)value;
	}

    @Override
    public int hashCode()
	{
		// Coordinates are truncated before XOR, so (1.2, 3.9) and (1.8, 3.1) both hash to 2.
		// Points that are equal under equals still share a hash.
		return (int) this.getX() ^ (int) this.getY();
	}

	/**
	 Returns a string that represents this instance.

	 @return The coordinates of this instance as text.
	 */
	@Override
	public String toString()
	{
		return StringHelper.format("{{X={0}, Y={1}}}", new Object[]{FloatUtils.formatFloat(this.getX(), CultureInfo2.getFloatFormatProvider()), FloatUtils.formatFloat(this.getY(), CultureInfo2.getFloatFormatProvider())});
	}

	/** 
	 Copies the coordinates of the current instance to the specified point.
	 
	 @param to {@link FloatPoint} to copy data to.
	*/
	public void copyTo(FloatPoint to)
	{
		to.setX(this.getX());
		to.setY(this.getY());
	}

	/** 
	 Creates a copy of the current instance of an FloatPoint object.
	 
	 @return Copy of the current instance of an FloatPoint object.
	*/
	public FloatPoint copy()
	{
		FloatPoint to = new FloatPoint();
		this.copyTo(to);
		return to;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	/** 
	 Indicates whether the current {@link FloatPoint} is equal to another {@link FloatPoint}.
	 
	 @param other An {@link FloatPoint} to compare with this {@link FloatPoint}.
	 @return true if the current {@link FloatPoint} is equal to the other parameter; otherwise, false.
	*/
	private boolean equalsPoint(FloatPoint other)
	{
		// Compares coordinates with ==, so a point holding NaN never equals another point. -0f and
		// 0f compare equal and hash the same.
		return other.getX() == this.getX() 
			   && other.getY() == this.getY(); 
	}
	
	/** 
	 Determines whether the specified Object is equal to the this instance.
	 
	 @param obj The Object to compare with this instance.
	 @return true if obj is a FloatPoint with the same coordinates; otherwise, false.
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

		if (!(obj instanceof FloatPoint))
		{
			return false;	
		}
		return equalsPoint((FloatPoint) obj);
	}

	public IntPoint toIntPoint()
	{
		// The int casts saturate: values beyond the int range clamp to its limits, and NaN becomes
		// 0.
		return new IntPoint((int) this.getX(), (int) this.getY());
	}

	public IntPoint toRoundedIntPoint()
	{
		return new IntPoint(Math.round(this.getX()), Math.round(this.getY()));
	}

	public static FloatPoint fromIntPoint(IntPoint value)
	{
		// Ints above 2^24 in magnitude can lose precision: 16777217 becomes 16777216.
		return new FloatPoint(value.getX(), value.getY());
	}

	/** 
	 Creates a copy of the current instance of the FloatPoint structure.
	 
	 @return Copy of the current instance of the FloatPoint structure.
	*/
	@Override
	public Object Clone()
	{
		return copy();
	}
}
