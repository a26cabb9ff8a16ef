/*
 * Builds the 38-byte payload for a record of type 2197 that describes a sort over a cell area.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class SortRecord extends RecordBase2
{
	SortRecord()
	{
		this.setType(2197);
	}
	
	void writeSort(DataSorter sorter, CellArea area)
	{
		this.setLengthInt(38);
		this.data = new byte[this.getLength()];
		// Bytes 0-1 repeat the type in little-endian order: 0x95 (-107) plus 8 × 256 is 2197.
		this.data[0] = -107;
		this.data[1] = 8;
		// Byte 12 takes 1 for left-to-right, 2 for case-sensitive, 4 for sortFlag, and the area
		// type from bit 3 upward, so an AutoFilter owner adds 16.
		if (sorter.getSortLeftToRight())
			this.data[12] = (byte) (this.data[12] | 1);
		if (sorter.getCaseSensitive())
			this.data[12] = (byte) (this.data[12] | 2);
		if (sorter.sortFlag != 0)
			this.data[12] = (byte) (this.data[12] | 4);
	
		int sparedType = 0;
		if (sorter.getOwner() instanceof AutoFilter)
		{
			sparedType = 2;
		}
	
		this.data[12] |= (byte) ((sparedType & 255) << 3);
	
		// Bytes 14-29 hold start row, end row, start column and end column as four-byte values,
		// and bytes 30-33 hold the key count. Bytes 2-11, 13 and 34-37 stay zero.
		System.arraycopy(ByteConverter2.getBytes(area.StartRow), 0, this.data, 14, 4);
		System.arraycopy(ByteConverter2.getBytes(area.EndRow), 0, this.data, 18, 4);
		System.arraycopy(ByteConverter2.getBytes(area.StartColumn), 0, this.data, 22, 4);
		System.arraycopy(ByteConverter2.getBytes(area.EndColumn), 0, this.data, 26, 4);
	
		System.arraycopy(ByteConverter2.getBytes(sorter.getKeys().getCount()), 0, this.data, 30, 4);
	}
}
