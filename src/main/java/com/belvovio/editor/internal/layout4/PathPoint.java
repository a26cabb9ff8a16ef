package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;

/// <summary>
/// A typed value holding a point and its coordinates.
/// </summary>
final class PathPoint extends TypedValue
{
	/// <summary>
	/// Gets the value type.
	/// </summary>
	/// <value>The value type.</value>
	@Override
	final int getType()
	{
		return 14;
	}

	/// <summary>
	/// Determines whether this instance and another specified object have the same value.
	/// </summary>
	/// <param name="obj">The object to compare to this instance.</param>
	/// <returns>true if <c>obj</c> is an instance of <see cref="PathPoint"/> and represents the same value as this instance;
	/// otherwise, false.</returns>
	@Override
	public final boolean equals(Object obj)
	{
		// The cast below depends on the base check failing for anything that is not a PathPoint;
		// otherwise it throws ClassCastException.
		if (!super.equals(obj))
		{
			return false;
		}

		PathPoint p = (PathPoint)obj;
		return MapUtil.areEqual(p.point, this.point)
			&& NumberUtil.areEqual(p.x, this.x)
			&& NumberUtil.areEqual(p.y, this.y);
	}

	/// <summary>
	/// Returns the hash code for this instance.
	/// </summary>
	/// <returns>
	/// A 32-bit signed integer hash code.
	/// </returns>
	@Override
	public final int hashCode()
	{
		// Combines the same three fields that equals compares, so equal points hash alike; a field
		// added to one method must be added to the other.
		return super.hashCode()
			^ point.hashCode()
			^ HashUtil.hash(x)
			^ HashUtil.hash(y);
	}

	/// <summary>
	/// Gets the point.
	/// </summary>
	/// <value>The point.</value>
	private Angle point = new Angle();
	final Angle getPoint()
	{
		return this.point;
	}
	/**
	 * Stores the reference itself, so later changes to that Angle alter this point's equality and
	 * hash.
	 */
	final void setPoint(Angle value)
	{
		this.point = value;
	}

	/// <summary>
	/// Gets the x-coordinate of the path point.
	/// </summary>
	/// <value>The x-coordinate of the path point.</value>
	private double x;
	final double getX()
	{
		return this.x;
	}
	final void setX(double value)
	{
		this.x = value;
	}

	/// <summary>
	/// Gets the y-coordinate of the path point.
	/// </summary>
	/// <value>The y-coordinate of the path point.</value>
	private double y;
	final double getY()
	{
		return this.y;
	}
	final void setY(double value)
	{
		this.y = value;
	}
}
