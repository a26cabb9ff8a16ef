package com.belvovio.editor.internal.c.a.pd.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

/**
 * Mutable X, Y, Z triple with exact component equality and copy helpers. duplicate, clone and
 * Clone each return a new instance holding the same three values.
 */
class CieXyz extends GenericWrapper
{
	public float x;
	public float y;
	public float z;

	public CieXyz() {}

	public static boolean equalsComponents(CieXyz left, CieXyz right)
	{
		// Uses float ==, so 0.0 and -0.0 compare equal and a NaN component never matches. Null
		// arguments throw.
		return left.x == right.x && left.y == right.y && left.z == right.z;
	}

	public static boolean differsComponents(CieXyz left, CieXyz right)
	{
		return !equalsComponents(left, right);
	}

	@Override
	public boolean equals(Object value)
	{
		// A null or non-CieXyz value gives false rather than throwing.
		return value instanceof CieXyz && equalsComponents((CieXyz)value, this);
	}

	@Override
	public int hashCode()
	{
		// Delegates to the superclass rather than combining x, y and z.
		return super.hashCode();
	}

	@Override
	public String toString()
	{
		ManagedStringBuilder sb = new ManagedStringBuilder();
		// Each component is formatted with the F4 pattern inside the bracketed,
		// semicolon-separated layout.
		sb.appendFormat("[X={0:F4};", new Object[]{Float.valueOf(x)});
		sb.appendFormat(" Y={0:F4};", new Object[]{Float.valueOf(y)});
		sb.appendFormat(" Z={0:F4}]", new Object[]{Float.valueOf(z)});
		return sb.toString();
	}

	public void copyTo(CieXyz target)
	{
		target.x = x;
		target.y = y;
		target.z = z;
	}

	public CieXyz duplicate()
	{
		CieXyz result = new CieXyz();
		copyTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
        return duplicate();
    }

	public static boolean equalValues(CieXyz left, CieXyz right)
	{
		// A null left argument throws; a null right argument gives false.
		return left.equals(right);
	}

    @Override
    public Object Clone() { return duplicate(); }
    @Override
    public void CloneTo(Object target) { copyTo((CieXyz)target); }
}
