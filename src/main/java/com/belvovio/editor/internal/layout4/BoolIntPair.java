/*
 * Pairs a level with a flag, both set only through the constructors. It offers value comparison, a
 * shallow copy and a short text form. The class does not override equals or hashCode, so hash
 * collections compare instances by identity; equalsValue is the value comparison.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class BoolIntPair implements Cloneable
{
	private boolean flag;

	private int level;

	BoolIntPair()
	{
		this(0, false);
	}

	BoolIntPair(int level)
	{
		this(level, false);
	}

	BoolIntPair(int level, boolean flag)
	{
		this.level = level;
		this.flag = flag;
	}

	/**
	 * Returns false for null, and true when the level and flag both match.
	 */
	public final boolean equalsValue(BoolIntPair that)
	{
		if (MapUtil.referenceEquals(null, that))
		{
			return false;
		}
		if (MapUtil.referenceEquals(this, that))
		{
			return true;
		}
		if (this.level == that.level && this.flag == that.flag)
		{
			return true;
		}

		return false;
	}

	final BoolIntPair copy()
	{
		return (BoolIntPair)this.memberwiseClone();
	}

	final boolean isFlag()
	{
		return this.flag;
	}

	final int getLevel()
	{
		return this.level;
	}

	@Override
	public final String toString()
	{
		Object[] objArray1 = new Object[2];
		// A flagged pair at level 3 prints as "@3", and an unflagged one as "3".
		objArray1[0] = (this.flag ? "@" : "");
		objArray1[1] = this.level;
		return StringFormatter.format("{0}{1}", objArray1);
	}

	/**
	 * The class implements Cloneable, so Object.clone does not throw here. The catch only turns
	 * the checked exception into an unchecked one.
	 */
	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
