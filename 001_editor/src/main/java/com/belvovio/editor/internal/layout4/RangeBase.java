/*
 * Holds a range's position, nesting and break state. It exposes up to three style layers by index:
 * the primary set given at construction, then two that subclasses provide.
 */
package com.belvovio.editor.internal.layout4;

abstract class RangeBase
{
	StyleFlags owner;
	RangeBase parent;
	boolean active;
	int startIndex;
	int endIndex;
	int position;
	int length;
	boolean hasBreak;
	ConvertOptions range;
	private StyleProperties4 primary;

	protected RangeBase(StyleFlags owner, StyleProperties4 primary)
	{
		this.owner = owner;
		this.primary = primary;
	}

	final StyleProperties4 getPrimary()
	{
		return getRangeAt(0);
	}

	abstract int getDepth();

	abstract ContentList getChildren();

	abstract StyleProperties4 getSecondary();

	abstract StyleProperties4 getTertiary();

	final StyleProperties4 getRangeAt(int index)
	{
		switch (index)
		{
			case 0:
				return this.primary;
			case 1:
				return getSecondary();
			case 2:
				return getTertiary();
			// Any index outside 0 to 2 yields the shared empty properties, not null.
			default:
				return StyleProperties4.empty;
		}
	}
}
