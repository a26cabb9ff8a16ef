/*
 * Applies a ligature substitution at the current glyph. The glyph's coverage index selects a
 * ligature set, and findMatch tests that set's entries against the glyphs that follow. On a match,
 * the first glyph becomes the ligature glyph and the component glyphs are removed. idx is a
 * one-element in-out cursor that moves forward by one after a successful substitution.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class LigatureMatcher implements GlyphApplier {

	private LigatureSubtable ligatureSubtable;

	private OpenTypeTable reader;

	LigatureMatcher(LigatureSubtable ligSubtable, OpenTypeTable reader) {
		this.ligatureSubtable = ligSubtable;
		this.reader = reader;
	}

	@Override
	public boolean apply(GlyphString glyphs, int[] idx) {
		int coverageIndex = ligatureSubtable.getCoverage().indexOf(glyphs.getGlyph(idx[0]).getValue());

		if (coverageIndex == -1) {
			return false;
		}

		// This one-element array lets findMatch report whether it stepped over mark glyphs while
		// matching.
		boolean[] hasMarks = { false };

		IndexedValueTable ligature = findMatch(glyphs, idx[0], coverageIndex, hasMarks);

		if (ligature == null) {
			return false;
		}

		if (!hasMarks[0]) {
			glyphs.getGlyphs().set_Item(idx[0], new GlyphIdentifierValue(ligature.getCoverage()));
			// With no skipped glyphs the components are contiguous, so getCount() - 1 glyphs after
			// the first are dropped; a count of 3 at index 4 removes the glyphs at 5 and 6.
			glyphs.getGlyphs().removeRange(idx[0] + 1, ligature.getCount() - 1);

			// move past the glyph to process
			idx[0]++;
		} else // remove the components one by one, stepping over skipped glyphs
		{
			glyphs.getGlyphs().set_Item(idx[0], new GlyphIdentifierValue(ligature.getCoverage()));

			int offset = idx[0] + 1;

			// Each pass steps over glyphs that shouldSkipGlyph accepts and removes the next one;
			// offset is not advanced after a removal because the following glyphs shift down into
			// its place.
			for (int i = 1; i < ligature.getCount() - 1; i++) {
				while (OpenTypeUtils.shouldSkipGlyph(glyphs.getGlyph(offset).getValue(),
						glyphs.getFont().getFontProgram().getFontType(), reader, reader.getHeader())) {
					offset++;
				}

				glyphs.getGlyphs().removeRange(offset, 1);
			}

			// move past the glyph to process
			idx[0]++;
		}

		return true;
	}

	private IndexedValueTable findMatch(GlyphString glyphString, int offset, int coverageIndex, boolean[] hasMarks) {
		hasMarks[0] = false;

		RecordListTable2 recordList = ligatureSubtable.getLigatureSet(coverageIndex);

		int i = 0;

		// Entries are tried in order, and the first whose values match the glyphs from offset + 1
		// is returned; null means no entry matched.
		for (IndexedValueTable subtable : recordList.getRecords()) {

			if (ContextualLookup.matchesSequence(glyphString, offset + 1, subtable.getValues(), i == 0, true, reader,
					reader.getHeader(), hasMarks)) {
				return subtable;
			}
		}

		return null;
	}
}
