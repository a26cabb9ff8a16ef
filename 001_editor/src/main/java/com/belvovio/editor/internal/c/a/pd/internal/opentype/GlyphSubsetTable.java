/*
 * A font table view limited to one glyph subset. Lookups defer to the encoding's full glyph table,
 * but only for glyph ids in the subset. writeTable uses loca offsets to find each subset glyph's
 * raw bytes in the font data. It copies those bytes into a memory stream and passes the stream to
 * the base writeTable overload. setSubset must be called before any other method, because every
 * method reads subset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

class GlyphSubsetTable extends FontTable
{
	GlyphSubsetTable(FontTable fontTable)
	{
		// Only the font definition is taken from the given table; the base is given zero for its
		// other values.
		super(fontTable.getFontDef(), 0, 0, 0);
	}

	private GlyphSubset subset;
	void setSubset(GlyphSubset subset)
	{
		this.subset = subset;
	}

	@Override
	public boolean containsGlyph(int i)
	{
		// A glyph counts only if it is both in the subset and in the full glyph table.
		if (subset.getGlyphs().contains(i))
		{
			return getFontDef().getEncoding().getGlyphTable().containsGlyph(i);
		}

		return false;
	}

	@Override
	public PageContent getGlyph(long i)
	{
		if (subset.getGlyphs().contains((int) i))
		{
			return getFontDef().getEncoding().getGlyphTable().getGlyph(i);
		}

		return null;
	}

	@Override
	void writeTable(byte[][] tables, long[] lengths, long[] offsets)
	{
		BinaryReader2 glyphDataReader = new BinaryReader2(getFontDef().getData());

		try
		{
			// Each glyph's size is the distance between its loca offset and the next one: offsets
			// 100 and 140 add 40 bytes.
			lengths[0] = 0;

			// Total size of the glyph data kept in the subset
			for (Integer gid : subset.getGlyphs().getKeys())
			{
				// Masking treats the loca offsets as unsigned 32-bit values.
				long start = getFontSource().getLocaTable().getOffsets().getOffset(gid) &
						0xffffffffL;

				long end = getFontSource().getLocaTable().getOffsets().getOffset(gid + 1)
						& 0xffffffffL;

				lengths[0] = (lengths[0] & 0xffffffffL) + (MathUtil
						.abs((end & 0xffffffffL) - (start & 0xffffffffL)) & 0xffffffffL);
			}

			MemoryStream2 ms = new MemoryStream2();
			try
			{
				BinaryWriter bw = new BinaryWriter(ms,true);
				try
				{
					// Copy the data of every subset glyph into the output stream
					byte[] targetStartData = new byte[256];
					// Walks loca indices in ascending order, so glyph data is written in glyph-id
					// order whatever the order of the subset's keys.
					for (int i = 0; i < getFontSource().getLocaTable().getOffsets().getCount(); i++)
					{
						if (subset.getGlyphs().contains(i))
						{
							long start = getFontSource().getLocaTable().getOffsets().getOffset(i) & 0xffffffffL;

							long end = getFontSource().getLocaTable().getOffsets().getOffset(i + 1) &
                                    0xffffffffL;

							// Absolute position is the glyph data table's offset plus the glyph's
							// loca start.
							glyphDataReader.seek(
									(getFontSource().getGlyphData().getOffset() & 0xffffffffL)
											+ (start & 0xffffffffL));

							int toRead = (int) MathUtil
									.abs((end & 0xffffffffL) - (start & 0xffffffffL));

							long currentPos = subset.getFont().getLocaTable().getOffsets().getOffset(i) &
                                    0xffffffffL;

							// The buffer grows only for a larger glyph and is reused; only its
							// first toRead bytes are written.
							if (targetStartData.length < toRead)
							{
								targetStartData = new byte[toRead];
							}

							glyphDataReader.readBytesInto(toRead, targetStartData, 0);
							bw.write(targetStartData, toRead);
						}
					}

					writeTable(bw, ms, tables, lengths, offsets);
				}
				finally
				{
					// Nested finally blocks dispose the writer, stream and reader in reverse order
					// of creation, even when copying throws.
					if (bw != null) bw.dispose();
				}
			}
			finally
			{
				if (ms != null) ms.dispose();
			}
		}
		finally
		{
			if (glyphDataReader != null) glyphDataReader.dispose();
		}
	}

}
