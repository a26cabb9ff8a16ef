package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/** 
 List of object records
*/
public class ItemListRecord extends IndexedRecord
{
	private CoverageTable2 header;
	
	/** 
	 Header
	*/
	public final CoverageTable2 getHeader()
	{
		return header;
	}
	
	private List<CoverageRecordSet> entries;
	
	/** 
	 Record by index
	 
	 @param index Index
	 @return The record at the index
	*/
	public final CoverageRecordSet getEntry(int index)
	{
		return this.entries.get_Item(index);
	}
	
	/** 
	 List table of simple object records
	 
	 @param offset The offset.
	 @param type Type
	*/
	public ItemListRecord(long offset, int type)
	{
		super(offset, type);
		this.entries = new List<CoverageRecordSet>();
	}
	
	/** 
	 Reads a table of object simple records
	 
	 @param reader The reader
	*/
	
	@Override
	public void load(FontDataReader reader)
	{
		// Reading starts 2 bytes past the table start. The seek is skipped when the reader is
		// already there.
		if (reader.getPosition() != ((this.offset & 0xFFFFFFFFL) + 2 & 0xFFFFFFFFL))
		{
			reader.seek((this.offset & 0xFFFFFFFFL) + 2 & 0xFFFFFFFFL);
		}
		
		int headerOffset = (int)(reader.readUInt16() & 0xffff);
		// The header offset and all entry offsets are read before any subtable is loaded, because
		// readTable moves the reader.
		List entryOffsets = this.readIntArray(reader);
		this.header = readTable(new CoverageTable2(this.offset & 0xFFFFFFFFL, headerOffset), reader);
		
		for (int i = 0; i < entryOffsets.size(); i++)
		{
			// Entry offsets are masked to 16 bits and taken relative to this table's offset.
			this.entries.addItem(readTable(new CoverageRecordSet(this.offset & 0xFFFFFFFFL, ((Integer)entryOffsets.get_Item(i)).intValue() & 0xffff), reader));
		}
	}
}
