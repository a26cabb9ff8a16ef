/*
 * Builds a binary record body that lists the cell areas of a format-condition collection together
 * with their bounding range. writeRanges sizes the buffer from the range count and writes fixed
 * header bytes, a type word, a flag word and the count. It then appends one 8-byte area per range
 * while tracking the smallest start and largest end row and column. Finally it writes that
 * bounding range into the header twice.
 */
package com.belvovio.editor.internal.shapes;

class ConditionalFormattingRecord2 extends RecordBase2
{
	ConditionalFormattingRecord2()
	{
		setType(2169);
	}

	void writeRanges(
		FormatConditionCollection coll,
		int type,
		int typeClass)
	{
		int rangeCount = coll.getRangeCount();
		// The body is 26 header bytes plus 8 per area. For example, three areas give 26 + 24 = 50
		// bytes, with the areas starting at offsets 26, 34 and 42.
		setLength((short)(26 + rangeCount * 8));
		this.data = new byte[getLength()];
		this.data[0] = 121;
		this.data[1] = 8;
		this.data[2] = 1;
		int offset = 12;
		System.arraycopy(com.belvovio.editor.internal.cells.engine.core.system.runtime.ByteConverter2.toBytes((short)type), 0, this.data, offset, 2);
		offset += 2;
		// The flag word is typeClass shifted left one bit, with the low bit set when coll.c is
		// true. For example, typeClass 3 with c true gives 3 << 1 | 1 = 7.
		System.arraycopy(com.belvovio.editor.internal.cells.engine.core.system.runtime.ByteConverter2.toBytes((short)(typeClass << 1 | (coll.c ? 1 : 0))), 0, this.data, offset, 2);
		// This jumps from 14 to 24, leaving bytes 16–23 free for the copy of the bounding range
		// made at the end.
		offset += 10;
		System.arraycopy(com.belvovio.editor.internal.cells.engine.core.system.runtime.ByteConverter2.toBytes(rangeCount), 0, this.data, offset, 2);
		offset += 2;
		// The minimums start at their top limits so that any real area lowers them. With no
		// ranges, the header keeps 65535, 0, 255 and 0.
		int minRow = 65535;
		int minColumn = 255;
		int maxRow = 0;
		int maxColumn = 0;
		byte[] bytes = this.data;
		for (int i = 0; i < rangeCount; i++)
		{
			CellArea range = coll.b.getArea(i);
			
			if (range.StartRow < minRow)
			{
				minRow = range.StartRow;
			}			
			if (range.StartColumn < minColumn)
			{
				minColumn = range.StartColumn;
			}			
			if (range.EndRow > maxRow)
			{
				maxRow = range.EndRow;
			}			
			if (range.EndColumn > maxColumn)
			{
				maxColumn = range.EndColumn;
			}
			
			// writeArea returns the bytes it wrote, so offset always points just past the last
			// area.
			offset += writeArea(bytes, offset, range);
		}
		// bounding range of all areas
		System.arraycopy(com.belvovio.editor.internal.cells.engine.core.system.runtime.ByteConverter2.toBytes(minRow), 0, this.data, 4, 2);
		System.arraycopy(com.belvovio.editor.internal.cells.engine.core.system.runtime.ByteConverter2.toBytes(maxRow), 0, this.data, 6, 2);
		System.arraycopy(com.belvovio.editor.internal.cells.engine.core.system.runtime.ByteConverter2.toBytes(minColumn), 0, this.data, 8, 2);
		System.arraycopy(com.belvovio.editor.internal.cells.engine.core.system.runtime.ByteConverter2.toBytes(maxColumn), 0, this.data, 10, 2);
		// This copies the 8 bounding bytes at offsets 4–11 into offsets 16–23, inside the gap
		// skipped earlier.
		System.arraycopy(this.data, 4, this.data, 16, 8);
	}

	static int writeArea(byte[] data, int offset, CellArea area)
	{
		// The field order is start row, end row, start column, end column, which matches the
		// bounding-range order written at offset 4.
		System.arraycopy(com.belvovio.editor.internal.cells.engine.core.system.runtime.ByteConverter2.toBytes(area.StartRow), 0, data, offset, 2);
		System.arraycopy(com.belvovio.editor.internal.cells.engine.core.system.runtime.ByteConverter2.toBytes(area.EndRow), 0, data, offset + 2, 2);
		System.arraycopy(com.belvovio.editor.internal.cells.engine.core.system.runtime.ByteConverter2.toBytes(area.StartColumn), 0, data, offset + 4, 2);
		System.arraycopy(com.belvovio.editor.internal.cells.engine.core.system.runtime.ByteConverter2.toBytes(area.EndColumn), 0, data, offset + 6, 2);
		return 8;
	}
}
