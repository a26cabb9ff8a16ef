/*
 * Holds a CSS value that is either a Length or the keyword auto, keeping both in one Length field.
 * isAuto recognises the auto encoding, and getLength and getStringValue branch on it. ofLength
 * builds validated length instances. Equality and hashing rely on the Length alone, so AUTO equals
 * any instance whose Length equals a unitless 100.
 */
package com.belvovio.editor.htmlcss.css.properties2;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class LengthOrAuto2 extends Struct implements IEquatable<LengthOrAuto2>
{
	private final Length value = new Length();
	public final static LengthOrAuto2 ZERO = new LengthOrAuto2(Length.UnitlessZero);
	// 'auto' is encoded as a unitless 100
	public final static LengthOrAuto2 AUTO = new LengthOrAuto2(Length.fromValueWithUnit(100f,(byte) 0));

	public LengthOrAuto2(){

	}

	public LengthOrAuto2(Length value){
		value.CloneTo(this.value);
	}

	public final boolean isDefault()
	{
		// ZERO reports true here, while AUTO, being a unitless 100, does not.
		return value.isUnitlessZero();
	}

	public final boolean isAuto()
	{
		// Unit type 0 is the unitless case. The float is compared to 100 through
		// FloatUtil.isFloatEqual rather than ==, so the check does not hinge on exact float
		// equality.
		return value.getUnitType() == 0 && FloatUtil.isFloatEqual(100f, value.getFloatValue());
	}

	public final Length getLength()
	{
		if (isAuto())
		{
			throw new InvalidOperationException("Current value is 'auto', but not a length-defined");
		}

		return value;
	}

	public final String getStringValue()
	{
		if (isAuto()) return "auto";

		return value.serializeDefault();
	}

	public final boolean isEqualTo(LengthOrAuto2 other)
	{
		return value.equals(other.value.Clone());
	}

	@Override
	public boolean equals(Object obj){
		if (ObjectExtensions.referenceEquals(null, obj))
			return false;
		return Operators.is(obj, LengthOrAuto2.class) && isEqualTo(Operators.unboxing(obj, LengthOrAuto2.class).copy());
	}

	@Override
	public int hashCode()
	{
		// The factor 1191 only scales the Length hash, so equal Lengths still give equal hashes.
		return 1191 * value.hashCode();
	}

	public static boolean isEqual(LengthOrAuto2 v1, LengthOrAuto2 v2)
	{
		return v1.isEqualTo(v2.copy());
	}

	public static LengthOrAuto2 ofLength(Length value)
	{
		// Because auto is a unitless 100, rejecting unitless non-zero values means ofLength can
		// never produce an auto instance; only AUTO and the public constructor yield one.
		if (value.isUnitlessNonZero()) throw new IllegalArgumentException("If unitless type, only zero value is permitted");

		return new LengthOrAuto2(value.Clone());
	}

	public void copyTo(LengthOrAuto2 target){
		value.CloneTo(target.value);
	}

	public LengthOrAuto2 copy()
	{
		LengthOrAuto2 result = new LengthOrAuto2();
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
		copyTo((LengthOrAuto2)target);
	}
}
