/*
 * Parses an anchor record from font data. load seeks to the table offset and reads a format
 * number, rejecting any value above 3. It then reads two signed 16-bit values and the extra data
 * for that format: nothing more for format 1, a page number for format 2, and two device tables at
 * table-relative offsets for formats 0 and 3.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AnchorTable2 extends OpenTypeTable
{
	private int formatNumber;
	private short startValue;
	private short endValue;
	/**
	 * Set only for format 2; stays 0 for the other formats.
	 */
	private int pageNumber = 0;
	private DeviceTable firstAnchor;
	private DeviceTable secondAnchor;
	
	public final int getFormatNumber()
	{
		return formatNumber;
	}
	
	public final short getStartValue()
	{
		return startValue;
	}
	
	public final short getEndValue()
	{
		return endValue;
	}
	
	/** 
	 First device table of the anchor
	*/
	public final DeviceTable getFirstAnchor()
	{
		return firstAnchor;
	}
	
	/** 
	 Base table
	 
	 @param offset The offset.
	*/
	public AnchorTable2(long offset)
	{
		super(offset);
	}
	
	/** 
	 Reads the anchor table
	 
	 @param reader The reader
	*/
	
	@Override
	public void load(FontDataReader reader)
	{
		// The offset is masked to an unsigned 32-bit position before seeking.
		reader.seek(this.offset & 0xFFFFFFFFL);
		
		formatNumber = (int)(reader.readUInt16() & 0xffff);
		
		// Read as unsigned 16 bits, so the value is never negative; a value above 3 throws before
		// any further field is read.
		if (formatNumber < 0 || formatNumber > 3)
		{
			throw new FontStateException(StringHelper.format("incorrect format number = {0} for Anchor Table", new Object[] { Integer.valueOf(formatNumber) }));
		}
		
		startValue = reader.readInt16();
		endValue = reader.readInt16();
		
		if (this.formatNumber == 1)
		{
			return;
		}
		
		if (this.formatNumber == 2)
		{
			this.pageNumber = (int)(reader.readUInt16() & 0xffff);
			return;
		}
		
		// Reached only for formats 0 and 3.
		int anchorOffset1 = (int)(reader.readUInt16() & 0xffff);
		int anchorOffset2 = (int)(reader.readUInt16() & 0xffff);
		
		// Offsets count from this table's start, so offset 100 with anchorOffset1 10 reads a
		// device table at 110; a zero offset leaves the field null.
		this.firstAnchor = anchorOffset1 == 0 ? null : OpenTypeTable.readTable(new DeviceTable((this.offset & 0xFFFFFFFFL) + anchorOffset1 & 0xFFFFFFFFL), reader);
		this.secondAnchor = anchorOffset2 == 0 ? null : OpenTypeTable.readTable(new DeviceTable((this.offset & 0xFFFFFFFFL) + anchorOffset2 & 0xFFFFFFFFL), reader);
	}
}
