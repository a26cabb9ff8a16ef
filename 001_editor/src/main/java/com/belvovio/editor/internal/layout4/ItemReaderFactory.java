package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class ItemReaderFactory extends PlcfList<BoolFlagRecord>
{
	ItemReaderFactory()
	{
		super(2);
	}

	@Override
	protected final RecordHandler readItem(BinaryReader2 normalStream) throws Exception
	{
		return new BoolFlagRecord(normalStream);
	}
}
