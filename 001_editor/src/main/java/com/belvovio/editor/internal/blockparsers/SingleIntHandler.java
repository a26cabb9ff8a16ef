/*
 * Wraps records[0] in LevelProperties, reads one int from the stream into its level, and puts the
 * wrapper back in records[0]. True is returned on every path, because no value is range-checked.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.LevelProperties;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes a body holding a single int, which is stored as the level.
 */
public class SingleIntHandler extends RecordParser
{
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream)
	{
		LevelProperties field = new LevelProperties(records[0]);
		field.setLevel(new BinaryReader2(stream).readInt());
		records[0] = field;
		return true;
	}
}
