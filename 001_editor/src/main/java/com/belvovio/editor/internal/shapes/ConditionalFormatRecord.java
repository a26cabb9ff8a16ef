/*
 * Serializes one conditional-format entry into a type-433 record. writeRecord first sizes a byte
 * buffer from the entry's optional data block and its one or two formula byte arrays. It then
 * writes a header, the block (or six skipped bytes) and each formula without its first two bytes.
 * encodeBorderType maps the condition's operator code to the one-byte value stored in the header.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ConditionalFormatRecord extends RecordBase2
{
	ConditionalFormatRecord()
	{
		this.setType(433);
	}

	void writeRecord(ConditionalFormatEntry entry)
	{
		FormatCondition mCondition = entry.condition;
		int size;
		if (entry.dataBlock == null)
		{
			// With no data block, 12 is 6 header bytes plus 6 bytes left empty. With a block, the
			// size is 6 header bytes plus the block length.
			size = 12;
		}
		else
		{
			size = entry.dataBlock.getLength() + 6;
		}

		int cfExOffset = 0;
		int cfExLen = 0;

		int type = mCondition.type;
		int border = mCondition.operator;
		byte[] conditionData = null;
		if (entry.rawBytes != null)
		{
			type = 1;
			conditionData = entry.rawBytes;
		}
		else
		{
			conditionData = mCondition.getFirstFormulaData();
		}

		if (type == 1) // formula is used for data in this case
			border = 6;

		// Each formula array has a 2-byte prefix that is never copied, so only length minus 2
		// counts. For example, a 10-byte formula adds 8 bytes and sets cfExOffset to 8.
		size += conditionData.length - 2;
		cfExOffset = conditionData.length - 2;

		if (type == 0 && mCondition.getSecondFormulaData() != null && (border == 0 || border == 7))
		{
			size += mCondition.getSecondFormulaData().length - 2;
			cfExLen = mCondition.getSecondFormulaData().length - 2;
		}

		this.setLength((short) size);
		this.data = new byte[this.getLength()];
		int pos = 0;

		switch (type)
		{
			case 0:
				this.data[pos] = 1;
				break;
			case 1:
				this.data[pos] = 2;
				break;
		}
		pos++;
		this.data[pos] = encodeBorderType(border);
		pos++;
		// The first and second formula payload lengths are stored as two shorts at offsets 2 and
		// 4.
		System.arraycopy(ByteConverter2.fromShort((short) cfExOffset), 0, this.data, pos, 2);
		System.arraycopy(ByteConverter2.fromShort((short) cfExLen), 0, this.data, pos + 2, 2);
		pos += 4;

		if (entry.dataBlock != null)
		{
			System.arraycopy(entry.dataBlock.getBytes(), 0, this.data, pos, entry.dataBlock.getLength());
			pos += entry.dataBlock.getLength();
		}
		else
		{
			pos += 6;
		}

		System.arraycopy(conditionData, 2, this.data, pos, conditionData.length - 2);
		pos += conditionData.length - 2;

		// Type 1 has already forced border to 6, so this branch runs only for type-0 conditions
		// with operator 0 or 7.
		if (border == 0 || border == 7) // second formula
		{
			byte[] bytes = mCondition.getSecondFormulaData();
			System.arraycopy(bytes, 2, this.data, pos, bytes.length - 2);
			pos += bytes.length - 2;
		}
	}

	/**
	 * Operator codes outside the eight listed map to 0.
	 */
	static byte encodeBorderType(int value)
	{
		switch (value)
		{
			case 0:
				return 0x01;
			case 7:
				return 0x02;
			case 1:
				return 0x03;
			case 8:
				return 0x04;
			case 2:
				return 0x05;
			case 4:
				return 0x06;
			case 3:
				return 0x07;
			case 5:
				return 0x08;
		}
		return 0;
	}
}
