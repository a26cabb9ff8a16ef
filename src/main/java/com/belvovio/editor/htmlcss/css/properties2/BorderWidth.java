/*
 * Represents a CSS border width as one of the keywords medium, thin and thick (codes 0 to 2) or as
 * an explicit Length (code 3). ofLength validates a Length and wraps a clone of it, while the
 * keyword constants carry a default Length that is not used for output. getLength and
 * getStringValue branch on the code. Equality, hashing and copying combine the code with the
 * stored Length.
 */
package com.belvovio.editor.htmlcss.css.properties2;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class BorderWidth extends Struct implements IEquatable<BorderWidth>
{
	private byte value;
	/**
	 * Holds the width only when the code is 3; for keyword codes it stays a default Length, but it
	 * still takes part in isEqualTo and hashCode.
	 */
	private Length length = new Length();
	public final static BorderWidth MEDIUM = new BorderWidth((byte)0);
	public final static BorderWidth THIN = new BorderWidth((byte)1);
	public final static BorderWidth THICK = new BorderWidth((byte)2);

	public BorderWidth(){
		value = 0;
	}

	private BorderWidth(byte value){
		this.value = value;
		this.length = new Length();
	}

	private BorderWidth(Length value){
		this.value = 3;
		// Fills this instance's own Length from the argument through CloneTo instead of keeping
		// the argument reference.
		value.CloneTo(this.length);
	}

	public final boolean isDefault()
	{
		// Code 0 is medium, the value a default-constructed instance holds.
		return (value & 0xff) == 0;
	}

	public final boolean isLengthDefined()
	{
		return (value & 0xff) == 3;
	}

	public final Length getLength()
	{
		if (isLengthDefined())
		{
			return length;
		}

		throw new InvalidOperationException("Current value is not a length-defined");
	}

	public final String getStringValue()
	{
		switch (value)
		{
			case 0:
				return "medium";
			case 1:
				return "thin";
			case 2:
				return "thick";
			case 3:
				return length.serializeDefault();
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", Byte.valueOf(value)));
		}
	}

	public final boolean isEqualTo(BorderWidth other)
	{
		return value == other.value && Length.op_Equality(length, other.length);
	}

	@Override
	public boolean equals(Object value)
	{
		if (ObjectExtensions.referenceEquals(null, value))
			return false;
		return Operators.is(value, BorderWidth.class) && isEqualTo(Operators.unboxing(value, BorderWidth.class).copy());
	}

	@Override
	public int hashCode()
	{
		return ByteExtensions.getHashCode(value) * 397 ^ length.hashCode();
	}

	public static boolean isEqual(BorderWidth lhs, BorderWidth rhs)
	{
		return lhs.isEqualTo(rhs.copy());
	}

	public static BorderWidth ofLength(Length value)
	{
		// The checks run in order: negative first, then unitless non-zero, then unit type 15,
		// which the message names as percent. A Length that passes all three is stored with code
		// 3.
		if (value.isNegative()) throw new IllegalArgumentException("Width value cannot be negative");
		if (value.isUnitlessNonZero()) throw new IllegalArgumentException("Width value cannot be non-zero unitless");
		if (value.getUnitType() == 15) throw new IllegalArgumentException("Width value cannot be in percents");

		return new BorderWidth(value.Clone());
	}

	public void copyTo(BorderWidth target)
	{
		target.value = value;
		// The Length is written into the target's existing Length object through CloneTo rather
		// than replacing the reference.
		length.CloneTo(target.length);
	}

	public BorderWidth copy()
	{
		BorderWidth result = new BorderWidth();
		copyTo(result);
		return result;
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
	public void CloneTo(Object target)
	{
		copyTo((BorderWidth)target);
	}
}
