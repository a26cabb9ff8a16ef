/*
 * Reads a list of (start glyph, offset) records and loads an AnchorTable2 for each, keyed by the
 * start glyph.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class RangeTable2 extends OpenTypeTable {
	private static class RangeRecord {
		public int startGlyph = 0;
		public int classValue = 0;

		public RangeRecord(int start, int cls) {
			startGlyph = start;

			classValue = cls;
		}
	}

	private List<IndexedEntry> ranges = new List<IndexedEntry>();

	public final int getRangeCount() {
		return ranges.size();
	}

	public final IndexedEntry getRange(int index) {
		return ranges.get_Item(index);
	}

	public RangeTable2(long offset) {
		super(offset);
	}

	@Override
	public void load(FontDataReader owner) {
		// Masking with 0xffffffffL treats the offset as an unsigned 32-bit value.
		owner.seek(offset & 0xffffffffL);

		// read length
		int count = owner.readUInt16();

		List<RangeRecord> recs = new List<RangeRecord>();

		// All records are read in one sequential pass before any sub-table is loaded; a count of
		// zero leaves the range list empty.
		for (int i = 0; i < (count & 0xffff); i++) {
			int start = owner.readUInt16();
			int cls = owner.readUInt16();

			recs.addItem(new RangeRecord(start, cls));
		}

		// load ranges
		for (int i = 0; i < recs.size(); i++) {
			// The second field of each record is an offset added to this table's own offset: a
			// table at 100 with a value of 20 loads its anchor at 120.
			ranges.addItem(new IndexedEntry(recs.get_Item(i).startGlyph & 0xffff, OpenTypeTable
					.readTable(new AnchorTable2((offset & 0xffffffffL) + (recs.get_Item(i).classValue & 0xffff) & 0xffffffffL), owner)));
		}
	}
}
