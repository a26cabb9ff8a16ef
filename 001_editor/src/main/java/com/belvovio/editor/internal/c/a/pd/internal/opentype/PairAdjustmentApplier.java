/*
 * Applies class-based pair positioning. When the current glyph is covered, apply finds the next
 * glyph that isMarkFiltered does not skip and classifies both glyphs with the subtable's two class
 * definitions. If both classes fall within the class counts, applyPair applies the matching
 * Class2Record. applyPair moves index[0] to the second glyph, or one past it when value format 2
 * is non-zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class PairAdjustmentApplier implements LookupApplier {

	private PairAdjustmentFormat2 subtable;
	private FontTable2 lookupTable;

	PairAdjustmentApplier(PairAdjustmentFormat2 subtable, FontTable2 lookupTable) {
		this.subtable = subtable;
		this.lookupTable = lookupTable;
	}

	@Override
	public boolean apply(GlyphRun run, int[] index) {
		if (subtable.getCoverage().indexOf(run.getGlyph(index[0]).getId()) == -1) {
			return false;
		}

		int ind = index[0];
		do {
			ind++;
			// If the run ends before a partner is found, the method fails, so a covered last glyph
			// is never paired.
			if (ind == run.size()) {
				return false;
			}

			if (!OpenTypeUtil.isMarkFiltered(run.getGlyph(ind).getId(), run.getFont().getFontProgram().getGdef(), lookupTable,
				lookupTable.getFormat())) {
				break;
			}
		} while (true);

		int class1 = subtable.getClassDef1().getClassValue(run.getGlyph(index[0]).getId());
		// A covered first glyph with no class is a layout error, whereas a second glyph with no
		// class simply fails the match.
		if (class1 == -1) {
			throw new LayoutException(StringUtil.format(StringUtil
				.join(
					new String[]{"First glyph in pair with ID={0} presents in coverage but doesn't ",
						"presents in class definition table"}), new Object[]{run.getGlyph(index[0]).getId()}));
		}

		int class2 = subtable.getClassDef2().getClassValue(run.getGlyph(ind).getId());
		if (class2 == -1) {
			return false;
		}

		// Both classes must be below their counts to index the record arrays safely.
		if (class1 < subtable.getClass1Count() && class2 < subtable.getClass2Count()) {
			return applyPair(run, index, class1, class2, ind);
		}

		return false;
	}

	private boolean applyPair(GlyphRun run, int[] index, int class1, int class2, int ind) {
		boolean positioningHappen = false;

		Class2Record pair = subtable.getClass1Records()[class1].getClass2Records()[class2];
		if (TypeHelper.toInt(subtable.getValueFormat1(), 0x0008) != 0) {
			OpenTypeUtil.applyValueRecord(pair.getValue1(), run.getGlyph(index[0]).getValueRecord(), run);

			if (!positioningHappen) {
				positioningHappen = true;
			}
		}
		if (TypeHelper.toInt(subtable.getValueFormat2(), 0x0008) != 0) {
			OpenTypeUtil.applyValueRecord(pair.getValue2(), run.getGlyph(index[0]).getValueRecord(), run);

			if (!positioningHappen) {
				positioningHappen = true;
			}
			// When the second value is present, the cursor also steps past the second glyph.
			ind++;
		}

		// The cursor is moved even when neither value format applied and the result is false.
		index[0] = ind;
		return positioningHappen;
	}
}
