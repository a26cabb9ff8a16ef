/*
 * Cmap subtable holding one contiguous run of codes: glyphCount glyph IDs starting at startCode.
 * readData checks the declared count against the bytes left in the stream before allocating.
 * getGlyph and buildCharMap then treat both values as unsigned 32-bit numbers through the
 * 0xffffffffL masks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.font.CharacterGlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.font.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.font.GlyphRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class CmapFormat12 extends CmapSubtable
{
	private int[] glyphIds;
	/**
	 * Both header values are kept as long and are masked to 32 bits wherever they are used.
	 */
	private long startCode;
	private long glyphCount;

	public CmapFormat12(int platformID, int encodingID, FontTable cmapTable)
	{
		super(platformID, encodingID, cmapTable);
	}

	@Override 
	public void readData(BinaryReader2 reader)
	{
		reader.readInt64();
		reader.readInt64();
		startCode = reader.readInt64();
		glyphCount = reader.readInt64();
		// The count is checked against the remaining stream length and against Integer.MAX_VALUE,
		// so a corrupt header cannot force a huge array allocation.
		long remaining = reader.getStream().getLength() - reader.getStream().getPosition();
		long declaredCount = glyphCount & 0xffffffffL;
		if (declaredCount > remaining || declaredCount > Integer.MAX_VALUE)
			{
				throw new IllegalStateException("Glyph count exceeds cmap table data.");
			}

		glyphIds = new int[(int)declaredCount];
		for (int i = 0; i < (glyphCount & 0xffffffffL); i++)
			{
				glyphIds[i] = (int)reader.readUInt32();
			}

		super.readData(reader);
	}

	/**
	 * Returns the low 16 bits of the stored ID for codes inside [startCode, startCode +
	 * glyphCount) and 0 outside. With startCode 0x20 and 3 IDs, code 0x21 reads glyphIds[1].
	 */
	@Override 
	public int getGlyph(char code)
	{
		if ((int)code >= (startCode & 0xffffffffL) && (int)code < (startCode & 0xffffffffL) + (glyphCount & 0xffffffffL))
			{
				return (int)glyphIds[(int)code - (int)(startCode & 0xffffffffL)] & 0xffff;
			}

		return 0;
	}

	/**
	 * The loop runs through startCode + glyphCount inclusive. That last code is outside the range,
	 * so getGlyph returns 0 for it and nothing is added.
	 */
	@Override 
	public CharacterGlyphMap buildCharMap(GlyphRequest builder)
	{
		CharacterGlyphMap map = new CharacterGlyphMap(((CmapTable)this.getFont()).hasSymbolEncoding());
		for (char ch = (char)(int)(startCode & 0xffffffffL); (int)ch <= (startCode & 0xffffffffL) + (glyphCount & 0xffffffffL); ch = (char)((int)ch + 1))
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
