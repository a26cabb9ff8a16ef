/*
 * Maps integer ids to StoryReference entries, each wrapping a ShapeAppearanceImpl. put replaces
 * any entry stored under the same id.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class PropertyCollection3
{
	private IntKeyMap<StoryReference> items;
	
	PropertyCollection3()
	{
		this.items = new IntKeyMap<StoryReference>();
	}
	
	final PropertyCollection3 copy()
	{
		// The copy gets its own map, filled with the result of duplicate on each entry under the
		// same key, so later put calls on either collection do not affect the other.
		PropertyCollection3 copyCollection3 = new PropertyCollection3();
		IntKeyMap.Enumerator enumerator = this.items.getEnumerator();
		while (enumerator.moveNext())
		{
			StoryReference cps = (StoryReference)enumerator.getValue();
			copyCollection3.items.set(enumerator.getKey(), cps.duplicate());
		}
		return copyCollection3;
	}
	
	final void put(int spanId, ShapeAppearanceImpl spanProp)
	{
		this.items.set(spanId, new StoryReference(spanId, spanProp));
	}
	
	/**
	 * The key is the id given to put. A missing key yields a new, unstored ShapeAppearanceImpl rather
	 * than null.
	 */
	final ShapeAppearanceImpl getProperty(int cp)
	{
		StoryReference cps;
		if ((cps = this.items.get(cp)) != null)
		{
			return cps.getStory();
		}
		return new ShapeAppearanceImpl();
	}
	
	final Iterable<StoryReference> entries()
	{
		return this.items.getValues();
	}
	
	final int getCount()
	{
		return this.items.getCount();
	}
}
