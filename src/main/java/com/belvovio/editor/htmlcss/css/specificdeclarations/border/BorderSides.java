/*
 * Holds a set of border sides as a bit mask in the low four bits of a byte: top is 1, right 2,
 * bottom 4 and left 8, so all is 15. Sets are combined with union (bitwise or) and subtract
 * (and-not). They are queried with hasSide, getSideCount and isVisible and printed by toString.
 * Copying, equality and hashing look only at the byte.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.datatypes.Side;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class BorderSides extends Struct implements IEquatable<BorderSides>
{
	private byte value;
	public BorderSides()
	{
		this.value = (byte)0;
	}

	/**
	 * Counts bits in parallel. For 5 (top and bottom), the first step leaves 5, holding pair
	 * counts 1 and 1; the second gives 2; the multiply then sums the byte counts into the top
	 * byte, which >> 24 returns as 2. For 15 the steps give 10, then 4, then 4.
	 */
	private static int countSetBits(int bits)
	{
		bits = bits - ((bits >> 1) & 0x55555555);
		bits = (bits & 0x33333333) + ((bits >> 2) & 0x33333333);
		return ((bits + (bits >> 4)) & 0x0F0F0F0F) * 0x1010101 >> 24;
	}

	private BorderSides(byte value)
	{
		this.value = value;
	}

	/**
	 * These constants are shared instances; copyTo with one of them as dest changes it everywhere.
	 */
	public static final BorderSides none = new BorderSides((byte)0);
	public static final BorderSides top = new BorderSides((byte)1);
	public static final BorderSides right = new BorderSides((byte)2);
	public static final BorderSides bottom = new BorderSides((byte)4);
	public static final BorderSides left = new BorderSides((byte)8);
	public static final BorderSides all = new BorderSides((byte)15);

	public final boolean sameAs(BorderSides other)
	{
		return this.value == other.value;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		return Operators.is(obj,BorderSides.class) && sameAs(Operators.unboxing(obj,BorderSides.class).copy());
	}

	@Override
	public int hashCode()
	{
		return ByteExtensions.getHashCode(value);
	}

	public final boolean hasSide(byte side)
	{
		// Side index 0-3 selects bit 1, 2, 4 or 8, in the same order as the constants top, right,
		// bottom and left; any other index throws InvalidEnumArgumentException.
		switch (side)
		{
			case 0:
				return (value & 0xFF & 1) == 1;
			case 1:
				return (value & 0xFF & 2) == 2;
			case 2:
				return (value & 0xFF & 4) == 4;
			case 3:
				return (value & 0xFF & 8) == 8;
			default:
				throw new InvalidEnumArgumentException("side", (int)(side & 0xFF), ObjectExtensions.getType(Side.class));
		}
	}

	public final byte getSideCount()
	{
		// Masking to 0-255 keeps a negative byte's sign from spreading into the higher bits being
		// counted.
		return (byte)countSetBits(value & 0xFF);
	}

	public final boolean isVisible()
	{
		// True when any bit is set.
		return (value & 0xFF) > 0;
	}

	@Override
	public String toString()
	{
		if (!isVisible())
		{
			return "[empty]";
		}
		// Each present side appends its name and ", ", so value 5 builds "Top, Bottom, " and the
		// trailing separator is passed to removeSuffix.
		String builder = "";
		if (hasSide((byte)0))
		{
			builder = StringExtensions.plusEqOperator(builder, "Top, ");
		}
		if (hasSide((byte)1))
		{
			builder = StringExtensions.plusEqOperator(builder, "Right, ");
		}
		if (hasSide((byte)2))
		{
			builder = StringExtensions.plusEqOperator(builder, "Bottom, ");
		}
		if (hasSide((byte)3))
		{
			builder = StringExtensions.plusEqOperator(builder, "Left, ");
		}
		// Reached only for a nonzero value that has none of the four low bits set.
		if ("".equals(builder))
		{
			return "[empty]";
		}
		return TextUtils.removeSuffix(builder, ", ", 4);
	}

	public static BorderSides union(BorderSides l, BorderSides r)
	{
		// For example, top (1) with left (8) gives 9. The private constructor is fed only by the
		// constants and these two operations, so values stay within 0-15.
		return new BorderSides((byte)(l.value & 0xFF | r.value & 0xFF));
	}

	public static BorderSides subtract(BorderSides l, BorderSides r)
	{
		// For example, all (15) minus top (1) is 15 & ~1 = 14, which is right, bottom and left;
		// removing a side that is not present changes nothing.
		return new BorderSides((byte)(l.value & 0xFF & (~(r.value & 0xFF))));
	}

	public static BorderSides unionValues(BorderSides l, BorderSides r)
	{
		// Gives the same results as union and subtract, but passes them copies of the operands.
		return union(l.copy(), r.copy());
	}

	public static BorderSides subtractValues(BorderSides l, BorderSides r)
	{
		return subtract(l.copy(), r.copy());
	}

	public void copyTo(BorderSides dest)
	{
		dest.value = value;
	}

	public BorderSides copy()
	{
		BorderSides destination = new BorderSides();
		copyTo(destination);
		return destination;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object dest)
	{
		copyTo((BorderSides)dest);
	}
}
