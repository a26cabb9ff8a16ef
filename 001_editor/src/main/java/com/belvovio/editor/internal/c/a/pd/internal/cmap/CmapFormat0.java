/*
 * Format-0 cmap subtable: a flat 256-entry byte array maps single-byte codes directly to glyph
 * indices. readData fills the array, getGlyph indexes it, and buildCharMap walks all 256 codes to
 * build a CharacterGlyphMap from the non-zero entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.font.CharacterGlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.font.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.font.GlyphRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class CmapFormat0 extends CmapSubtable
{
	private byte[] table;

	public CmapFormat0(int platformID, int encodingID, FontTable cmapTable)
	{
		super(platformID, encodingID, cmapTable);
	}

	/**
	 * Skips two 32-bit header values, then reads exactly 256 glyph bytes before letting the base
	 * class read anything further.
	 */
	@Override 
	public void readData(BinaryReader2 reader)
	{
		reader.readUInt32();
		reader.readUInt32();
		table = new byte[256];
		for (int i = 0; i < table.length; i++)
			{
				table[i] = reader.readByte();
			}

		super.readData(reader);
	}

	/**
	 * The mask turns a stored byte such as 0xC8 into glyph 200 rather than -56. Codes above 255
	 * return 0, meaning no glyph.
	 */
	@Override 
	public int getGlyph(char code)
	{
		if ((int)code >= 0 && (int)code <= 255)
			{
				return (int)table[(int)code] & 0xff;
			}

		return 0;
	}

	/**
	 * Glyph index 0 is skipped. For each other code, the builder's record supplies the low 16 bits
	 * of its value and its flags, and any glyph whose slot is 0 becomes the map's default glyph.
	 */
	@Override 
	public CharacterGlyphMap buildCharMap(GlyphRequest builder)
	{
		CharacterGlyphMap map = new CharacterGlyphMap(((CmapTable)this.getFont()).hasSymbolEncoding());
		for (char ch = 0; (int)ch <= 255; ch++)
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
