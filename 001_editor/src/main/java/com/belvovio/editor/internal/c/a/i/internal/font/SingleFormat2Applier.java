/*
 * Replaces the current glyph with the glyph ID stored at its coverage index in a format 2 single
 * substitution subtable, then moves the caller's idx cursor forward by one. A glyph outside the
 * coverage is left alone and apply returns false.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Applies single substitution subtable format 2
 */
class SingleFormat2Applier implements GlyphApplier {

	private SingleFormat2Subtable singleSubtable;

	private OpenTypeTable reader;

	SingleFormat2Applier(SingleFormat2Subtable singleSubtable, OpenTypeTable reader) {
		this.singleSubtable = singleSubtable;
		this.reader = reader;
	}

	@Override
	public boolean apply(GlyphString glyphs, int[] idx) {
		int coverageIndex = singleSubtable.getCoverage().indexOf(glyphs.getGlyph(idx[0]).getValue());
		if (coverageIndex == -1) {
			return false;
		}

		return applyCoverage(glyphs, idx, coverageIndex);

	}

	private boolean applyCoverage(GlyphString glyphs, int[] idx, int coverageIndex) {
		// An index beyond the glyph ID list is treated as a malformed font; with four IDs, index 4
		// throws.
		if (coverageIndex > singleSubtable.getGlyphCount() - 1) {
			throw new FontLoadException(StringHelper.format("Incorrect coverage index for lookup {0}",
					new Object[] { singleSubtable.describe() }));
		}

		// getGlyphIds builds a fresh array on every call, so each substitution copies the whole ID
		// list before picking one entry.
		glyphs.getGlyphs().set_Item(idx[0],
				new GlyphIdentifierValue(new LongObject(
						TypeHelper.toInt(Integer.valueOf(singleSubtable.getGlyphIds()[coverageIndex]), 8))));
		
		// move past the glyph to process
		idx[0]++;
		return true;
	}

}
