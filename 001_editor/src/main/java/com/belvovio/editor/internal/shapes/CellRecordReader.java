/*
 * Decodes a row's packed cell records into sheet cells: applyRecords cuts the data buffer into one
 * slice per used column, createCell reads each slice's flag word, and the apply methods consume
 * its fields in flag order, each returning the position after what it read.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;

class CellRecordReader extends CellRecordReader2
{
	 CellRecordReader(SheetReader sheetReader)
	 {
	    super(sheetReader);
     }

	/**
	 * A two-byte offset counts four-byte units, so an entry of 3 starts that column's record at
	 * byte 12; each record ends where the next used column's record begins, and the last one ends
	 * at data.length.
	 */
	@Override void applyRecords(int row, int offsetIndex, byte[] data, byte[] columnOffsets) throws Exception 	
	{
		if ((data == null) || (offsetIndex <= 0))
		    return;

		int index = -1;			
		int pos = 0;
		int offset = 0;

		// find the first used column; 0xFFFF marks an empty column
		for (; pos < columnOffsets.length; pos += 2)
		{
			index++;
		
			if (((columnOffsets[pos] & 0xff) != 255) || ((columnOffsets[1 + pos] & 0xff) != 255))
			{
				offset = (ByteConverter2.toInt16(columnOffsets, pos) & 0xffff) << 2;
				break;
			}
		}

		// Only an empty columnOffsets leaves index at -1.
		if (index == -1)
			return;

		Row r1 = cells.getRows().get(row);
		int nextIndex = index;

		for (int i = 0; (i < offsetIndex) && (pos < columnOffsets.length); )
		{
			i++;			
            int nextOffset = data.length;

			if (i < offsetIndex)
			{
				pos += 2;
				for (; pos < columnOffsets.length; pos += 2)
				{
					nextIndex++;
		
					if (((columnOffsets[pos] & 0xff) != 255) || ((columnOffsets[1 + pos] & 0xff) != 255))
					{
                        nextOffset = (ByteConverter2.toInt16(columnOffsets, pos) & 0xffff) << 2;
						break;
					}
				}
			}

			// Cleared for each cell so that a style left over from an earlier cell is not applied
			// to this one.
			lastStyle = null;
			var cell = createCell(data, offset, nextOffset - 1, r1, index);
			if ((cell != null) && (lastStyle != null))
				cell.applyFormat(lastStyle);
		
			index = nextIndex;
			offset = nextOffset;
		}		
	}

	/**
	 * Fields follow eight header bytes and a 32-bit flag word, in the order of these checks, so
	 * reordering the checks misreads every later field; for example, flags 0x21 read a typed value
	 * and then a slot-0 style.
	 */
	@Override Cell createCell(byte[] data, int index, int count, Row row, int columnIndex) throws Exception 
	{
		lastRecordKey = -1;
		int pos = index;

		Cell c1 = row.getOrCreateCell(columnIndex);
		var attribute = data[1 + pos];
		index += 8;

		var flags = ByteConverter2.toInt32(data, index);
        index += 4;
		int dataEnd = index + 4 * ArgumentChecker.countBits(flags & 0xffff);

		if ((flags & 0x1f) != 0)
			index = applyTypedValue(data, index, c1, attribute);

		if ((flags & 0x20) != 0)
        {
            index = applyStyle(data, index, c1, 0);
        }

		if ((flags & 0x180) != 0)
		{
			index += 8;
		}

		if ((flags & 0x40) != 0)
		{
            index = applyStyle(data, index, c1, 1);
		} 
		
		if ((flags & 0x200) != 0)		
            index = applyBinaryValue(data, index, c1);
		
		// Extra four-byte fields come before the named style: one when 0x1000 and 0x2000 are both
		// set, and one for 0x8000.
		if ((flags & 0xb000) != 0)
		{
			if ((flags & 0x3000) == 0x3000)
				index += 4;

			if ((flags & 0x8000) != 0)
				index += 4;

			index = applyNamedStyle(data, index, c1);
		}
		
		if ((flags & 0x80000) != 0)
            applyHyperlink(data, index, c1);

		return c1;
	}

	/**
	 * Returns the index past the value: 16 bytes for 0x02, 8 for dates and booleans, and 4 for
	 * string ids, frames and unknown types.
	 */
	@Override int applyTypedValue(byte[] data, int index, Cell cell, byte type) throws Exception 
	{		
		switch (type) 
		{
			case 0x02:
				{
					cell.setTypedValue(1, Double.valueOf(ShortWriter.toDouble(data, index)));
					index += 16;
				}
				break;
			case 0x03:
				var id = ByteConverter2.toInt32(data, index);
				// An unknown id changes nothing, but its four bytes are still skipped.
				if (context.formatsById.containsKey(id))
				{
					StringToken token = (StringToken)context.formatsById.get(id);
					if (cell.isFormula())
						cell.setTypedValue(4, token.text);
				    else
				    {
						cell.setSharedValue(4, token, false);
					}
				}
				index += 4;
				break;
			case 0x05:
				{
					// The stored double counts seconds; it becomes a date and then a serial number
					// under the workbook's 1904 setting.
					var dt = ByteConverter2.toDouble(data, index);
					var date1 = SpreadsheetUtils.secondsToDateTime(dt);
					var num2 = CellsHelper.getDoubleFromDateTime(date1, cell.getWorksheet().getWorkbook().getSettings().getDate1904());
					// dates before the workbook epoch are stored as text
					if (num2 < 0.0)
                        cell.setTypedValue(4, formatDate(date1));
				    else					
                        cell.setTypedValue(1, Double.valueOf(num2));					
					index += 8;
				}
				break; 
			case 0x06:
				cell.setTypedValue(2, (ByteConverter2.toDouble(data, index) == 0.0) ? false : true);
				index += 8;
				break;
			case 0x09:
            {
                applyFrame(data, index, cell);
                index += 4;
            }
            break;            
			default:	
        		index += 4;
        		break;
		}

		return index;
	}
}
