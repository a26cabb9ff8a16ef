/*
 * Parses a multiple substitution subtable: a coverage table and one sequence for each offset in
 * the list after it, each sequence read as a FeatureTable whose index list holds the replacement
 * glyph IDs. MultipleSubstApplier looks up sequences by coverage index.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class MultipleSubtable extends LookupSubtable {

	public MultipleSubtable(long offset, int subtableFormat) {
		super(offset, subtableFormat);
	}

	private CoverageTable2 coverage;

	/**
	 * Null until read runs, so getSequenceCount and getSequences need read to have been called
	 * first.
	 */
	private List<FeatureTable> sequences;

	public CoverageTable2 getCoverage() {
		return coverage;
	}

	public int getSequenceCount() {
		return sequences.size();
	}

	public FeatureTable[] getSequences() {
		return sequences.toArray(new FeatureTable[0]);
	}

	public String describe() {
		return "Multiple substitution Format1";
	}

	@Override
	public void read(BigEndianReader reader) {
		// Moves past the two-byte format field unless the reader is already there.
		if (reader.getPosition() != TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10)) {
			reader.setPosition(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10));
		}

		int coverageOffset = TypeHelper.toInt(Integer.valueOf(reader.readUInt16()), 8);
		List<Integer> stringOffsets = readIntList(reader);

		coverage = LookupSubtable.readTable(new CoverageTable2(TypeHelper.toLong(Long.valueOf(offset), 10), coverageOffset), reader);

		// read the sequences
		sequences = new List<FeatureTable>();

		// Each sequence is built with this subtable as its third argument, and sequences keep the
		// offset order that coverage indexes refer to.
		for (int stringOffset : stringOffsets) {
			sequences.addItem(LookupSubtable.readTable(
					new FeatureTable(TypeHelper.toLong(Long.valueOf(offset), 10),
							TypeHelper.toLong(Integer.valueOf(stringOffset), 8), this),
					reader));
		}
	}
}
