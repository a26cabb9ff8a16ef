/*
 * Parses a ligature substitution subtable: a coverage table plus one ligature set for each offset
 * in the list that follows it, each set read as a RecordListTable2 from the subtable's base
 * offset. LigatureMatcher uses getCoverage and getLigatureSet, where a glyph's coverage index
 * chooses its set.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class LigatureSubtable extends LookupSubtable {

	private CoverageTable2 coverage;

	/**
	 * Starts empty, so getLigatureSetCount returns 0 before read; read appends to this list and
	 * does not clear it.
	 */
	private List<RecordListTable2> ligatureSets = new List<RecordListTable2>();

	LigatureSubtable(long offset, int format) {
		super(offset, format);
	}

	public CoverageTable2 getCoverage() {
		return coverage;
	}

	public int getLigatureSetCount() {
		return ligatureSets.size();
	}

	public RecordListTable2 getLigatureSet(int index) {
		return ligatureSets.get_Item(index);
	}

	public RecordListTable2[] getLigatureSets() {
		return ligatureSets.toArray(new RecordListTable2[0]);
	}

	@Override
	String describe() {
		return "Ligature substitution subtable";
	}

	@Override
	void read(BigEndianReader reader) {
		// Skips the two-byte format field when the reader is not already past it; offset 40
		// resumes reading at 42.
		if (reader.getPosition() != TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10)) {
			reader.setPosition(TypeHelper.toOffset(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10));
		}

		int coverageOffset = TypeHelper.toInt(Integer.valueOf(reader.readUInt16()), 8);
		// One ligature set is read below for each offset in this list.
		List<Integer> ligSetOffsets = readIntList(reader);

		coverage = LookupSubtable.readTable(new CoverageTable2(TypeHelper.toOffset(Long.valueOf(offset), 10), coverageOffset), reader);

		// read the ligature set records
		for (int i = 0; i < ligSetOffsets.size(); i++) {
			// Sets are stored in offset order, which is the order in which coverage indexes look
			// them up.
			ligatureSets.addItem(LookupSubtable.readTable(new RecordListTable2(TypeHelper.toOffset(Long.valueOf(offset), 10),
					TypeHelper.toOffset(ligSetOffsets.get_Item(i), 8)), reader));
		}
	}
}
