/*
 * Encodes glyph data by turning each run of the table's data into bytes through a fresh parser and
 * handler pair, gathering those bytes in a chunk buffer, then writing the buffer as one record
 * into a memory stream whose array is returned.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.MemoryStream2;

class FontWriter
{
	/**
	 Encode glyph data
	*/
	public final byte[] encode(GlyphMetrics2 metrics, TableEntryData table)
	{
		int start = 0;
		int length = 0;
		ChunkBuffer buffer = new ChunkBuffer(table.getFormat());
		for (int i = 0; i < table.getTableIndex(); i++)
		{
			// computeRun reports start and length through one-element arrays, which are copied
			// back after the call.
			int[] tempRef_start = new int[]{start};
			int[] tempRef_length = new int[]{length};
			table.computeRun(i, tempRef_start, tempRef_length);
			start = tempRef_start[0];
			length = tempRef_length[0];
			SimpleTypeHandler handler = new SimpleTypeHandler();
			FontDictParser writer = new FontDictParser(handler, new RenderState(), true);
			writer.setMetrics(metrics);
			// Handler and parser are linked both ways before the handler gets its data segment.
			handler.setFontState(writer);
			handler.setContext(new SegmentedBuffer(table.getData(), start, length));
			writer.getStream().seek(0, 0);
			writer.getStream().close();
			buffer.append(writer.getStream().toArray());
		}

		// Write into byte stream
		MemoryStream2 dataStream = new MemoryStream2();
		try
		{
			StreamWriter2 streamWriter = new StreamWriter2(dataStream);
			RecordWriter recordWriter = new RecordWriter(streamWriter);
			recordWriter.writeRecord(buffer.toBlock(), 0);
			dataStream.close();
			return dataStream.toArray();
		}
		finally
		{
			if (dataStream != null)
				dataStream.dispose();
		}
	}
}
