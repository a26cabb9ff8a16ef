/*
 * Parses a format 1 single substitution subtable: a coverage offset and a 16-bit delta, then the
 * coverage table built from the subtable offset and that coverage offset.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

// lookup type 1 subsubtable entry
class SingleFormat1Subtable extends LookupSubtable {

	private CoverageTable2 coverage;

	private int deltaGlyph;

	SingleFormat1Subtable(long offset, int subtableFormat) {
		super(offset, subtableFormat);
	}

	public CoverageTable2 getCoverage() {
		return coverage;
	}

	public int getDelta() {
		return deltaGlyph;
	}

	String describe() {
		return "Single substitution Format1";
	}

	@Override
	void read(BigEndianReader reader) {
		// Skips the two-byte format field, as the other subtables do.
		if (reader.getPosition() != TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10)) {
			reader.setPosition(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10));
		}

		int coverageOffset = TypeHelper.toInt(Integer.valueOf(reader.readUInt16()), 8);
		// Read in the slot where format 2 has its glyph list; no list follows it here.
		deltaGlyph = reader.readUInt16();

		coverage = LookupSubtable.readTable(new CoverageTable2(TypeHelper.toLong(Long.valueOf(offset), 10), coverageOffset), reader);
	}
}
