/*
 * Mutable width and height pair of doubles with value-style copying, equality and hashing. The
 * two-argument constructor takes width first, and copy, clone and Clone all return a new instance
 * filled by copyTo.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SizeD extends PropertyBase
{
	private double height;
	private double width;

	public SizeD()
	{
	}

	public final double getHeight()
	{
		return this.height;
	}

	public final void setHeight(double value)
	{
		this.height = value;
	}

	public final double getWidth()
	{
		return this.width;
	}

	public final void setWidth(double value)
	{
		this.width = value;
	}

	public SizeD(double width, double height)
	{
		this.height = height;
		this.width = width;
	}

	@Override
	public String toString()
	{
		// Shows one decimal place each: width 12.34 and height 5 give "Width = 12.3 Height = 5.0".
		String result = StringHelper.format("Width = {0:0.0} Height = {1:0.0}", new Object[]{Double.valueOf(this.width), Double.valueOf(this.height)});
		return result;
	}

	/**
	 * Overwrites the target's fields; a null target throws.
	 */
	public void copyTo(SizeD obj)
	{
		obj.height = this.height;
		obj.width = this.width;
	}

	public SizeD copy()
	{
		SizeD memb = new SizeD();
		this.copyTo(memb);
		return memb;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean isSameSize(SizeD other)
	{
		// Fields compare with ==, so a NaN field makes two distinct instances unequal, while 0.0
		// and -0.0 match.
		return other.height == this.height && other.width == this.width;
	}

	@Override
	public int hashCode()
	{
		return HashUtil.combine(this.height, this.width);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Null gives false, the same reference gives true, and any object that is not a SizeD
		// gives false.
		if(ObjectHelper.areSame((Object)null, obj))
		{
			return false;
		}
		else if(ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		else
		{
			return !(obj instanceof SizeD) ? false : this.isSameSize((SizeD)obj);
		}
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object memb)
	{
		// A target that is not a SizeD throws ClassCastException.
		this.copyTo((SizeD)memb);
	}
}
