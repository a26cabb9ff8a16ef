/*
 * Builds the baseline tag id list once, in the constructor: eleven fixed ids plus either four tile
 * ids or three strip ids, sorted ascending.
 */
package com.belvovio.editor.internal.c.a.i.internal.hs;

import com.belvovio.editor.internal.c.a.i.internal.graphics2.IntList;
import com.belvovio.editor.internal.core.api.shared.internal.codecs.Codec;

public class DefaultTagSet implements Codec
{
	private final int[] tagIds;

	public DefaultTagSet(boolean isTiled)
	{
		IntList list = new IntList(15);

		// image structure, colour and resolution tags

		list.add(256);
		list.add(257);

		list.add(259);
		list.add(262);

		list.add(258);
		list.add(277);

		list.add(338);
		list.add(320);
		list.add(296);
		list.add(282);
		list.add(283);

		// strips / tiles

		if (isTiled)
		{
			list.add(322);
			list.add(323);
			list.add(324);
			list.add(325);
		}
		else
		{
			list.add(278);
			list.add(273);
			list.add(279);
		}

		// Sorting fixes the order writers see, so the additions above may go in any order.
		list.sort();
		tagIds = list.toArray();
	}

	@Override
	public final int[] getTagIds()
	{
		// Returns the stored array itself, so a caller writing into it changes the set.
		return this.tagIds;
	}
}
