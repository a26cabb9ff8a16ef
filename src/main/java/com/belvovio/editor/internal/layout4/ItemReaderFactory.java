/*
 * Typed list of boolean-flag records in which each item is read by building a record from the
 * given binary stream.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class ItemReaderFactory extends TypedList<BoolFlagRecord>
{
	ItemReaderFactory()
	{
		super(2);
	}

	@Override
	protected final ThrowingHandler readItem(BinaryReader2 normalStream) throws Exception
	{
		return new BoolFlagRecord(normalStream);
	}
}
