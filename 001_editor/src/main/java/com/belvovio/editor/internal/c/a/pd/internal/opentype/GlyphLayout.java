package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * This class is used to perform various layout and adjustments on a glyph run.
 * 
 * GlyphLayout is a helper class.
 * 
 */
class GlyphLayout {

	/**
	 * The font supplies the glyph class definitions and the advance widths for every adjustment in
	 * this class.
	 */
	private EditableFont font;

	GlyphLayout(EditableFont font) {
		this.font = font;
	}

	/**
	 * Sets the advance width of each glyph from the font metrics. In a vertical
	 * run, glyphs of glyph class 3 get an advance width of zero.
	 */
	public void adjustWidths(GlyphRun run) {
		for (GlyphEntry glyph : run.getGlyphs()) {
			// Only vertical runs check the glyph class. Horizontal runs always take the width from
			// the font metrics.
			if (run.isVertical() && font.getTables().getGlyphDef().getClassDef().getValue(glyph.getCode()) == 3) {
				glyph.getMetrics().setAdvanceWidth(0);
				continue;
			}
			glyph.getMetrics().setAdvanceWidth(
					TypeHelper.convertToInt(font.getMetrics().getAdvanceWidth(glyph.getCode()), 14));
		}
	}

	/**
	 * Applies the metric offsets of each glyph to its advance width, left side
	 * bearing and minimum x.
	 */
	public void applyOffsets(GlyphRun run) {
		// Updates each glyph's metrics in place, so calling this twice applies the offsets twice.
		for (int i = 0; i < run.size(); i++) {
			GlyphEntry glyph = run.getGlyph(i);
			glyph.getMetrics().setAdvanceWidth(glyph.getMetrics().getAdvanceWidth() + glyph.getMetrics().getYMax());
			run.getGlyph(i).getMetrics()
					.setLeftSideBearing(run.getGlyph(i).getMetrics().getLeftSideBearing() + glyph.getMetrics().getYMin());
			run.getGlyph(i).getMetrics().setXMin(run.getGlyph(i).getMetrics().getXMin() - glyph.getMetrics().getXMax());
		}
	}

}
