/*
 * Imports the glyph outlines of a CFF-based source font into the destination TrueTypeFont2 and
 * returns the number of glyphs added. When the source has no usable CFF charstrings, it adds only
 * a sentinel mapping, sets singleGlyph and returns 1. Otherwise it returns 1 for the glyph mapped
 * at code 0xFFFF plus the count reported by addCffGlyphs. A source whose outlines exist only in a
 * CFF2 table is rejected with UnsupportedTableException.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CffGlyphHandler extends TtfFontConverter
{
	public CffGlyphHandler(Font2 font) 
	{
		super(font);
	}

	private boolean hasVariations = false;
	private int substitutedGlyph;

	@Override
	protected int copyGlyphs(TrueTypeFont2 dst)
	{
		int importedGlyphs = 0;

		TrueTypeFont2 src = TypeHelper.cast(font, TrueTypeFont2.class);

		// Runs before any check, so the fallback returns also leave dst prepared.
		prepareGlyph(dst);

		if (src.getFontProgram() == null || src.getFontProgram().getCff() == null || src.getGlyphCount() == 0)
		{
			if(hasCff2Table(src))
			{
			    String message = StringHelper.format("Glyph outlines in source font are placed in {0} table. This table is not supported in current verison of {1} library", new Object[]{"CFF2", LibraryInfo.NAME});
			    throw new com.belvovio.editor.internal.c.a.i.internal.font.UnsupportedTableException(message);
			}
			else
			{
			
			addSentinelMapping(dst);
			singleGlyph = true;
			importedGlyphs = 1;
			return importedGlyphs;
			}
		}

		CffFontImpl cffFont = TypeHelper.cast(src.getCffFont(), CffFontImpl.class);

		boolean isValid = true;
		if (cffFont == null)
		{
			isValid = false;
		}
		else if (cffFont.getTopDict() == null || cffFont.getTopDict().getCharStrings() == null || cffFont.getTopDict().getCharStrings().getCount() == 0)
		{
			isValid = false;
		}

		if (!isValid)
		{
			addSentinelMapping(dst);
			singleGlyph = true;
			importedGlyphs = 1;
			return importedGlyphs;
		}

		// Called before any glyph is created or copied from the CFF font.
		cffFont.finish();

		substitutedGlyph = dst.getGlyphByIndex(createLookup(new GlyphKey(0L), dst));
		// Maps code 0xFFFF in dst's cmap to the glyph built from GlyphKey 0; that glyph counts as
		// the first imported one.
		dst.getFontProgram().getCmap().put(0xFFFFL, substitutedGlyph);
		importedGlyphs++;

		if (src.getFontProgram().getVariationData() != null)
		{
			hasVariations = true;
		}

		importedGlyphs += dst.addCffGlyphs(cffFont);
		
		return importedGlyphs;
	}
	
	private static boolean hasCff2Table(TrueTypeFont2 font)
    {
		FontTable[] tables = font.getFontProgram().getTables();
		for (FontTable table : tables)
        {
            if ("CFF2".equals(table.getTag()))
            {
                return true;
            }    
        }
		return false;
    }	
}
