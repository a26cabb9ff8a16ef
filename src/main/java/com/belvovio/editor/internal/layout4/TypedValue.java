/*
 * Two values are equal when MapUtil.sameType accepts them and their getType codes match, and
 * hashCode returns that same code. copy clones the object through memberwiseClone, which turns
 * CloneNotSupportedException into IllegalStateException.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class TypedValue implements Cloneable
{
	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		} else if (!MapUtil.sameType(this, obj))
		{
			return false;
		} else
		{
			TypedValue really;
			if ((really = (TypedValue) obj).getType() == this.getType())
			{
				return true;
			} else
			{
				return false;
			}
		} 
		
	}

	@Override
	public int hashCode()
	{
		return this.getType();
	}

	abstract int getType();

	TypedValue copy()
	{
		return (TypedValue) this.memberwiseClone();
	}
	
	protected Object memberwiseClone()
	{
		try
		{
			return clone();
		} catch (java.lang.CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		} 
		
	}
}
