/*
 * Reads a format-2 single substitution subtable. After the format word come a coverage offset and
 * the list of substitute glyphs. The coverage table is then built from this table's offset and the
 * coverage offset.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class SingleSubstFormat2Table extends IndexedRecord {
	private CoverageTable2 coverage;

	public final CoverageTable2 getCoverage() {
		return coverage;
	}

	private List<Integer> substitutes;

	public final int getSubstituteCount() {
		return substitutes.size();
	}

	public final Integer[] getSubstitutes() {
		return substitutes.toArray(new Integer[0]);
	}

	public SingleSubstFormat2Table(long offset, int type) {
		super(offset, type);
		this.substitutes = new List<Integer>();
	}

	public String getFormatName() {
		return "Single substitution Format2";
	}

	@Override
	public void load(FontDataReader reader) {
		// skip the format field
		if (reader.getPosition() != ((offset & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL)) {
			reader.seek((offset & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL);
		}

		int coverageOffset = reader.readUInt16() & 0xFFFF;
		substitutes = readIntArray(reader);
		this.coverage = readTable(new CoverageTable2(offset & 0xFFFFFFFFL, coverageOffset), reader);
	}
}
