package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;

/**
 * Stores nodal location projections, used for serialization purposes. 
 */
class PackedPoint
{
	/**
	 * Gets the node type.
	 */
	final int getKind()
	{
		return this.kind;
	}
	final void setKind(int value)
	{
		this.kind = value;
	}
	/**
	 * Holds the node type.
	 */
	private int kind;

	/**
	 * Gets the coordinates packed into a 64-bit value; the low 32 bits hold
	 * the X coordinate as float bits.
	 */
	final long getCoordinates()
	{
		return this.coordinates;
	}
	final void setCoordinates(long value)
	{
		this.coordinates = value;
	}
	/**
	 * Holds the packed X and Y coordinates.
	 */
	private long coordinates = 0L;

	/**
	 * Initializes a new instance of the {@link PackedPoint} class.
	 * 
	 * @param value The packed coordinates.
	 */
	PackedPoint(long value)
	{
		this(value, 0);
	}

	/**
	 * Initializes a new instance of the {@link PackedPoint} class.
	 * 
	 * @param coordinates The coordinates as a packed number.
	 * @param kind The kind of node the point is associated with.
	 */
	PackedPoint(long coordinates, int kind)
	{
		this.coordinates = coordinates;
		this.kind = kind;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (MapUtil.referenceEquals(null, obj))
		{
			return false;
		}
		if (MapUtil.referenceEquals(this, obj))
		{
			return true;
		}
		// Only exact PackedPoint instances compare equal. Subclasses never match.
		if (obj.getClass() != PackedPoint.class)
		{
			return false;
		}
		return this.equalsPoint((PackedPoint)obj);
	}

	/**
	 * Compares this point with another point to check whether they are equal.
	 * 
	 * @param other The point to check against.
	 */
	private boolean equalsPoint(PackedPoint other)
	{
		if (MapUtil.referenceEquals(null, other))
		{
			return false;
		}
		if (MapUtil.referenceEquals(this, other))
		{
			return true;
		}
		// Both the kind and the packed coordinates must agree.
		return MapUtil.areEqual(Integer.valueOf(other.kind), Integer.valueOf(this.kind)) && PointFactory.pointsEqual(other.coordinates, this.coordinates);
	}

	@Override
	public int hashCode()
	{
		// Both halves of the 64-bit value are folded into 32 bits before being combined with the
		// kind. Points that differ only in Y still change the hash.
		return this.kind * 397 ^ (int)(this.coordinates ^ (this.coordinates >>> 32));
	}

	/**
	 * Converts the raw coordinates to the string format.
	 */
	@Override
	public java.lang.String toString()
	{
		// The low 32 bits are reinterpreted as float bits. For example, low bits 0x3F800000 print
		// as X=1.0.
		return OoxmlDocumentWriter.toString(this.kind) + ":{X=" + Float.intBitsToFloat((int)this.coordinates) + ", Y=" + PointFactory.getY(this.coordinates) + "}";
	}
}
