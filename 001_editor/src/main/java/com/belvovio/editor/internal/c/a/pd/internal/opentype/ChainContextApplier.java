/*
 * Positions a mark glyph against an earlier glyph in a GlyphRun, using a subtable's mark and base
 * coverage, mark array and base array. apply may hand the whole job to applyMarkToMark. Otherwise
 * it walks backwards from the current glyph past glyphs that OpenTypeUtil.isMarkFiltered skips and
 * looks up both glyphs in their coverage tables. It then passes the indices to applyMarkToBase,
 * which writes the offset into the mark's value record. index is a one-element in/out cursor; it
 * advances by one only when positioning succeeds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ChainContextApplier implements LookupApplier {

	private MarkToBaseSubtable subtable;
	private FontTable2 lookupTable;

	ChainContextApplier(MarkToBaseSubtable subtable, FontTable2 lookupTable) {
		this.subtable = subtable;
		this.lookupTable = lookupTable;
	}

	@Override
	public boolean apply(GlyphRun run, int[] index) {

		// check for mark to mark formatting
		if (TypeHelper.toInt(lookupTable.getLength(), 0x00000008) == 0x00000006) {
			return applyMarkToMark(run, index);
		}

		// A coverage index of -1 means the current glyph is not a covered mark, so the method
		// returns false and the cursor stays put.
		int markIndex = subtable.getMarkCoverage().indexOf(run.getGlyph(index[0]).getId());
		if (markIndex == -1)
			return false;
		int baseGlyphIndex = index[0];

		do {
			// Running out of glyphs to the left means there is no base candidate; for example, a
			// mark at position 0 fails at once.
			if (baseGlyphIndex == 0) {
				return false;
			}
			// The pre-decrement moves left before testing, so the mark is never taken as its own
			// base.
			if (!OpenTypeUtil.isMarkFiltered(run.getGlyph(--baseGlyphIndex).getId(),
				run.getFont().getFontProgram().getGdef(), lookupTable, new LookupFlags(0x0008))) {
				break;
			}
		} while (true);

		int baseIndex = subtable.getBaseCoverage().indexOf(run.getGlyph(baseGlyphIndex).getId());
		if (baseIndex == -1) {
			return false;
		}

		return applyMarkToBase(run, markIndex, baseIndex, index, baseGlyphIndex);
	}

	private boolean applyMarkToBase(GlyphRun run, int markIndex, int baseIndex, int[] index, int baseGlyphIndex) {
		MarkRecord markRecord = subtable.getMarkArray().getMarkRecord(markIndex);
		int markX = 0;
		int markY = 0;

		int baseAnchorX = 0;
		int baseAnchorY = 0;
		int[] out1 = new int[]{0};
		int[] out2 = new int[]{0};
		// Anchor coordinates come back through one-element arrays that act as out parameters.
		OpenTypeUtil.addComponentOffsets(markRecord.getMarkAnchor(), run, out1, out2);
		markX = out1[0];
		markY = out2[0];
		BaseRecord baseRecord = subtable.getBaseArray().getBaseRecord(baseIndex);
		int[] out3 = new int[]{0};
		int[] out4 = new int[]{0};
		OpenTypeUtil.addComponentOffsets(baseRecord.getAnchor(markRecord.getMarkClass()), run, out3, out4);
		baseAnchorX = out3[0];
		baseAnchorY = out4[0];
		// X advance is the base anchor x minus the mark anchor x minus the base glyph's advance;
		// for example, 500 - 100 - 600 gives -200.
		run.getGlyph(index[0]).getValueRecord().setXAdvance(baseAnchorX - markX - TypeHelper
			.toInt(run.getFont().getMetrics().getAdvance(run.getGlyph(baseGlyphIndex).getId()), 14));
		run.getGlyph(index[0]).getValueRecord().setYAdvance(baseAnchorY - markY);
		// Placement is zeroed so that only the advances set above carry the attachment offset.
		run.getGlyph(index[0]).getValueRecord().setXPlacement(0);
		run.getGlyph(index[0]).getValueRecord().setYPlacement(0);
		index[0]++;
		return true;
	}

	private boolean applyMarkToMark(GlyphRun run, int[] index) {

		int markIndex = subtable.getMarkCoverage().indexOf(run.getGlyph(index[0]).getId());
		if (markIndex == -1)
			return false;
		int baseGlyphIndex = index[0];

		do {
			if (baseGlyphIndex == 0) {
				return false;
			}
			// Unlike apply, this skip test takes its flags from lookupTable.getFormat() rather
			// than a fixed LookupFlags value.
			if (!OpenTypeUtil.isMarkFiltered(run.getGlyph(--baseGlyphIndex).getId(),
				run.getFont().getFontProgram().getGdef(), lookupTable, lookupTable.getFormat())) {
				break;
			}
		} while (true);

		// the preceding unfiltered glyph must be a mark
		if (PdfInfo.glyphClassOf(
			run.getFont().getFontProgram().getGdef().getGlyphClassDef().getClassValue(run.getGlyph(baseGlyphIndex).getId()))
			!= PdfInfo.GlyphClass.MARK_GLYPH) {
			return false;
		}

		// The preceding mark must also appear in the base coverage to get a base record index.
		int baseIndex = subtable.getBaseCoverage().indexOf(run.getGlyph(baseGlyphIndex).getId());
		if (baseIndex == -1) {
			return false;
		}

		// mark-to-mark attachment is applied like mark-to-base
		return applyMarkToBase(run, markIndex, baseIndex, index, baseGlyphIndex);
	}
}
