/*
 * Keeps a list of integers stored as a chunk. On reading, each string entry passed to onString
 * adds one value. On writing, each value becomes an entry with an empty name, a fixed short
 * marker, the value and -1, so reading and writing use the same layout.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.EdgeList;

final class IndexChunk extends ChunkReader
{
	final int get(int i)
	{
		return m_items.get(i);
	}

	final void add(int i)
	{
		m_items.add(i);
	}

	@Override
	protected final void onString(String name, BinaryReader2 reader) throws Exception
	{
		reader.skipHeader();
		int value = reader.readInt();
		m_items.add(value);
		// The int after the value is read and dropped; writeBody puts -1 in that place.
		reader.readInt();
	}

	@Override
	protected final int getItemCount()
	{
		return m_items.getCount();
	}

	@Override
	protected final int getSizeField()
	{
		return 0xA;
	}

	@Override
	protected final void writeBody(BinaryWriter writer) throws Exception
	{
		for (int i = 0; i < m_items.getCount(); i++)
		{
			writeString("", writer);
			writer.writeShort((short)0x100);
			writer.writeInt(m_items.get(i));
			writer.writeInt(-1);
		}
	}

	private EdgeList m_items = new EdgeList();
}
