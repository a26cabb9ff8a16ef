package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.MemoryStream2;

/** 
 A block with data that is extracted from table data during load and restored to the block during save
*/

public class EncodedBlock extends DataBlock2
{
	public byte[] data;
	
	public EncodedBlock(FontTableSet fontTables, TtfFont footprint)
	{
		super(fontTables, footprint);
	}

	public EncodedBlock(FontTableNode locator, long footprint, long length, long key)
	{
		super(locator, footprint, length, key);
	}

	public final byte[] getData()
	{
		// load() runs first, so data is filled on first access.
		this.load();
		return data;
	}
	
	@Override
	public void parseBlock(FontDataReader reader)
	{
		super.parseBlock(reader);
	}
	
	/** 
	 Reads the data
	 
	 @param reader The reader
	*/
	
	@Override
	public void readBlock(FontDataReader reader)
	{
		super.readBlock(reader);
		
		// The position comes from getLength() and the byte count from getChecksumBase(). The count
		// is narrowed to int.
		reader.seek(this.getLength() & 0xffffffffL);
		
		this.data = reader.readBytes((int)this.getChecksumBase());
	}
	
	/** 
	 Builds the table block
	 
	 @param blocks Sources of the table groups
	 @param footprint Offsets of the tables in groups
	 @param length Lengths of the tables in groups
	*/
	
	@Override
	public void extractBlock(byte[][] blocks, long[] footprint, long[] length)
	{
		// A raw block is rebuilt: the stored bytes are written first and writeBlock output
		// follows. Other blocks use the base logic.
		if (this.isRawBlock())
		{
			MemoryStream2 memStream = new MemoryStream2();
			try
			{
				BigEndianWriter writer = new BigEndianWriter(memStream, true);
				try
				{
					// With no data loaded, the block holds only what writeBlock writes.
					if (data != null)
					{
						writer.writeBytes(data);
					}
					
					writeBlock(writer, memStream, blocks, footprint, length);
				}
				finally
				{
					// The writer wraps memStream, so it is disposed before the stream.
					if (writer != null)
					{
						writer.dispose();
					}
				}
			}
			finally
			{
				if (memStream != null)
				{
					memStream.dispose();
				}
			}
		}
		else
		{
			super.extractBlock(blocks, footprint, length);
		}
	}
}
