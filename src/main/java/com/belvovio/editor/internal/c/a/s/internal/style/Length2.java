/*
 * Holds a CSS-style length as a float value with an integer unit code, or as the auto or inherit
 * keyword. Equality and the text form both give those keywords priority over value and unit.
 */
package com.belvovio.editor.internal.c.a.s.internal.style;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class Length2 implements IEquatable<Length2>
{
	private boolean auto;
	private boolean inherit;
	public final float getValue()
	{
		return value;
	}

	/**
	 * Every constructor chains to the four-argument one, which overwrites this initial value.
	 */
	private float value = -1;

	private int unit;

	/**
	 * An auto length carries value 0 and unit 0, the Pt code in LengthUnit.
	 */
	public Length2(boolean auto)
	{
		this(0, 0, auto, false);
	}

	public Length2(float value)
	{
		this(value, 0, false, false);
	}

	public Length2(float value, int unit)
	{
		this(value, unit, false, false);
	}

	public Length2(float value, int unit, boolean auto, boolean inherit)
	{
		this.value = value;
		this.unit = unit;
		this.auto = auto;
		this.inherit = inherit;
	}

	public final int getUnit()
	{
		return unit;
	}

	public final boolean getInherit()
	{
		return inherit;
	}

	public final void setInherit(boolean value)
	{
		inherit = value;
	}

	public final boolean getAuto()
	{
		return auto;
	}

	@Override
	public boolean equals(Object obj)
	{
		return isEqualTo(TypeHelper.asType(obj, Length2.class));
	}

	/**
	 * Null never matches. Two auto lengths, or two inherit lengths, match whatever their values;
	 * otherwise unit and value decide. So Length2(5) equals new Length2(5, 0, true, false), since
	 * only one side is auto.
	 */
	public final boolean isEqualTo(Length2 other)
	{
		if (ObjectHelper.areSame(null, other))
		{
			return false;
		}

		if (this.getAuto() && other.getAuto())
		{
			return true;
		}

		if (this.getInherit() && other.getInherit())
		{
			return true;
		}

		return this.getUnit() == other.getUnit() && SingleUtils.isEqual(this.getValue(), other.getValue());
	}

	@Override
	public String toString()
	{
		if (this.getAuto())
		{
			return "auto";
		}

		if (this.getInherit())
		{
			return "inherit";
		}

		String lengthUnit;
		// Unit codes 0 to 8 map to suffixes, so value 12 with unit 4 gives 12 followed by px. Code
		// 9 and any other code throw, and the message names the code through LengthUnit.
		switch (this.getUnit())
		{
			case 0:
				lengthUnit = "pt"; break;
			case 1:
				lengthUnit = "em"; break;
			case 2:
				lengthUnit = "ex"; break;
			case 3:
				lengthUnit = "%"; break;
			case 4:
				lengthUnit = "px"; break;
			case 5:
				lengthUnit = "in"; break;
			case 6:
				lengthUnit = "cm"; break;
			case 7:
				lengthUnit = "mm"; break;
			case 8:
				lengthUnit = "pc"; break;
			default:
				throw new ArgumentOutOfRangeException(StringExtensions.format(BindingContext.getFormatProvider(), "The Unit is out of range: {0}", new Object[]{EnumFormatter.getName(LengthUnit.class, this.getUnit())}));
		}
		return StringExtensions.format(BindingContext.getFormatProvider(), "{0}{1}", new Object[]{Float.valueOf(this.getValue()), lengthUnit});
	}
}
