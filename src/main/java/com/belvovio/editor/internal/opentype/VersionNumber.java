/*
 * Holds a version as two unsigned 16-bit halves split from a 32-bit value, with value equality and
 * copying. fromLong takes bits 16 to 31 as high and bits 0 to 15 as low; for example, 0x00010000
 * gives high 1 and low 0. duplicate, clone and Clone each build a new instance filled through
 * copyTo, and CloneTo copies into an existing one.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class VersionNumber extends PropertyBase
{
	/** 
	 Uint16 Holds the higher part of the version.
	 
	*/
	private int high;
	/** 
	 Uint16 Holds the lower part of the version.
	 
	*/
	private int low;

	public final int getHigh()
	{
		return high;
	}
	private void setHigh(int value)
	{
		high = value;
	}

	public final int getLow()
	{
		return low;
	}
	private void setLow(int value)
	{
		low = value;
	}

	public static VersionNumber fromLong(long data)
	{
		VersionNumber version = new VersionNumber();
		version.setLow((int)(data & 0xFFFFL));
		// Bits above 31 are dropped before the shift, so 0x100020003 gives high 2 and low 3.
		version.setHigh((int)(((data & 4294967295L) >>> 16) & 4294967295L & 0x0000FFFF));
		return version;
	}

	public void copyTo(VersionNumber result)
	{
		result.setHigh(this.getHigh());
		result.setLow(this.getLow());
	}

	public VersionNumber duplicate()
	{
		VersionNumber result = new VersionNumber();
		copyTo(result);

		return result;
	}

	/**
	 Returns a memberwise copy of the object.
	 
	 @return A memberwise copy of this object.
	*/
	@Override
	public Object clone()
	{
		return duplicate();
	}

	private boolean equalsValue(VersionNumber other)
	{
		return other.getHigh() == getHigh() && other.getLow() == getLow();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}

		// Objects of any other type compare unequal instead of throwing.
		VersionNumber other = obj instanceof VersionNumber ? (VersionNumber)obj : (VersionNumber)null;
		return other != null ? equalsValue(other) : false;
	}

	@Override
	public Object Clone()
	{
		return duplicate();
	}

	@Override
	public void CloneTo(Object obj)
	{
		// The cast throws ClassCastException when obj is not a VersionNumber.
		copyTo((VersionNumber)obj);
	}
}
