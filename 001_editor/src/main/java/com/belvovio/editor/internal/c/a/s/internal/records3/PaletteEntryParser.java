/*
 * Reads a blend record: a 32-bit count, then that many index values through PrimitiveArrayReader,
 * then that many colors through ArrayReaders.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BlendColors;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;

public class PaletteEntryParser extends RecordReader
{
	public SizedObject read(BinaryReader2 reader)
	{
		BlendColors blend = new BlendColors();
		blend.setCount(reader.readUInt32());
		long count = blend.getCount();
		// The count is checked against the bytes left in the stream before any array is read. A
		// count of 0xFFFFFFFF with 100 bytes left throws here instead of starting a huge read. The
		// check allows one byte per entry, so it is a loose upper bound.
		if (count < 0 || count > reader.getStream().getLength() - reader.getStream().getPosition())
		{
			throw new WmfStructureException("Blend count is out of object bounds.");
		}
		blend.setIndices(PrimitiveArrayReader.readValues(blend.getCount(), reader));
		blend.setBlendColors(ArrayReaders.readColors(blend.getCount(), reader));
		return blend;
	}

}
