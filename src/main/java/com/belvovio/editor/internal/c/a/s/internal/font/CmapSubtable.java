/*
 * Builds a glyph map from one subtable. The constructor records the reader's current stream
 * position, and load seeks to the subtable offset, fills the map, then seeks back to that position
 * so the caller continues reading where it was. The map stays empty until load runs.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class CmapSubtable
{
	private BinaryReader2 reader;
	private long startPosition;
	private long subtableOffset;
	private Dictionary<Long, Long> glyphMap;

	public final Dictionary<Long, Long> getGlyphMap()
	{
		return glyphMap;
	}

	public CmapSubtable(BinaryReader2 reader, long subtableOffset)
	{
		this.reader = reader;

		startPosition = this.reader.getStream().getPosition();

		this.subtableOffset = subtableOffset;

		glyphMap = new Dictionary<>();
	}

	public final void load()
	{
		reader.getStream().setPosition(subtableOffset);

		// Only the low 16 bits of each value read are kept.
		int format = (int) (reader.readUInt() & 0xffff);
		int length = (int) (reader.readUInt() & 0xffff);

		if (format == 1)
		{
			// List of glyph ids, keyed by their index

			for (long i = 0; (i & 0xffffffffL) < length; i++)
			{
				glyphMap.addItem(i, reader.readUInt() & 0xffffL);
			}
		}
		else
		{
			// Ranges of glyph ids, each with the index of its first glyph
			for (int i = 0; i < length; i++)
			{
				long startCode = reader.readUInt() & 0xffff;
				long endCode = reader.readUInt() & 0xffff;
				long idDelta = reader.readUInt() & 0xffff;

				// Keys run idDelta+j for j from 0 to endCode minus startCode: start 10, end 12,
				// delta 100 maps 100, 101, 102 to 10, 11, 12.
				for (long j = 0; (j & 0xffffffffL) < (((((endCode & 0xffffffffL) - (startCode & 0xffffffffL) & 0xffffffffL) + 1) & 0xffffffffL)); j++)
				{
					glyphMap.addItem((((idDelta & 0xffffffffL) + (j & 0xffffffffL)) & 0xffffffffL), (((startCode & 0xffffffffL) + (j & 0xffffffffL)) & 0xffffffffL) & 0xffffffffL);
				}
			}
		}

		reader.getStream().setPosition(startPosition);
	}
}
