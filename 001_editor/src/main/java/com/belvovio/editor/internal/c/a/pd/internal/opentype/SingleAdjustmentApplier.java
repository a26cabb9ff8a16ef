/*
 * Applies the subtable's single value record to the current glyph when the coverage contains it
 * and the value format is non-zero, then advances the cursor by one. Otherwise it returns false
 * and leaves the cursor unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class SingleAdjustmentApplier implements LookupApplier {

	private SingleAdjustmentFormat1 subtable;
	private FontTable2 lookupTable;

	SingleAdjustmentApplier(SingleAdjustmentFormat1 subtable, FontTable2 lookupTable) {
		this.subtable = subtable;
		this.lookupTable = lookupTable;
	}

	@Override
	public boolean apply(GlyphRun run, int[] index) {
		if (!subtable.getCoverage().contains(run.getGlyph(index[0]).getId())) {
			return false;
		}
		// A zero value format has nothing to apply, so the glyph is left as it is.
		if (TypeHelper.toInt(subtable.getValueFormat(), 0x0008) == 0x0000) {
			return false;
		}

		OpenTypeUtil.applyValueRecord(subtable.getValueRecord(), run.getGlyph(index[0]).getValueRecord(), run);
		index[0]++;
		return true;
	}
}
