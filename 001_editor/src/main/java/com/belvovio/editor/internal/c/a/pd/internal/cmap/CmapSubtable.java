/*
 * Base type for all cmap subtable formats: it holds the owning font table and the
 * platform/encoding pair. It also supplies do-nothing defaults that the format classes override.
 * Those classes decide byte splitting through usesUnicode and toBytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.font.CharacterGlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.GlyphRequest;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public class CmapSubtable
{
	private FontTable font;
	private int platformId;
	private int encodingId;

	public CmapSubtable(FontTable font)
	{
		this.font = font;
	}

	public CmapSubtable(int platformId, int encodingId, FontTable font)
	{
		this(font);
		this.platformId = platformId;
		this.encodingId = encodingId;
	}

	public FontTable getFont()
	{
		return font;
	}

	public int getPlatformId()
	{
		return platformId;
	}

	public void setPlatformId(int value)
	{
		platformId = value;
	}

	public int getEncodingId()
	{
		return encodingId;
	}

	public void setEncodingId(int value)
	{
		encodingId = value;
	}

	/**
	 * Called by each subclass after it has read its own fields; the default reads nothing.
	 */
	public void readData(BinaryReader2 reader)
	{
	}

	public void readExtra(BigEndianWriter writer)
	{
	}

	public void setRange(int start, int end)
	{
	}

	/**
	 * Returns null for subtables that do not build a map.
	 */
	public CharacterGlyphMap buildCharMap(GlyphRequest builder)
	{
		return null;
	}

	/**
	 * False only for the 3/4 pair, compared on the low 16 bits of each ID; every other pair is
	 * treated as Unicode.
	 */
	public boolean usesUnicode()
	{
		return !((int)(platformId & 0xffff) == 3 && (int)(encodingId & 0xffff) == 4);
	}

	/**
	 * For the 3/4 pair, the char is encoded with the runtime's default TextEncoding and converted
	 * to big5, so the result may have one or two bytes. Every other pair gets the two bytes of the
	 * char as a short.
	 */
	public byte[] toBytes(char ch)
	{
		byte[] data = null;
		if ((int)(platformId & 0xffff) == 3 && (int)(encodingId & 0xffff) == 4)
			{
				TextEncoding big5 = TextEncoding.getEncoding("big5");
				data = TextEncoding.getEncodingInstance().getBytes(new char[]{ch});
				data = TextEncoding.convert(TextEncoding.getEncodingInstance(), big5, data);
			}
		else
			{
				data = BitConverter2.getBytes((short)ch);
			}

		return data;
	}

	/**
	 * 0 means no glyph; every subclass lookup returns 0 for codes it does not map.
	 */
	public int getGlyph(char ch)
	{
		return 0;
	}
}
