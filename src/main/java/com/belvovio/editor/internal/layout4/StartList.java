package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

/**
 * The starts of a document's smart tags: a table of character positions with one 8-byte start
 * record (TagStart) per tag.
 */
final class StartList extends TypedList<TagStart>
{
	StartList()
	{
		super(8);
	}

	@Override
	protected ThrowingHandler readItem(BinaryReader2 reader) throws Exception
	{
		return new TagStart(reader);
	}
}
