/*
 * Holds a field's type, level and string values as a drawing node that reports zero size and
 * passes itself to the visitor's matching apply overload.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;

final class FieldNode extends CloneableNode3
{
	private int type;
	private int level;
	/**
	 * One list is created per node and the getter hands out that same instance, so callers fill it
	 * in place.
	 */
	private ItemList<String> values = new ItemList<>();

	@Override
	final int getSize()
	{
		return 0;
	}

	@Override
	final void apply(DrawingVisitor visitor)
	{
		visitor.apply(this);
	}

	final int getType()
	{
		return type;
	}

	final void setType(int value)
	{
		type = value;
	}

	final int getLevel()
	{
		return level;
	}

	final void setLevel(int value)
	{
		level = value;
	}

	final ItemList<String> getValues()
	{
		return values;
	}
}
