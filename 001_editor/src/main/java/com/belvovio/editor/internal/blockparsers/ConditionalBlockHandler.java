package com.belvovio.editor.internal.blockparsers;

import com.belvovio.editor.internal.c.a.e.internal.records3.RecordParser;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.RotationProperties;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.binary.records.RectangleReader;
import com.belvovio.editor.internal.binary.records.RectangleFReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Decodes two floats and then one geometry value. The record's alternate-format flag picks which
 * layout the geometry bytes are read with.
 */
public class ConditionalBlockHandler extends RecordParser
{
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream)
	{
		RotationProperties field = new RotationProperties(records[0]);
		BinaryReader2 sr = new BinaryReader2(stream);

		// The two floats must be consumed first, because the geometry starts right after them in
		// the stream.
		field.setAngle(sr.readFloat());
		field.setSkew(sr.readFloat());

		if (field.isVisible())
		{
			field.copyFillTo(RectangleReader.readRectangleF(sr));
		}
		else
		{
			field.copyFillTo(RectangleFReader.readRectangleF(sr));
		}
		records[0] = field;
		return true;
	}
}
