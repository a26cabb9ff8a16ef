/*
 * Collects the strings delivered by the base chunk reader into a list for lookup by index.
 * Counting items and writing a body are unsupported and throw.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class StringListWriter extends ChunkReader
{
	private ArrayList<String> values = new ArrayList<String>();

	@Override
	protected final void onString(String text, BinaryReader2 chunk) throws Exception
	{
		ListUtil.add(values, text);
		// Each string is followed by four bytes, which are read past and not kept.
		chunk.readBytes(4);
	}

	@Override
	protected final int getItemCount()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	protected final int getSizeField()
	{
		return 4;
	}

	@Override
	protected final void writeBody(BinaryWriter writer)
	{
		throw new UnsupportedOperationException();
	}

	final int getCount()
	{
		return values.size();
	}

	/**
	 * An index outside zero to count minus one throws IndexOutOfBoundsException from the list.
	 */
	final String getValue(int index)
	{
		return values.get(index);
	}
}
