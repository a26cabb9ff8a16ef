/*
 * Encodes the first three key field names of a DataSorter and its sort options into the payload of
 * a type 144 record. It can also append an extra block after the base record when writing.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class DataSorterRecord extends RecordBase2
{
	private byte[] data5;
	
	boolean unsupported;
	
	/**
	 * Returns false when there are no keys or the first key has no field name. Bytes 0-1 take the
	 * option bits and bytes 2-4 the character lengths of names 1-3, cut to a byte. After those,
	 * each name gets a flag byte followed by its compressed bytes; the flag is 1 when the byte
	 * count differs from the character count. Names "A" and "Price" at one byte per character give
	 * a size of 6 + 2 + 6 = 14.
	 */
	boolean fromSorter(DataSorter sorter)
	{
		if (sorter.getKeys() == null || sorter.getKeys().getCount() == 0)
		{
			return false;
		}
		
		String x1 = null;
		String x2 = null;
		String x3 = null;
		
		for (int i = 0; i < sorter.getKeys().getCount(); i++)
		{
			DataSorterKey k = sorter.getKeys().get(i);
			// at most three keys fit into the record
			if (i > 2)
			{
				this.unsupported = true;
				break;
			}
			switch (i)
			{
				case 0:
					x1 = k.fieldName;
					this.unsupported = x1 == null;
					break;
				case 1:
					x2 = k.fieldName;
					this.unsupported = x2 == null;
					break;
				case 2:
					x3 = k.fieldName;
					this.unsupported = x3 == null;
					break;
				default:
					break;
			}
		}
		
		if (x1 == null)
		{
			return false;
		}
		
		int size = 6;
		byte[] bcol1 = null;
		byte[] bcol2 = null;
		byte[] bcol3 = null;
		
		if (x1 != null)
		{
			bcol1 = UnicodeStringHelper.toCompressedBytes(x1);
			size += bcol1.length + 1;
		}
		
		if (x2 != null)
		{
			bcol2 = UnicodeStringHelper.toCompressedBytes(x2);
			size += bcol2.length + 1;
		}
		
		if (x3 != null)
		{
			bcol3 = UnicodeStringHelper.toCompressedBytes(x3);
			size += bcol3.length + 1;
		}
		
		this.data = new byte[size];
		
		// The option bits include 1 for left-to-right, 2 when any key's order is 1, and 1024 for
		// sortFlag.
		short operators = 0;
		if (sorter.getSortLeftToRight())
			operators |= 1;
		if (sorter.getCaseSensitive())
			operators |= 10;
		if (sorter.sortFlag != 0)
			operators |= 1024;
		
		int offset = 5;
		
		if (bcol1 != null)
		{
			this.data[2] = (byte) x1.length();
			if (bcol1.length != x1.length())
				this.data[offset] = 1;
			if (sorter.getOrder1() == 1)
				operators |= 2;
			
			offset++;
			System.arraycopy(bcol1, 0, this.data, offset, bcol1.length);
			offset += bcol1.length;
		}
		
		if (bcol2 != null)
		{
			this.data[3] = (byte) x2.length();
			if (bcol2.length != x2.length())
				this.data[offset] = 1;
			if (sorter.getOrder2() == 1)
				operators |= 2;
			
			offset++;
			System.arraycopy(bcol2, 0, this.data, offset, bcol2.length);
			offset += bcol2.length;
		}
		
		if (bcol3 != null)
		{
			this.data[4] = (byte) x3.length();
			if (bcol3.length != x3.length())
				this.data[offset] = 1;
			if (sorter.getOrder3() == 1)
				operators |= 2;
			
			offset++;
			System.arraycopy(bcol3, 0, this.data, offset, bcol3.length);
			offset += bcol3.length;
		}
	
		if (sorter.sortMethod != 0)
		{
			// The low 8 bits of the sort method go in from bit 5 upward, so method 1 adds 32.
			operators |= (short) ((sorter.sortMethod & 255) << 5);
		}
		System.arraycopy(ByteConverter2.getBytes(operators), 0, this.data, 0, 2);
		
		this.setLength((short) size);
		
		return true;
	}
	
	DataSorterRecord()
	{
		this.setType(144);
	}
	
	/**
	 * After the base record, the extra block is written only when data5 is set: the value 512,
	 * then its length as a 16-bit value, then its bytes.
	 */
	@Override
	void write(RecordWriter writer) throws Exception
	{
		super.write(writer);
		if (this.data5 != null)
		{
			writer.writeUInt16(512);
			writer.writeInt16((short) this.data5.length);
			writer.writeBytes(this.data5);
		}
	}
	
}
