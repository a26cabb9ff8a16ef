/*
 * Decodes a body of one int into a SmallIntProperties wrapper around the incoming record and
 * stores it back in records[0]. The method returns true without validating the value read.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.SmallIntProperties;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class SimpleOptionHandler extends RecordParser
{
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream)
	{
		SmallIntProperties field = new SmallIntProperties(records[0]);
		field.setValue(new BinaryReader2(stream).readInt());
		records[0] = field;
		return true;
	}
}
