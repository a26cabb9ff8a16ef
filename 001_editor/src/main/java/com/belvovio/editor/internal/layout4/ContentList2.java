/*
 * Holds BlipRecord items with one-based, clamped lookup, and writes them in order after stamping
 * each with a file offset.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class ContentList2 implements ChildrenContainer
{
	private ArrayList<BlipRecord> items = new ArrayList<BlipRecord>();

	// The index is one-based; indexes past the end yield the last item.
	@Override
	public final BlipRecord getItem(int index)
	{
		if (items.size() == 0)
		{
			return null;
		}

		ArrayList items = this.items;
		// Example: with three items, index 5 is clamped to 3 and reads items.get(2); an index of 0
		// or less is not clamped.
		return (BlipRecord) items.get((index > items.size() ? this.items.size() : index)
				- 1);
	}

	@Override
	public final int add(BlipRecord item) {
		ListUtil.add(items, item);
		// Returns the list size after the add.
		return items.size();
	}

	final void writeItems(BinaryWriter bw, int offset)
		throws Exception
	{
		for (BlipRecord blipRecord : items)
		{
			// Every record gets the same offset value that was passed in.
			blipRecord.fileOffset = offset;
			blipRecord.writeRecord(bw);
		}
	}
}
