/*
 * Decodes an int level followed by one geometry value into a ContainerProperties wrapper that
 * replaces records[0]. The enabled flag picks which reader's layout the geometry bytes use.
 */
package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ContainerProperties;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.binary.records.RectangleReader;
import com.belvovio.editor.internal.binary.records.RectangleFReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class FlaggedBlockHandler extends RecordParser
{
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream)
	{
		ContainerProperties field = new ContainerProperties(records[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		field.setLevel(reader.readInt());
		// The level int has to be consumed first because the geometry bytes follow it. No count
		// check is needed here, since exactly one value is read.
		if (field.isEnabled())
		{
			field.copyFillTo(RectangleReader.readRectangleF(reader));
		}
		else
		{
			field.copyFillTo(RectangleFReader.readRectangleF(reader));
		}
		records[0] = field;
		return true;
	}
}
