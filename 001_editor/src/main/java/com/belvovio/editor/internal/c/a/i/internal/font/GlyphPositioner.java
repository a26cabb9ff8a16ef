/*
 * Writes per-glyph device metrics into each glyph's value record in a GlyphString. assignAdvances
 * sets XPlaDevice to the font's width for the glyph, or to 0 for GDEF mark glyphs (class 3) in a
 * reversed string. applyAdjustments then folds the placement and advance values into the device
 * fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class GlyphPositioner
{
	private TrueTypeFont2 font;

	GlyphPositioner(TrueTypeFont2 font)
	{
		this.font = font;
	}

	public void assignAdvances(GlyphString str)
	{
		for (GlyphIdentifierValue glyph : str.getGlyphs())
		{
			// glyph class 3 is a mark glyph
			if (str.isReversed() && font.getFontProgram().getOpenTypeFont().getGdef().getGlyphClass(glyph.getIndex()) == 3)
			{
				glyph.getValue().setXPlaDevice(0);
				continue;
			}

			glyph.getValue().setXPlaDevice(TypeHelper.toInt(Double.valueOf(font.getMetrics().getWidth(glyph.getIndex())), 14));
		}
	}

	public void applyAdjustments(GlyphString str)
	{
		// Call this after assignAdvances, because assignAdvances overwrites XPlaDevice and would
		// discard the XAdvance added here.
		for (int i = 0; i < str.getCount(); i++)
		{
			GlyphIdentifierValue glyph = str.getGlyph(i);
			glyph.getValue().setXPlaDevice(glyph.getValue().getXPlaDevice() + glyph.getValue().getXAdvance());
			str.getGlyph(i).getValue().setYPlaDevice(str.getGlyph(i).getValue().getYPlaDevice() + glyph.getValue().getXPlacement());
			str.getGlyph(i).getValue().setXAdvDevice(str.getGlyph(i).getValue().getXAdvDevice() - glyph.getValue().getYPlacement());
		}
	}
}
