/*
 * Numbering settings where type records the active source: 0 means none, 1 a stored EffectList, 2
 * a stored name. Any other value comes only from setType and counts as the other type.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class ListNumbering4 implements Cloneable
{
	private int type = 0;
	private EffectList list;
	private String name;
	private int startAt = 1;

	/**
	 * The clone is memberwise, and the list is then replaced with its own copy so the two objects
	 * never share it.
	 */
	final ListNumbering4 copy()
	{
		ListNumbering4 n = (ListNumbering4)memberwiseClone();
		if (this.list != null)
		{
			n.list = this.list.copy();
		}
		return n;
	}

	public final boolean hasType()
	{
		return this.type != 0;
	}

	public final boolean isListType()
	{
		return this.type == 1;
	}

	public final boolean isNameType()
	{
		return this.type == 2;
	}

	public final boolean isOtherType()
	{
		return (hasType()) && (!isListType()) && (!isNameType());
	}

	public final int getType()
	{
		return this.type;
	}

	public final void setType(int value)
	{
		this.type = value;
	}

	public final EffectList getList()
	{
		return this.list;
	}

	public final void setList(EffectList value)
	{
		// A null list changes nothing, so type and the stored list stay as they were.
		if (value == null)
		{
			return;
		}

		this.list = value;
		this.type = 1;
	}

	public final String getName()
	{
		return this.name;
	}

	public final void setName(String value)
	{
		// A value that isIdentifier rejects changes nothing. An accepted one switches type to 2
		// even when a list is stored, and that list is kept.
		if (!StringUtils.isIdentifier(value))
		{
			return;
		}

		this.name = value;
		this.type = 2;
	}

	public final int getStartAt()
	{
		return this.startAt;
	}

	public final void setStartAt(int value)
	{
		this.startAt = value;
	}

	private Object memberwiseClone()
	{
		// The class implements Cloneable, so clone() does not throw here; the catch only turns the
		// checked exception into an unchecked one.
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
