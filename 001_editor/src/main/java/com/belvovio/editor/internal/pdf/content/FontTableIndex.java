/*
 * Reads an index table from a font stream: a header of version, entry count and entry size, then
 * count entries, each read as key, value and data, with the data read using loca. A null record
 * yields an empty index with zero fields and null entries.
 */
package com.belvovio.editor.internal.pdf.content;

public class FontTableIndex
{
	public FontTableIndex(TableReader reader, TableRecord record, int loca)
		throws Exception
	{
		if (record == null)
		{
			version = 0;
			count = 0;
			entrySize = 0;
			entries = null;
		}
		else
		{
			// Read index header.
			reader.getStream().seek(record.getOffset());
			version = reader.readInt();
			count = reader.readShort();
			entrySize = reader.readUShort();

			// Read index entries.
			entries = new TableEntry[count];
			for (int i = 0; i < count; i++)
			{
				// Each entry is read from offset + 8 + i*entrySize, so bytes past what the reads
				// consume are skipped. Example: entrySize 12 puts entry 2 at offset + 32.
				reader.getStream().seek(record.getOffset() + FontTableIndex.HeaderSize 
						+ i * entrySize);
				TableEntry entry = new TableEntry();
				entry.setKey(reader.readEntryValue());
				entry.setValue(reader.readEntryValue());
				entry.setData(reader.readEntryData(loca));
				entries[i] = entry;
			}
		}
	}

	public final int version;
	public final short count;
	public final int entrySize;
	public final TableEntry[] entries;

	/**
	 * 8 bytes = the int version plus the short count plus the unsigned short entry size.
	 */
	private static final int HeaderSize = 8;
}
