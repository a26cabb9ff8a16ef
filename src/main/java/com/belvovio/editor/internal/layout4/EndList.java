package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

/**
 * The ends of a document's smart tags: a table of character positions with one 4-byte end record
 * (ShortPairWriter: the index of the paired start and a count) per tag.
 */
final class EndList extends TypedList<ShortPairWriter>
{
	EndList()
	{
		super(4);
	}

	@Override
	protected ThrowingHandler readItem(BinaryReader2 reader) throws Exception
	{
		return new ShortPairWriter(reader);
	}
}
