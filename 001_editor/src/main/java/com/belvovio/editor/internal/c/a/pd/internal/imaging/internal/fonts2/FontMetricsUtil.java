package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

/**
 * Contains some font metrics calculation utility.
 * 
 */
public final class FontMetricsUtil {
	private FontMetricsUtil() {
	}

	/**
	 * Gets the cap height for the font.
	 * 
	 * @param font The font to calculate height for.
	 * @return Cap height.
	 */
	public static int getCapHeight(FontFile2 font) {
		// A non-zero getFontVersion result is returned as is. Only zero falls through to measuring
		// the 'X' glyph.
		int result = font.getFontVersion();
		if (result != 0)
			return result;
		
		GlyphMapper mapper = new GlyphMapper(font, false);
		int codePoint = mapper.getGlyphId('X');
		GlyphPathBuilder glyph = (GlyphPathBuilder) mapper.matchGlyphs().get(Integer.valueOf(codePoint));

		// A glyph with no points gives a height of 0.
		int min = 0;
		int max = 0;
		Iterator2 points = glyph.getPoints().iterator();
		if (points.hasNext()) {
			max = min = ((ContourPoint) points.next()).getYEnd();
			while (points.hasNext()) {
				int yEnd = ((ContourPoint) points.next()).getYEnd();
				if (yEnd > max)
					max = yEnd;
				if (yEnd < min)
					min = yEnd;
			}
		}
		
		// The vertical extent is divided by 10 with truncation. For example, yEnd from -5 to 705
		// gives 710 / 10 = 71.
		return (max - min) / 10;
	}

	/**
	 * Gets the x height for the font.
	 * 
	 * @param font The font to calculate height for.
	 * @return X height.
	 */
	public static int getXHeight(FontFile2 font) {
		// A non-zero getRevision result is returned as is. Only zero falls through to measuring
		// the 'x' glyph.
		int result = font.getRevision();
		if (result != 0)
			return result;
		
		GlyphMapper mapper = new GlyphMapper(font, false);
		int codePoint = mapper.getGlyphId('x');
		GlyphPathBuilder glyph = (GlyphPathBuilder) mapper.matchGlyphs().get(Integer.valueOf(codePoint));

		int min = 0;
		int max = 0;
		Iterator2 points = glyph.getPoints().iterator();
		if (points.hasNext()) {
			max = min = ((ContourPoint) points.next()).getYEnd();
			while (points.hasNext()) {
				int yEnd = ((ContourPoint) points.next()).getYEnd();
				if (yEnd > max)
					max = yEnd;
				if (yEnd < min)
					min = yEnd;
			}
		}
		
		// The division truncates in the same way: an extent of 519 gives 51.
		return (max - min) / 10;
	}
}
