/*
 * Reads every subtable listed for one lookup and stores each as a typed subtable object. For each
 * offset it seeks to the subtable, reads its format word, and picks a class from the inherited
 * length value and that format. Any pair not handled falls back to OffsetAlignedEntry. Each object
 * is filled by loadSubtable with the same reader, and the seek at the start of each pass sets the
 * position again.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class LookupSubtableReader extends LookupTable {
	@Override
	public void readSubtables(List<Integer> subtable_offsets, FontDataReader reader) {
		for (int i = 0; i < subtable_offsets.size(); i++) {
			// Each entry is an unsigned 16-bit offset from this lookup's start, so a lookup at
			// 0x100 with entry 0x20 gives 0x120, masked to 32 bits.
			long subtable_offset = (offset & 0xFFFFFFFFL) + (subtable_offsets.get_Item(i).intValue() & 0xFFFF) & 0xFFFFFFFFL;
			reader.seek(subtable_offset);
			int format = reader.readUInt16() & 0xFFFF;

			switch (length) {
				case 1:
					if (format == 1) {
						subtables.addItem(loadSubtable(new TtfTableRecord(subtable_offset, format),
								reader));
					} else {
						subtables.addItem(loadSubtable(new OffsetAlignedEntry(subtable_offset,
								format), reader));
					}
					break;

				case 2:
					if (format == 2) {
						subtables.addItem(loadSubtable(new ValueTable(subtable_offset, format),
								reader));
					} else {
						subtables.addItem(loadSubtable(new OffsetAlignedEntry(subtable_offset,
								format), reader));
					}
					break;

				case 8:
					if (format == 2) {
						subtables.addItem(loadSubtable(new ContextSubtable(subtable_offset,
								format), reader));
					} else {
						subtables.addItem(loadSubtable(new OffsetAlignedEntry(subtable_offset,
								format), reader));
					}
					break;

				// Value 4 builds MarkBasePosSubtable whatever the format word is.
				case 4:
					subtables.addItem(loadSubtable(new MarkBasePosSubtable(subtable_offset,
							format), reader));
					break;
				default:
					subtables.addItem(loadSubtable(new OffsetAlignedEntry(subtable_offset, format),
							reader));
					break;
			}
		}
	}
}
