/*
 * Reads and writes packed cell coordinates inside a byte buffer. Columns sit in the low 14 bits of
 * a 16-bit field and rows in the low 20 bits of a 32-bit field. Relative references are stored as
 * an offset from a base index and wrap modulo the grid size, so the read methods undo what the
 * write methods store. The column writers keep the two high flag bits of the field's second byte.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class FieldCodec
{
	/**
	 * The top two bits of the 16-bit field are masked off, giving 0..16383.
	 */
	static int readColumnIndex(byte[] data, int offset)
	{
		return ByteConverter2.toInt16(data, offset) & 0xffff & 0x3fff;
	}

	/**
	 * Keeps the low 20 bits, giving 0..1048575.
	 */
	static int readRowLimit(byte[] data, int offset)
	{
		return ByteConverter2.toInt32(data, offset) & 0xFFFFF;
	}

	// When bit 0x80 of coordType is set the stored row is offset by someLong and wraps past 1048575.
	static int readRelativeRowRef(byte[] data, int offset, int someLong, byte coordType)
	{
		if ((coordType & 0xff & 0x80) != 0)
		{
			int part1 = ByteConverter2.toInt32(data, offset);
			if (part1 + someLong > 1048575)
			{
				// Wraps past the last row, for example 1048570 plus 10 gives 4.
				return part1 + someLong - 1048575 - 1;
			}
			else
			{
				return part1 + someLong;
			}
		}
		else
		{
			return ByteConverter2.toInt32(data, offset);
		}
	}

	/**
	 * Absolute rows are written as is. Relative rows store row minus idx, and a negative offset is
	 * cut to 20 bits: -1 is stored as 1048575, which readRelativeRowRef turns back into idx - 1
	 * through its wrap.
	 */
	static void writeRowRef(byte[] data, int offset, int row, int idx,
			boolean isOpposite, boolean isRelative)
	{
		if (isOpposite || !isRelative)
		{
			System.arraycopy(ByteConverter2.getInt32Bytes(row), 0, data, offset, 4);
		}
		else
		{
			int relCoord = row - idx;
			byte[] coordBytes = ByteConverter2.getInt32Bytes(relCoord);
			if (relCoord < 0)
			{
				coordBytes[3] = 0;
				coordBytes[2] = (byte) ((255 & coordBytes[2]) & 0xf);
			}

			System.arraycopy(coordBytes, 0, data, offset, 4);
		}

	}

	/**
	 * Writes the low byte as is and merges the high byte, keeping the buffer's existing 0xc0 flag
	 * bits. For example, column 5 with relative base 7 stores -2, kept as 14 bits.
	 */
	static void writeColumnRef(byte[] data, int offset, int column, int idx,
			boolean isOpposite, boolean isRelative)
	{
		byte[] columnBytes = null;
		if (isOpposite || !isRelative)
		{
			columnBytes = ByteConverter2.getInt16Bytes((short) column);
		}
		else
		{
			short relColumn = (short) (column - idx);
			columnBytes = ByteConverter2.getInt16Bytes(relColumn);
		}

		// keep the two flag bits of the high byte
		data[offset] = columnBytes[0];
		data[offset + 1] = (byte) ((255 & columnBytes[1])
				& 0x3f | 255 & data[offset + 1]
				& 0xc0);
	}

	/**
	 * Uses the same encoding and flag-keeping merge as writeColumnRef.
	 */
	static void writeColumnRefAlt(byte[] data, int offset, int column, int idx,
			boolean isOpposite, boolean isRelative)
	{
		byte[] columnBytes = null;
		if (isOpposite || !isRelative)
		{
			columnBytes = ByteConverter2.getInt16Bytes((short) column);
		}
		else
		{
			short relColumn = (short) (column - idx);
			columnBytes = ByteConverter2.getInt16Bytes(relColumn);
		}

		data[offset] = columnBytes[0];
		data[offset + 1] = (byte) ((255 & columnBytes[1])
				& 0x3f | 255 & data[offset + 1]
				& 0xc0);
	}

	// When bit 0x40 of coordType is set the stored column is offset by someLong and wraps past 16383.
	static int readRelativeColumnRef(byte[] data, int offset, int someLong,
			byte coordType)
	{
		if ((coordType & 0xff & 0x40) != 0)
		{
			int col = ByteConverter2.toInt16(data, offset) & 0xffff & 0x3fff;
			if (col + someLong > 16383)
			{
				// Wraps past the last column, for example 16380 plus 5 gives 1.
				return col + someLong - 16383 - 1;
			}
			else
			{
				return col + someLong;
			}
		}
		else
		{
			return ByteConverter2.toInt16(data, offset) & 0xffff & 0x3fff;
		}
	}
}
