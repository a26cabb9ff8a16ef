/*
 * Holds two ColorValue fields and a flag, and gives the pair value equality and a hash that fold
 * each field into the superclass's result.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class FlaggedPair extends TypedValue
{
	private ColorValue first;
	private ColorValue second;
	private boolean flag;

	@Override
	final int getType()
	{
		return 0x09;
	}		

	@Override
	public final boolean equals(Object obj)
	{
		// The cast below depends on super.equals having returned true for obj.
		if (!super.equals(obj))
		{
			return false;
		}
		FlaggedPair a = (FlaggedPair)obj;
		FlaggedPair b = this;

		{
			if ((a.flag == b.flag) && (MapUtil.areEqual(a.first, b.first)) && (MapUtil.areEqual(a.second, b.second)))
			{
				return true;
			}
		}
		return false;
		}

	@Override
	public final int hashCode()
	{
		int result = super.hashCode();
		{
			// Null fields are skipped rather than hashed; since parts are combined by XOR, equal
			// first and second values cancel each other out.
			if (this.first != null)
			{
				result = result ^ (int)this.first.hashCode();
			}			
			if (this.second != null)
			{
				result = result ^ this.second.hashCode();
			}
			result = result ^ HashUtil.hashOf(this.flag);
			return result;
		}
	}	

	final ColorValue getFirst()
	{
		return first;
	}
	final void setFirst(ColorValue value)
	{
		first = value;
	}

	final ColorValue getSecond()
	{
		return second;
	}
	final void setSecond(ColorValue value)
	{
		second = value;
	}


	final boolean getFlag()
	{
		return flag;
	}
	final void setFlag(boolean value)
	{
		flag = value;
	}

}
