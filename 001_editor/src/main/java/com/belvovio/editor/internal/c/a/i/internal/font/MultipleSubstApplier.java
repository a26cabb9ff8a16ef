/*
 * Replaces one glyph with a sequence of glyphs. apply finds the current glyph's coverage index,
 * and applyCoverage takes the sequence at that index, inserts its glyph IDs before the current
 * glyph and then removes the original. The caller's idx cursor ends just after the inserted
 * glyphs.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

// apply multiple substitution subtable
class MultipleSubstApplier implements GlyphApplier {

	private final MultipleSubtable multipleSubtable;

	private final OpenTypeTable reader;

	public MultipleSubstApplier(MultipleSubtable multipleSubtable, OpenTypeTable reader) {
		this.multipleSubtable = multipleSubtable;
		this.reader = reader;
	}

	@Override
	public boolean apply(GlyphString glyphs, int[] idx) {
		int coverageIndex = multipleSubtable.getCoverage().indexOf(glyphs.getGlyph(idx[0]).getValue());

		if (coverageIndex == -1) {
			return false;
		}

		return applyCoverage(glyphs, idx, coverageIndex);
	}

	private boolean applyCoverage(GlyphString glyphs, int[] idx, int coverageIndex) {
		// A coverage index past the last sequence means the coverage and the sequence list
		// disagree, and this is reported as a load error rather than skipped.
		if (coverageIndex > multipleSubtable.getSequenceCount() - 1) {
			throw new FontLoadException(StringHelper.format("Incorrect coverage index for lookup {0}",
					new Object[] { multipleSubtable.describe() }));
		}

		List<GlyphIdentifierValue> glyphsList = glyphs.getGlyphs();

		FeatureTable sequence = multipleSubtable.getSequences()[coverageIndex];

		// An empty sequence leaves the glyph string untouched and reports no substitution.
		if(sequence.getIndexCount() == 0) {
			return false;
		}
		
		GlyphIdentifierValue[] result = new GlyphIdentifierValue[sequence.getIndexCount()];

		for (int i = 0; i < sequence.getIndexCount(); i++) {
			// Each feature index of the sequence is read as a glyph ID and wrapped in a
			// LongObject.
			result[i] = new GlyphIdentifierValue(new LongObject(TypeHelper.toInt(sequence.getFeatureIndices().get_Item(i), 8)));
		}

		// Inserting first pushes the original glyph to idx + result.length, which is the index
		// removed next; at index 2 with three new glyphs, they fill 2 to 4 and the original at 5
		// is removed.
		glyphsList.insertRange(idx[0], ArrayHelper2.asList(result));
		glyphsList.removeAt(idx[0] + result.length);
		// move past the inserted glyphs
		idx[0] += result.length;
		return true;
	}
}
