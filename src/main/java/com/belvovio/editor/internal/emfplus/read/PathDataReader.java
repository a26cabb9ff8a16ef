package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.GlyphMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Range;
import com.belvovio.editor.internal.binary.readers.ArrayReaders;

import java.util.ArrayList;

/**
 * Reads {@link GlyphRun} objects described by a {@link GlyphMetrics2} header.
 */
class PathDataReader
{
	private final GlyphMetrics2 header;

	public PathDataReader(GlyphMetrics2 header)
	{
		this.header = header;
	}

	/**
	 * Reads the object from the specified reader.
	 *
	 * @param reader The specified reader.
	 *
	 * @return The read data.
	 */
	public final GlyphRun read(BinaryReader2 reader)
	{
		GlyphRun run = new GlyphRun();

		if (this.header.getSequence() > 0)
		{
			run.setAdvances(ArrayReaders.readFloatArray(this.header.getSequence(), reader));
		}

		if (this.header.getOffset() > 0)
		{
			int count = this.header.getOffset();
			ArrayList<Range> list = new ArrayList<Range>();
			for (int i = 0; i < count; i++)
			{
				list.add(DimensionRecordReader.readDimensionRecord(reader));
			}
			Range[] points = list.toArray(new Range[list.size()]);
			run.setGlyphs(points);
		}

		return run;
	}
}
