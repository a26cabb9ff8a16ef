package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.GlyphMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.numeric.ShortConverter;

/**
 * Reads {@link GlyphMetrics2} objects from a binary reader.
 */
public class PenReader
{
	/**
	 * Reads the object from the specified reader.
	 *
	 * @param reader The specified reader.
	 *
	 * @return The read object.
	 */
	public static GlyphMetrics2 readPen(BinaryReader2 reader)
	{
		GlyphMetrics2 pen = new GlyphMetrics2();
		pen.setAttributes(IntegerRecordReader.readIntegerRecord(reader));
		pen.setTimestamp((long) reader.readInt32());
		pen.setHeight(ShortConverter.toShort(reader.readInt32()));
		pen.setFlags(reader.readInt32());
		pen.setDepth(reader.readInt32());
		pen.setCount(reader.readInt32());
		pen.setKind(ShortConverter.toShort(reader.readInt32()));
		pen.setScale(reader.readSingle());
		pen.setWidth(reader.readInt32());
		pen.setRatio(reader.readSingle());
		pen.setLength(reader.readSingle());
		pen.setWeight(reader.readSingle());
		pen.setLimit(reader.readInt32());
		pen.setSequence(reader.readInt32());
		pen.setOffset(reader.readInt32());
		pen.setGlyphRun(new PathDataReader(pen).read(reader));

		return pen;
	}
}
