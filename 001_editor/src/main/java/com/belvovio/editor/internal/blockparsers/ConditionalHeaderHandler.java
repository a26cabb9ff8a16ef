package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ShadowProperties;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.binary.records.RectangleReader;
import com.belvovio.editor.internal.binary.records.RectangleFReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes an int opacity, two float offsets and one geometry value. The geometry uses the
 * alternate layout when the record is visible.
 */
public class ConditionalHeaderHandler extends RecordParser
{
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream)
	{
		ShadowProperties field = new ShadowProperties(records[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		// The read order follows the stream layout: int, float, float, then geometry. Any
		// reordering misaligns every later field.
		field.setOpacity(reader.readInt());
		field.setOffsetX(reader.readFloat());
		field.setOffsetY(reader.readFloat());

		if (field.isVisible())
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
