package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

/**
 * Index entry.
 */
public class IndexEntry {
	
	/**
	 * Unsigned 32-bit on disk, held in a long.
	 */
	private long offset;
	private int index;

	public long getOffset() {
		return offset;
	}    

	public int getIndex() {
		return index;
	}

	public IndexEntry(long offset, int index) {
		this.offset = offset;
		this.index = index;
	}

	/**
	 * Initializes a new instance of the class.
	 * 
	 * @param reader Reader to create index entry from.
	 */
	IndexEntry(BinaryReader2 reader) {
		// Read order must match write: offset, then index, 8 bytes in all.
		offset = reader.readUInt32();
		index = reader.readInt();
	}

	void write(BinaryWriter writer) {
		writer.writeUInt32(offset);
		// A negative index is passed through MiscUtils.unsignedInt before it is written as 4
		// bytes.
		writer.writeUInt32(MiscUtils.unsignedInt(index));
	}
}
