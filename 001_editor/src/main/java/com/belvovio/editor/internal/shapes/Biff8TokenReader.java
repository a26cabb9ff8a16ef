/*
 * Reads and rewrites the operands of formula tokens held in a byte buffer, one token at a time.
 * init sets the buffer, a cursor pos over the token stream and its end; extraPos starts at that
 * end and walks a trailing region that holds array constants. Most read, write, shift and process
 * methods work on the token at pos and then move pos past it, so callers must call them in token
 * order and read or skip array data in the same order as the array tokens. Relative references
 * pair a 16-bit word and a byte with two flag bits, 0x80 and 0x40, that decide whether a delta is
 * applied.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class Biff8TokenReader extends TokenReader
{
	public TokenReader newInstance()
	{
		return new Biff8TokenReader();
	}

	/**
	 * When dataEnd is negative, the first two bytes at startIndex hold the stream length:
	 * startIndex 10 with length 20 gives pos 12 and end 32. Otherwise the caller supplies the end.
	 * The result is true only when end lies past the buffer.
	 */
	public boolean init(byte[] data, int startIndex, int dataEnd)
	{
		this.data = data;

		if (dataEnd < 0)
		{
			pos = startIndex + 2;
            end = pos + (ByteConverter2.toUInt16(this.data, startIndex) & 0xFFFF);
		}
		else
		{
			pos = startIndex;
			end = dataEnd;
		}

		// Array constant data follows the token stream, so its cursor starts where the tokens end.
		extraPos = end;
        return end > data.length;
	}

	/**
	 * Operand sizes in bytes; 4 matches the advance of writeRef and shiftRef, and 8 matches
	 * writeArea and shiftArea.
	 */
	public int getRefDataSize()
	{
		return 4;
	}

	public int getAreaDataSize()
	{
		return 8;
	}

	public int readRow()
	{
		int value = ByteConverter2.toUInt16(data, pos) & 0xFFFF;
		pos += 2;

		return value;
	}

	/**
	 * Reads only the low byte of the two-byte column field, but still advances past both bytes.
	 */
	public int readColumn()
	{
		int value = data[pos] & 0xFF & 0xFF;
		pos += 2;

		return value;
	}

	/**
	 * These peek at fixed offsets from pos without moving it; pos+3 is the flag byte that shiftRef
	 * tests.
	 */
	public byte getRefColumnByte()
	{
		return data[pos + 3];
	}

	public byte getFirstColumnByte()
	{
		return data[pos + 5];
	}

	public byte getLastColumnByte()
	{
		return data[pos + 7];
	}

	/**
	 * Expects pos on the token id byte: after the 5-byte advance, the 16-bit value is read from
	 * old pos+1 and the byte from old pos+3.
	 */
	public FormulaPart2 readRef()
	{
		pos += 5;

        return FormulaPart2.ofRef(ByteConverter2.toUInt16(data, pos - 4)&0xFFFF, data[pos - 2] & 0xFF & 0xFF);
	}

	/**
	 * Same layout as readRef, but keeps the 16-bit word at old pos+3 masked with 0xC0FF, so the
	 * low byte and the two flag bits of the high byte both survive.
	 */
	public FormulaPart2 readRefWithFlags()
	{
		pos += 5;

		return FormulaPart2.ofRef(ByteConverter2.toUInt16(data, pos - 4)&0xFFFF, ByteConverter2.toInt16(data, pos - 2) & 0xC0FF);
	}

	/**
	 * Unlike the read methods, writes start at pos itself with no token id byte, and advance 4
	 * bytes.
	 */
	public void writeRef(FormulaPart2 area)
	{
		ShortWriter.write(data, pos, (short) area.getFirstRow());
		ShortWriter.write(data, pos + 2, (short) area.getFirstColumn());

		pos += 4;
	}

	/**
	 * A negative row or column leaves that field unchanged; the column sets only the byte at
	 * pos+2.
	 */
	public void writeRefValues(int row, int column)
	{
		if (row > -1)
		{
			ShortWriter.write(data, pos, (short) row);
		}

		if (column > -1)
		{
			data[pos + 2] = (byte) column;
		}

		pos += 4;
	}

	/**
	 * Decodes a relative reference: the word at pos+1 gets colDelta when flag 0x80 of the byte at
	 * pos+4 is set, and the byte at pos+3 gets rowDelta when flag 0x40 is set, wrapping at 16 and
	 * 8 bits. The flags stay in the high byte of the second value; flags 0xC0, byte 0x05 and
	 * rowDelta 3 give 0xC008.
	 */
	public FormulaPart2 readRefN(int colDelta, int rowDelta)
	{
		int col = ByteConverter2.toUInt16(data, pos + 1) & 0xFFFF;
		int row = data[pos + 4] & 0xFF & 0xC0;

		if ((row & 0x80) != 0)
		{
			col = (col + colDelta) & 0xFFFF;
		}

		if ((row & 0x40) != 0)
		{
			row = (row << 8) | ((data[pos + 3] & 0xFF) + rowDelta) & 0xFF;
		}
		else
		{
			row = (row << 8) | (data[pos + 3] & 0xFF);
		}

		pos += 5;

		return FormulaPart2.ofRef(col, row);
	}

	/**
	 * In-place inverse of the delta in readRefN: subtracts each delta only where its flag at pos+3
	 * is set, with the same wraparound, then advances 4 bytes.
	 */
	public void shiftRef(int colDelta, int rowDelta)
	{
		if (colDelta != 0)
		{
			if ((data[pos + 3] & 0xFF & 0x80) != 0)
			{
				int col = ByteConverter2.toUInt16(data, pos) & 0xFFFF;
				col = (col - colDelta) & 0xFFFF;
				ShortWriter.write(data, pos, (short) col);
			}
		}

		if (rowDelta != 0)
		{
			if ((data[pos + 3] & 0xFF & 0x40) != 0)
			{
				data[pos + 2] = (byte) (((data[pos + 2] & 0xFF) - rowDelta) & 0xFF);
			}
		}

		pos += 4;
	}

	/**
	 * Skips the token id and a 16-bit sheet index at pos+1, later read back from pos-6, and
	 * decodes the reference at pos+3 as readRefN does, taking offsets from result only when
	 * hasOffsets is set. For result type 3 the sheet index is first mapped through the context's
	 * sheets.
	 */
	public FormulaPart2 readRef3d(FormulaResult result)
	{
		int col = ByteConverter2.toUInt16(data, pos + 3) & 0xFFFF;
		int row = data[pos + 6] & 0xFF & 0xC0;

		if (result.hasOffsets)
		{
			if ((row & 0x80) != 0)
			{
				col = (col + result.rowOffset) & 0xFFFF;
			}

			if ((row & 0x40) != 0)
			{
				row = (row << 8) | (((data[pos + 5] & 0xFF) + result.columnOffset) & 0xFF);
			}
			else
			{
				row = (row << 8) | (data[pos + 5] & 0xFF);
			}
		}
		else
		{
			row = (row << 8) | (data[pos + 5] & 0xFF);
		}

		pos += 7;

		if (result.getType() != 3)
		{
            return FormulaPart2.ofRef3d(ByteConverter2.toUInt16(data, pos - 6) & 0xFFFF, col, row);
		}
		else
		{
			return FormulaPart2.ofRef3d(result.getContext().getSheets().resolve(ByteConverter2.toUInt16(data, pos - 6) & 0xFFFF), col, row);
		}
	}

	/**
	 * Reads two 16-bit words at pos+1 and pos+3 and two signed words at pos+5 and pos+7, then
	 * skips the 9-byte token.
	 */
	public FormulaPart2 readArea()
	{
		int row1 = ByteConverter2.toUInt16(data, pos + 1) & 0xFFFF;
		int row2 = ByteConverter2.toUInt16(data, pos + 3) & 0xFFFF;
        short col1 = ByteConverter2.toInt16(data, pos + 5);
        short col2 = ByteConverter2.toInt16(data, pos + 7);

		pos += 9;

        return FormulaPart2.ofArea(row1, col1, row2, col2);
	}

	/**
	 * Writes four 16-bit fields from pos with no token id byte, in the order first row, last row,
	 * first column, last column.
	 */
	public void writeArea(FormulaPart2 area)
	{
		ShortWriter.write(data, pos, (short) area.getFirstRow());
		ShortWriter.write(data, pos + 2, (short) area.getLastRow());
		ShortWriter.write(data, pos + 4, (short) area.getFirstColumn());
		ShortWriter.write(data, pos + 6, (short) area.getLastColumn());

		pos += 8;
	}

	/**
	 * A negative argument leaves its field untouched; lastRow and lastColumn set only the byte at
	 * pos+4 and pos+6.
	 */
	public void writeAreaValues(int firstRow, int lastRow, int firstColumn, int lastColumn)
	{
		if (firstRow > -1)
		{
			ShortWriter.write(data, pos, (short) firstRow);
		}

		if (firstColumn > -1)
		{
			ShortWriter.write(data, pos + 2, (short) firstColumn);
		}

		if (lastRow > -1)
		{
			data[pos + 4] = (byte) lastRow;
		}

		if (lastColumn > -1)
		{
			data[pos + 6] = (byte) lastColumn;
		}

		pos += 8;
	}

	/**
	 * Each corner is decoded as in readRefN: the first uses the word at pos+1, byte pos+5 and
	 * flags pos+6; the second the word at pos+3, byte pos+7 and flags pos+8.
	 */
	public FormulaPart2 readAreaN(int colDelta, int rowDelta)
	{
		int col1 = ByteConverter2.toUInt16(data, pos + 1) & 0xFFFF;
		int row1 = data[pos + 6] & 0xFF & 0xC0;

		if ((row1 & 0x80) != 0)
		{
            col1 = (col1 + colDelta) & 0xFFFF;
		}

		if ((row1 & 0x40) != 0)
		{
			row1 = (row1 << 8) | (((data[pos + 5] & 0xFF) + rowDelta) & 0xFF);
		}
		else
		{
			row1 = (row1 << 8) | (data[pos + 5] & 0xFF);
		}

		int col2 = ByteConverter2.toUInt16(data, pos + 3) & 0xFFFF;
        int row2 = data[pos + 8] & 0xFF & 0xC0;

		if ((row2 & 0x80) != 0)
		{
            col2 = (col2 + colDelta) & 0xFFFF;
		}

		if ((row2 & 0x40) != 0)
		{
			row2 = (row2 << 8) | (((data[pos + 7] & 0xFF) + rowDelta) & 0xFF);
		}
		else
		{
			row2 = (row2 << 8) | (data[pos + 7] & 0xFF);
		}

		pos += 9;

		return FormulaPart2.ofArea(col1, row1, col2, row2);
	}

	/**
	 * In-place counterpart of readAreaN with no token id byte: words at pos and pos+2, bytes at
	 * pos+4 and pos+6, flags at pos+5 and pos+7.
	 */
	public void shiftArea(int colDelta, int rowDelta)
	{
		if (colDelta != 0)
		{
			if ((data[pos + 5] & 0xFF & 0x80) != 0)
			{
				int col1 = ByteConverter2.toUInt16(data, pos) & 0xFFFF;
                col1 = (col1 - colDelta) & 0xFFFF;
				ShortWriter.write(data, pos, (short) col1);
			}

			if ((data[pos + 7] & 0xFF & 0x80) != 0)
			{
				int col2 = ByteConverter2.toUInt16(data, pos + 2) & 0xFFFF;
                col2 = (col2 - colDelta) & 0xFFFF;
				ShortWriter.write(data, pos + 2, (short) col2);
			}
		}

		if (rowDelta != 0)
		{
			if ((data[pos + 5] & 0xFF & 0x40) != 0)
			{
				data[pos + 4] = (byte) (((data[pos + 4] & 0xFF) - rowDelta) & 0xFF);
			}

			if ((data[pos + 7] & 0xFF & 0x40) != 0)
			{
				data[pos + 6] = (byte) (((data[pos + 6] & 0xFF) - rowDelta) & 0xFF);
			}
		}

        pos += 8;
	}

	/**
	 * Like shiftArea with one delta per field: the first and third arguments adjust the words
	 * guarded by flag 0x80, the second and fourth the bytes guarded by flag 0x40.
	 */
	public void shiftAreaParts(int rowDelta1, int colDelta1, int rowDelta2, int colDelta2)
	{
		if (rowDelta1 != 0)
		{
			if ((data[pos + 5] & 0xFF & 0x80) != 0)
			{
				int col1 = ByteConverter2.toUInt16(data, pos) & 0xFFFF;
                col1 = (col1 - rowDelta1) & 0xFFFF;
				ShortWriter.write(data, pos, (short) col1);
			}
		}

		if (rowDelta2 != 0)
		{
			if ((data[pos + 7] & 0xFF & 0x80) != 0)
			{
				int col2 = ByteConverter2.toUInt16(data, pos + 2) & 0xFFFF;
                col2 = (col2 - rowDelta2) & 0xFFFF;
				ShortWriter.write(data, pos + 2, (short) col2);
			}
		}

		if (colDelta1 != 0)
		{
			if ((data[pos + 5] & 0xFF & 0x40) != 0)
			{
				data[pos + 4] = (byte) (((data[pos + 4] & 0xFF) - colDelta1) & 0xFF);
			}
		}

		if (colDelta2 != 0)
		{
			if ((data[pos + 7] & 0xFF & 0x40) != 0)
			{
				data[pos + 6] = (byte) (((data[pos + 6] & 0xFF) - colDelta2) & 0xFF);
			}
		}

		pos += 8;
	}

	/**
	 * Sheet index at pos+1, corner words at pos+3 and pos+5, byte and flag pairs at pos+7/8 and
	 * pos+9/10. Without offsets the flag bits still stay in the high byte of each second value.
	 */
	public FormulaPart2 readArea3d(FormulaResult result)
	{
		int col1 = ByteConverter2.toUInt16(data, pos + 3) & 0xFFFF;
		int col2 = ByteConverter2.toUInt16(data, pos + 5) & 0xFFFF;

        int row1;
        int row2;

		if (result.hasOffsets)
		{
			int row = data[pos + 8] & 0xFF & 0xC0;

			if ((row & 0x80) != 0)
			{
				col1 = (col1 + result.rowOffset) & 0xFFFF;
			}

			if ((row & 0x40) != 0)
			{
				row1 = (row << 8) | (((data[pos + 7] & 0xFF) + result.columnOffset) & 0xFF);
			}
			else
			{
				row1 = (row << 8) | (data[pos + 7] & 0xFF);
			}

			row = data[pos + 10] & 0xFF & 0xC0;

			if ((row & 0x80) != 0)
			{
				col2 = (col2 + result.rowOffset) & 0xFFFF;
			}

			if ((row & 0x40) != 0)
			{
				row2 = (row << 8) | (((data[pos + 9] & 0xFF) + result.columnOffset) & 0xFF);
			}
			else
			{
				row2 = (row << 8) | (data[pos + 9] & 0xFF);
			}
		}
		else
		{
			row1 = ((data[pos + 8] & 0xFF & 0xC0) << 8) | (data[pos + 7] & 0xFF);
			row2 = ((data[pos + 10] & 0xFF & 0xC0) << 8) | (data[pos + 9] & 0xFF);
		}

		pos += 11;

		if (result.getType() != 3)
		{
            return FormulaPart2.ofArea3d(ByteConverter2.toUInt16(data, pos - 10) & 0xFFFF, col1, row1, col2, row2);
		}
		else
		{
			return FormulaPart2.ofArea3d(result.getContext().getSheets().resolve(ByteConverter2.toUInt16(data, pos - 10) & 0xFFFF), col1, row1, col2, row2);
		}
	}

	/**
	 * Low seven bits of the byte after the token id.
	 */
	public int getArgumentCount()
	{
		return data[pos + 1] & 0xFF & 0x7F;
	}

    /**
     * Returns 0 when no array data remains. Otherwise a one-byte column count and a 16-bit row
     * count, each stored minus one, are packed as rows+1 in the high 32 bits and columns+1 in the
     * low: stored 1 and 2 give (3L << 32) | 2.
     */
    public long readArrayDimensions()
    {
        if (extraPos >= data.length)
        {
            return 0;
        }

        extraPos += 3;
        return ((((long)(ByteConverter2.toUInt16(data, extraPos-2)&0xFFFF)+1) << 32) | (data[extraPos-3] & 0xFF)+1);
    }

	public CellValue readArrayValue()
	{
		// Each value starts with a type byte; numbers, booleans, errors and type 0x00 take 9 bytes
		// in all, while a string follows its type byte.
		switch (data[extraPos])
		{
		case 0x00:
			extraPos += 9;
			return NumberValue2.ZERO;

		case 0x01:
			extraPos += 9;
            double d2 = ByteConverter2.toDouble(data, extraPos-8);
			if (Double.isNaN(d2))
			{
				return ErrorValue.NUM;
			}
			else
			{
				return new NumberValue2(d2);
			}

		case 0x02:
			extraPos++;
			return new CellRef(readExtraString());

		case 0x04:
			extraPos += 9;
			return (data[extraPos - 8] != 0) ? BoolArrayItem.TRUE : BoolArrayItem.FALSE;

		case 0x10:
			extraPos += 9;
			return ErrorValue.fromCode(data[extraPos - 8]);
		}

		// An unknown type byte is logged and gives a blank without moving extraPos, so the next
		// call sees the same byte.
		ExceptionLogger.log("Unrecognized token in additional data: " + (data[extraPos] & 0xFF));

		return BlankValue.INSTANCE;
	}

	public void skipArrayToken()
	{
		pos += 8;
	}

	/**
	 * Walks rows times cols values with the same counts as readArrayDimensions, skipping strings
	 * by their length and every other value as 9 bytes.
	 */
	public void skipArrayData()
	{
		int cols = (data[extraPos] & 0xFF) + 1;
		int rows = (ByteConverter2.toUInt16(data, extraPos + 1) & 0xFFFF) + 1;

		extraPos += 3;
		for (int r = 0; r < rows; r++)
		{
			for (int col = 0; col < cols; col++)
			{
				if (data[extraPos] == 0x02)
				{
					extraPos++;
					skipString(true);
				}
				else
				{
					extraPos += 9;
				}
			}
		}
	}

	/**
	 * With advance set the string comes from the array data at extraPos; otherwise from pos as a
	 * length byte, a flag byte (0 means one byte per character, else two) and the characters.
	 * Length 3 with flag 1 moves pos 1 + 1 + 6 bytes.
	 */
	public String readString(boolean advance)
    {
        if (advance)
        {
            return readExtraString();
        }

        try
        {
            int len = (data[pos] & 0xFF);
            pos++;

            String str;
            if (data[pos] == 0)
            {
                str = RecordUtils.readCompressedString(data, pos + 1, len);
            }
            else
            {
                len <<= 1;
                str = Encoding.getUnicode().getString(data, pos + 1, len);
            }

            pos += len + 1;
            return str;
        }
        catch (Exception e)
        {
            // Any failure while reading or decoding surfaces as a CellsException with code 5.
            throw new CellsException(5, "Invalid formula[string value]");
        }
    }

    /**
     * Repeats readString's length arithmetic without decoding.
     */
    public void skipString(boolean advance)
    {
        if (advance)
        {
            skipExtraString();
        }
        else
        {
            int len = (data[pos] & 0xFF);
            pos++;
            if (data[pos] != 0)
            {
                len <<= 1;
            }

            pos += len + 1;
        }
    }

	/**
	 * The process methods skip a token undecoded: 5 bytes for single references and these two
	 * tokens, 9 for areas, 7 and 11 for the 3-D forms.
	 */
	public boolean processExp()
	{
        pos += 5;
        return true;
	}

	public boolean processTbl()
	{
		pos += 5;
		return true;
	}

	/**
	 * Skips the trailing array data first so extraPos lines up with the next array token, then the
	 * 8-byte token.
	 */
	public boolean processArray()
	{
		skipArrayData();
		pos += 8;
		return true;
	}

	public boolean processRef()
	{
		pos += 5;
		return true;
	}

	public boolean processArea()
	{
		pos += 9;
		return true;
	}

	public boolean processRefErr()
	{
		pos += 5;
		return true;
	}

	public boolean processAreaErr()
	{
		pos += 9;
		return true;
	}

	public boolean processRefN()
	{
		pos += 5;
		return true;
	}

	public boolean processAreaN()
	{
		pos += 9;
		return true;
	}

	/**
	 * register3dRef runs, when track3dRefs is set, after pos has moved past the token.
	 */
	public boolean processRef3d()
	{
		pos += 7;

		if (track3dRefs)
		{
			register3dRef();
		}

		return true;
	}

	public boolean processArea3d()
	{
		pos += 11;

		if (track3dRefs)
		{
			register3dRef();
		}

		return true;
	}

	public boolean processRefErr3d()
	{
		pos += 7;

		if (track3dRefs)
		{
			register3dRef();
		}

		return true;
	}

	public boolean processAreaErr3d()
	{
		pos += 11;

		if (track3dRefs)
		{
			register3dRef();
		}

		return true;
	}
}
