/*
 * Pairs a list of short tags with an int count tag that uses code 93, adding both to the inherited
 * boundary-path data.
 */
package com.belvovio.editor.internal.c.a.i.internal.fieldlists;

import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class FieldValueList extends HatchBoundaryPath
{
	private List<ShortTag> items;
	private IntTag count;
	public FieldValueList()
	{
		items = new List<ShortTag>();
		count = new IntTag(93);
	}
	/**
	 * Reads the tag's value, so it reports what was last set, not how many items the list holds.
	 */
	public final int getCount()
	{
		return count.getValue();
	}
	// Stores the count and sizes both lists to hold that many entries.
	public final void setCount(int value)
	{
		// A list installed later with setItems does not get this capacity applied again.
		count.setValue(value);
		getOtherItems().setCapacity(value);
		getItems().setCapacity(value);
	}
	public final List<ShortTag> getItems()
	{
		return items;
	}
	public final void setItems(List<ShortTag> value)
	{
		items = value;
	}
}
