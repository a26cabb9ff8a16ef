/*
 * Resolves a character code to a glyph index through the font's cmap, preferring the (3,0)
 * subtable and using the (1,0) subtable only when no (3,0) subtable exists; hasSupportedCmap
 * reports whether either one is present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;

public class CmapSymbolEncoding extends GlyphMapper
{
	public CmapSymbolEncoding(EncodingBase mapper)
	{
		super(mapper);
	}

	@Override
	public GlyphKey getGlyph(int code)
	{
		long gid = 0;
		CmapSubtable[] t31 = font.getTables().getCmap().getSubtables(3, 0);
		if (t31.length != 0)
		{
			gid = t31[0].getGlyphIndex((char) code);
			// Symbol fonts may map the code into the U+F000 range.
			if (gid == 0)
			{
				// Example: a code of 0x41 that gives index 0 in the table is retried as 0xF041.
				gid = t31[0].getGlyphIndex((char) (0xF000 + code));
			}
		}
		else
		{
			CmapSubtable[] t10 = font.getTables().getCmap().getSubtables(1, 0);
			if (t10.length != 0)
			{
				gid = t10[0].getGlyphIndex((char) code);
			}
		}
		// Index 0 comes back when neither subtable exists or no lookup matched.
		return new LongValue(gid);
	}

	public boolean hasSupportedCmap()
	{
		CmapSubtable[] t31 = font.getTables().getCmap().getSubtables(3, 0);
		if (t31.length != 0)
		{
			return true;
		}
		else
		{
			CmapSubtable[] t10 = font.getTables().getCmap().getSubtables(1, 0);
			if (t10.length != 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
}
