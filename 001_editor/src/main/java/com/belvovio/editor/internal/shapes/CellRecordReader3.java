package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class CellRecordReader3 extends CellRecordReader2
{
	CellRecordReader3(SheetReader walker)
	{
		super(walker);
	}

	@Override
	Cell createCell(byte[] chunk, int ibFrom, int ibTo, Row row, int index) throws Exception
	{
		// Reset so that a key left from an earlier cell cannot trigger the trailing apply.
		lastRecordKey = -1;

		// position of cursor
		int offset = ibFrom;

		// get cell object
		Cell cell = row.b(index);

		// value type
		byte type = chunk[offset + 2];

		offset += 4;

		// keep property mask
		int flags = ByteConverter2.readLength(chunk, offset);

		// shift cursor by 4bytes
		offset += 4;

		// value position: behind one 4-byte field per set mask bit
		int valueOffset = offset + 4 * ArgumentChecker.countBits(flags);

		boolean hasFormula = (flags & 0x200) != 0; // cursor stays

		offset += 4;

		// normal style applied
		if ((flags & 2) != 0)
		{
			offset = applyStyle(chunk, offset, cell, 0);
		}

		// conditional formatting applied
		if ((flags & 0x80) != 0)
		{
			offset = applyStyle(chunk, offset, cell, 1);
		}

		if ((flags & 0xc00) != 0)
		{
			offset += 8;
		}

		if ((flags & 0x270) != 0) // 0x10, 0x20, 0x40, 0x200
		{
			offset = applyNamedStyle(chunk, offset, cell);
		}

		if ((flags & 0x108) != 0) // 0x8, 0x100
		{
			offset = applyBinaryValue(chunk, offset, cell);
		}

		if (hasFormula)
		{
			// With a formula, one field fewer comes before the value.
			valueOffset -= 4;

			offset = applyTypedValue(chunk, offset, cell, type);
		}

		if ((flags & 4096) != 0) // 4096 = b1000,000,000,000
		{
			offset = applyHyperlink(chunk, offset, cell);
		}

		// computed values follow
		if ((flags & 8192) != 0)
		{
			offset = applyComputedValue(chunk, offset, cell);
		}

		if ((flags & 4) != 0 && !hasFormula) // no formula processing
		{
			// Read at valueOffset, not at the running cursor, so the blocks before it do not shift
			// the value.
			offset = applyTypedValue(chunk, valueOffset, cell, type);
		}

		// a pending record is applied when exactly three bytes remain
		if (lastRecordKey != -1 && offset + 3 == ibTo)
		{
			applyNamedStyle(chunk, offset, cell);
		}

		return cell;
	}
}
