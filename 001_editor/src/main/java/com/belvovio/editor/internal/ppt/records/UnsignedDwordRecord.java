/*
 * Record of type 0x2b00 that holds a single unsigned 32-bit value and is always 4 bytes long.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class UnsignedDwordRecord extends Record {
	private long value;

	public UnsignedDwordRecord() {
		getHeader().setRecordType(0x2b00);
	}

	@Override
	protected void readData(BinaryReader2 reader) {
		value = reader.readUInt32();
	}

	@Override
	public void writeData(BinaryWriter writer) {
		// The mask writes only the low 32 bits of the stored long.
		writer.writeUInt32(value & 0xffffffffL);
	}

	@Override
	public int getRecordSize() {
		return 4;
	}
}
