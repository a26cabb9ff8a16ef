/*
 * Holds axis records and carries them between a binary stream and the list: readItem creates one
 * record per read, while readItems and writeItems move the fields of records already in the list.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class AxisRecordList extends TypedList<AxisRecord>
{
	AxisRecordList()
	{
		super(30);
	}

	@Override
	protected final BinaryRecord readItem(BinaryReader2 reader) throws Exception
	{
		return new AxisRecord(reader);
	}

	/**
	 * Fills entries that already exist instead of adding new ones, so a size of 36 needs entries 0
	 * and 1 to exist.
	 */
	final void readItems(BinaryReader2 reader, int offset, int size) throws Exception
	{
		reader.getStream().seek(offset);
		// each record takes 18 bytes
		for (int i = 0, end = size / 18; i < end; i++)
			this.get(i).read(reader);
	}

	final int writeItems(BinaryWriter writer) throws Exception
	{
		int offset = (int)writer.getStream().position();
		for (int i = 0; i < getCount(); i++)
			this.get(i).writeFields(writer);
		return (int)writer.getStream().position() - offset;
	}
}
