/*
 * Wraps a Length that ofLength forces to be non-negative and, if unitless, zero. The private
 * constructor copies the accepted Length into the instance's own field, and getLength, equality,
 * hashing and the copy methods all go through that field. ZERO is the unitless zero, which is also
 * what isDefault checks for.
 */
package com.belvovio.editor.htmlcss.css.properties2;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class NonNegativeLength extends Struct implements IEquatable<NonNegativeLength>
{
	private final Length value = new Length();
	public static final NonNegativeLength ZERO = new NonNegativeLength (Length.UnitlessZero);

	public NonNegativeLength(){

	}

	private NonNegativeLength(Length value){
		value.CloneTo(this.value);
	}

	public final boolean isDefault()
	{
		return value.isUnitlessZero();
	}

	public final Length getLength()
	{
		return value;
	}

	public final boolean isEqualTo(NonNegativeLength other)
	{
		// Passes the other instance's Length to Length.equals directly, without cloning it first.
		return value.equals(other.value);
	}

	@Override
	public boolean equals(Object o)
	{
		if (ObjectExtensions.referenceEquals(null, o))
			return false;
		return Operators.is(o, NonNegativeLength.class) && isEqualTo(Operators.unboxing(o, NonNegativeLength.class));
	}

	@Override
	public int hashCode()
	{
		return value.hashCode();
	}

	public static boolean isEqual(NonNegativeLength v1, NonNegativeLength v2)
	{
		return v1.isEqualTo(v2);
	}

	public static NonNegativeLength ofLength(Length value)
	{
		// Unitless values must be zero. This check runs before the sign change, so a unitless -1
		// is rejected rather than being made positive.
		if (value.isUnitlessNonZero()) throw new IllegalArgumentException("If unitless type, only zero value is permitted");
		// negative input is turned into its absolute value
		if (value.isNegative()) value.changeNegative();

		// changeNegative has already been applied to the argument itself, before this constructor
		// copies it into the new instance.
		return new NonNegativeLength (value);
	}

	public void copyTo(NonNegativeLength target)
	{
		value.CloneTo(target.value);
	}

	public NonNegativeLength copy()
	{
		NonNegativeLength result = new NonNegativeLength ();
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
		copyTo((NonNegativeLength )target);
	}
}
