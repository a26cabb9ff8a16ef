/*
 * Cmap subtable for one dense range of codes: count glyph IDs starting at startCode, with both
 * values limited to 16 bits. readData loads the IDs, getGlyph does a bounds-checked array lookup,
 * and buildCharMap walks the range to build a CharacterGlyphMap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.font.CharacterGlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.font.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.font.GlyphRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class CmapFormat6 extends CmapSubtable
{
	private int startCode;
	private int count;
	private int[] glyphIds;

	/**
	 * Defaults the platform/encoding pair to 3/1.
	 */
	public CmapFormat6(FontTable cmapTable)
	{
		super(3, 1, cmapTable);
	}

	public CmapFormat6(int platformID, int encodingID, FontTable cmapTable)
	{
		super(platformID, encodingID, cmapTable);
	}

	@Override 
	public void readData(BinaryReader2 reader)
	{
		reader.readUInt32();
		reader.readUInt32();
		startCode = (int)reader.readUInt32();
		count = (int)reader.readUInt32();
		// Only the low 16 bits of count size the array and bound the read loop, so at most 65535
		// IDs are read.
		glyphIds = new int[(int)count & 0xffff];
		for (int i = 0; i < (int)(count & 0xffff); i++)
			{
				glyphIds[i] = (int)reader.readUInt32();
			}

		super.readData(reader);
	}

	/**
	 * With startCode 0x41 and count 2, codes 0x41 and 0x42 map to glyphIds[0] and glyphIds[1]; any
	 * other code returns 0.
	 */
	@Override 
	public int getGlyph(char code)
	{
		if ((int)code >= (int)(startCode & 0xffff) && (int)code < (int)(startCode & 0xffff) + (int)(count & 0xffff))
			{
				return (int)glyphIds[(int)code - (int)(startCode & 0xffff)] & 0xffff;
			}

		return 0;
	}

	@Override 
	public CharacterGlyphMap buildCharMap(GlyphRequest builder)
	{
		CharacterGlyphMap map = new CharacterGlyphMap(((CmapTable)this.getFont()).hasSymbolEncoding());
		// The upper bound is inclusive, so the final code lies one past the range and yields glyph
		// 0, which is skipped.
		for (char ch = (char)(this.startCode & 0xffff); (int)ch <= (int)(this.startCode & 0xffff) + (int)(this.count & 0xffff); ch = (char)((int)ch + 1))
			{
				int glyphIndex = this.getGlyph(ch);
				if ((int)glyphIndex != 0)
					{
						FontRecord rec = builder.getEntry(glyphIndex).getRecord();
						Glyph2 added = new Glyph2(ch, glyphIndex, (int)rec.value & 0xffff, rec.flags);
						map.addGlyph(added);
						if (added.getSlot() == 0)
							{
								map.setDefaultGlyph(added);
							}

					}

			}

		return map;
	}
}
