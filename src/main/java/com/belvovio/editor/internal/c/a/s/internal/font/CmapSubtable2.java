/*
 * Reads one cmap subtable at an offset into a map from each glyph value to the codes that use it,
 * then restores the reader. Key 0 always exists and starts with an empty list.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CmapSubtable2
{
	private com.belvovio.editor.internal.io2.BinaryReader2 reader;
	private long savedPosition;
	private long subtableOffset;
	private Dictionary<Long, List<Long>> glyphMap;


	public final Dictionary<Long, List<Long>> getGlyphMap()
	{
		return this.glyphMap;
	}


	public CmapSubtable2(com.belvovio.editor.internal.io2.BinaryReader2 reader, long subtableOffset)
	{
		this.reader = reader;
		// load returns the stream to this position, which is taken at construction rather than
		// when load is called.
		this.savedPosition = this.reader.getStream().getPosition();

		this.subtableOffset = subtableOffset;
		this.glyphMap = new Dictionary<Long, List<Long>>();
	}


	public final void load()
	{
		this.reader.getStream().setPosition(this.subtableOffset);
		this.glyphMap.addItem(0L, new List());

		long fmt = this.reader.readUInt() & 0xFFFF;
		// Code first+i goes under the i-th glyph value, so first 32 with values 5 and 5 puts codes
		// 32 and 33 under key 5.
		if (fmt == 1)
		{
			long first = this.reader.readUInt() & 0xFFFF;
			long length = this.reader.readUInt() & 0xFFFF;
			for (long i = 0; (i & 0xFFFFFFFFL) < (length & 0xFFFFFFFFL); i++)
			{
				long glyphIndex = this.reader.readUInt() & 0xFFFF;
				if (this.glyphMap.containsKey(glyphIndex))
				{
					this.glyphMap.get_Item(glyphIndex).addItem((first & 0xFFFFFFFFL) + (i & 0xFFFFFFFFL) & 0xFFFFFFFFL);
				}
				else
				{
					List list = new List<Long>();
					list.addItem((first & 0xFFFFFFFFL) + (i & 0xFFFFFFFFL) & 0xFFFFFFFFL);
					this.glyphMap.addItem(glyphIndex, list);
				}
			}
		}
		else
		{
			// Each triple lists codes start through end under its third value, so start 65, end 67
			// and value 5 add 65, 66 and 67 to key 5. Triples with end below start are skipped.
			long segCountX2 = this.reader.readUInt() & 0xFFFF;

			for (int i = 0; i < (segCountX2 & 0xFFFFFFFFL); i++)
			{
				long start = this.reader.readUInt() & 0xFFFF;
				long end = this.reader.readUInt() & 0xFFFF;
				long delta = this.reader.readUInt() & 0xFFFF;
				if (end < start)
				{
					continue;
				}
				for (long j = 0; (j & 0xFFFFFFFFL) < ((((((end & 0xFFFFFFFFL) - (start & 0xFFFFFFFFL)) & 0xFFFFFFFFL) + 1L) & 0xFFFFFFFFL)); j++)
				{
					if (this.glyphMap.containsKey(delta))
					{
						this.glyphMap.get_Item(delta).addItem((start & 0xFFFFFFFFL) + (j & 0xFFFFFFFFL) & 0xFFFFFFFFL);
					}
					else
					{
						List list = new List<Long>();
						list.addItem((start & 0xFFFFFFFFL) + (j & 0xFFFFFFFFL) & 0xFFFFFFFFL);
						this.glyphMap.addItem(delta, list);
					}
				}
			}
		}

		this.reader.getStream().setPosition(this.savedPosition);
	}
}
