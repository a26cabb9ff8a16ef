package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/** 
 Base abstract class for lookup table representation
*/
public abstract class LookupTable
{
	/** 
	 offset
	*/
	protected long offset;

	/** 
	 Length of lookup table
	*/
	protected int length;
	public final int getLength()
	{
		return length;
	}

	/** 
	 Flags
	*/
	protected FontFlags header;
	public final FontFlags getHeader()
	{
		return header;
	}

	/** 
	 Coverage count
	*/
	protected int coverageCount;
	public final int getCoverageCount()
	{
		return coverageCount;
	}

	/** 
	 Subtables
	*/
	protected List<IndexedRecord> subtables = new List<IndexedRecord>();
	public final List<IndexedRecord> getSubtables()
	{
		return subtables;
	}

	protected LookupTable()
	{

	}

	/** 
	 Loads lookup table with specified offset from reader
	 @param offset Table offset in reader's stream
	 @param reader Binary reader for reading font file
	*/
	public final void load(long offset, FontDataReader reader)
	{
		// The offset is kept as an unsigned 32-bit value.
		this.offset = offset & 0xffffffffL;
		reader.seek(this.offset & 0xffffffffL);

		// These fields are read in stream order: length, flags, subtable offsets, then the
		// optional coverage count. Reordering the reads shifts every later field.
		this.length = reader.readUInt16();
		this.header = new FontFlags(reader.readUInt16());

		List<Integer> subsOffsets;

		subsOffsets = OpenTypeTable.readIntArray(reader);

		// The coverage count is present in the stream only when flag bit 16 is set. Otherwise no
		// bytes are read and it defaults to 0xFFFF.
		coverageCount = header.isBit16Set() ? reader.readUInt16() : 0xFFFF;

		// load record list
		readSubtables(subsOffsets, reader);
	}

	/** 
	 Abstract method for reading subtables with concrete implementation
	 @param subsOffsets Offsets of subtables in reader's stream
	 @param reader Binary reader for reading font file
	*/
	public abstract void readSubtables(List<Integer> subsOffsets, FontDataReader reader);

	/** 
	 Loads subtable
	 @param <T> T subtable type
	 @param indexedRecord IndexedRecord
	 @param reader Binary reader for reading font file
	 @return loaded subtable
	*/
	public static <T extends IndexedRecord> T loadSubtable(T indexedRecord, FontDataReader reader)
	{
		// don't process null subtables
		if ((indexedRecord.getOffset() & 0xffffffffL) == 0)
		{
			// A zero offset means the subtable is absent, so loading it is an error rather than a
			// read at the table start.
			throw new FontStateException("Trying to load table with zero offset");
		}

		indexedRecord.load(reader);

		return indexedRecord;
	}
}
