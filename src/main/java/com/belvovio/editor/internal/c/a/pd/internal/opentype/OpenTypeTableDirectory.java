/*
 * Reads an OpenType table directory in big-endian order from the start of a byte array. It reads
 * the sfnt version, the table count and three search fields, then one record per table holding a
 * tag, a checksum, an offset and a length, each as a 32-bit value. Records tagged DSIG are read
 * but not kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;

/**
 * Represents the OpenType table directory. Tables tagged "DSIG" are left out.
 * 
 */
class OpenTypeTableDirectory {
	public static final int DIRECTORY_ENTRY_SIZE = 12;

	public long sfntVersion;
	public int numTables;
	public int searchRange;
	public int entrySelector;
	public int rangeShift;
	public TableHeader[] tables;

	public OpenTypeTableDirectory(byte[] data) {
		Assert.isTrue(data != null, "Data can not be null");

		BigEndianReader reader = new BigEndianReader(data);
		sfntVersion = reader.readUInt32();
		numTables = reader.readUInt16();
		searchRange = reader.readUInt16();
		entrySelector = reader.readUInt16();
		rangeShift = reader.readUInt16();

		// The count is read as an unsigned 16-bit value, so masking keeps the loop bound between 0
		// and 65535.
		int size = (int) (numTables & 0xffffL);
		GenericList<TableHeader> reducedTables = new GenericList<TableHeader>(size);
		for (int i = 0; i < (numTables & 0xffffL); i++) {
			TableHeader table = new TableHeader();
			table.tag = TableTags.toTag(reader.readUInt32());
			table.checksum = reader.readUInt32();
			table.offset = reader.readUInt32();
			table.length = reader.readUInt32();
			if (!StringUtil.equals(table.tag, "DSIG")) {
				reducedTables.addItem(table);
			}
		}
		// numTables is overwritten with the kept count so it matches tables.length, while
		// searchRange and the other search fields keep their header values.
		numTables = reducedTables.size();
		tables = reducedTables.toArray(new TableHeader[] {});
	}
}
