/*
 * Serializes vertical page breaks into a record of type 26: a two-byte count followed by six bytes
 * per break, holding column, start row and end row as two-byte values. Breaks are written in the
 * order PageBreakComparator gives, not in collection order.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.shapes.base.runtime.collections.IndexedColorMap;

class PageBreakEncoder extends RecordBase2 {

	PageBreakEncoder() {
		this.setType(26);
	}

	void encodePageBreaks(VerticalPageBreakCollection collection) {
		int count = collection.getCount();

		// Example: three breaks give 2 + 18 = 20 bytes, and the second break's column lands at
		// offset 8.
		this.setLength((short) (2 + 6 * count));
		this.data = new byte[this.getLength()];
		System.arraycopy(ByteConverter2.getBytes(count), 0, this.data, 0, 2);
		IndexedColorMap map = new IndexedColorMap(new PageBreakComparator());

		for (int index = 0; index < count; ++index) {
			VerticalPageBreak pageBreak = collection.get(index);

			map.add(pageBreak, pageBreak);
		}

		int position = 0;

		for (VerticalPageBreak pageBreak : (Iterable<VerticalPageBreak>) map.values()) {
			System.arraycopy(ByteConverter2.getBytes(pageBreak.getColumn()), 0, this.data,
					6 * position + 2, 2);
			System.arraycopy(ByteConverter2.getBytes(pageBreak.getStartRow()), 0, this.data,
					6 * position + 4, 2);
			System.arraycopy(ByteConverter2.getBytes(pageBreak.getEndRow()), 0, this.data,
					6 * position + 6, 2);
			++position;
		}

	}
}
