package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * start and end are public, mutable points owned by this segment.
 */
class Segment extends PropertyBase
{
	public PointF3 start = new PointF3();
	public PointF3 end = new PointF3();

	/**
	  Gets the point start + end * progress.
	*/
	public final PointF3 pointAt(float progress)
	{
		// Here end is scaled as an offset from start. interpolate below instead blends between the
		// two points.
		return PointF3.add(start, PointF3.multiply(end, progress));
	}

	public static PointF3 interpolate(PointF3 start, PointF3 end, float progress)
	{
		// progress is not clamped. From (0,0,0) to (10,0,0) at 0.25 this gives (2.5,0,0).
		return PointF3.add(start, PointF3.multiply(PointF3.subtract(end, start), progress));
	}

	public Segment()
	{
	}

	public Segment(PointF3 start, PointF3 end)
	{
		// The arguments are copied into this segment's own point objects, so the segment does not
		// share them.
		start.copyTo(this.start);
		end.copyTo(this.end);
	}

	/**
	  Copies this instance to the destination object.

	  @param destination The destination object. @type Segment
	*/
	public void copyTo(Segment destination)
	{
		// destination must not be null. Its existing point objects are reused.
		start.copyTo(destination.start);
		end.copyTo(destination.end);
	}

	/**
	  Creates a copy of this instance.

	  @return Returns Segment.
	*/
	public Segment copy()
	{
		Segment segment = new Segment();
		this.copyTo(segment);
		return segment;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	/**
	  Serves as a hash function for a particular type.

	  @return A hash code for the current Object.
	*/
	@Override
	public int hashCode()
	{
		// Uses the same two fields as matches, so equal segments hash alike.
		return HashUtil.combine(start, end);
	}

	/**
	  Indicates whether the current object is equal to another object of the same type.

	  @param that An object to compare with this object. @type Segment
	  @return Returns System.Boolean.
	*/
	private boolean matches(Segment that)
	{
		return ObjectHelper.areEqual(that.start, this.start) && ObjectHelper.areEqual(that.end, this.end);
	}

	/**
	  Determines whether the specified Object is equal to the current Object.

	  @param obj The object to compare with the current object.
	  @return true if the specified Object is equal to the current Object; otherwise, false.
	*/
	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj)) return false;
		if (ObjectHelper.areSame(this, obj)) return true;
		if (!(obj instanceof Segment)) return false;
		return matches((Segment)obj);
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object destination)
	{
		this.copyTo((Segment)destination);
	}
}
