/*
 * Record of type 11003 with a 20-byte payload: three unsigned 32-bit values kept in long fields,
 * then two signed ints, read and written in that order. getRecordSize reports 20 to match.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class TextRangeRecord extends BlipRecord {
	protected long gapA;
	public final int getGapA() {
		// The cast returns the low 32 bits, so a stored 4294967295 comes back as -1.
		return (int) gapA;
	}

	public final void setGapA(int value) {
		// Masking stores the int's bit pattern as unsigned: setGapA(-1) keeps 4294967295, which
		// writeData writes as 0xFFFFFFFF.
		gapA = (value & 0xFFFFFFFFL);
	}

	protected long gapB;

	protected final void setGapB(int value) {
		gapB = (value & 0xFFFFFFFFL);
	}

	protected long gapC;

	protected int count;

	protected int flags;

	TextRangeRecord() {
		getHeader().setRecordType(11003);
	}

	@Override
	protected void readData(BinaryReader2 reader) {
		this.gapA = reader.readUInt32();
		this.gapB = reader.readUInt32();
		this.gapC = reader.readUInt32();
		this.count = reader.readInt();
		this.flags = reader.readInt();
	}

	@Override
	public void writeData(BinaryWriter writer) {
		writer.writeUInt32(this.gapA & 0xFFFFFFFFL);
		writer.writeUInt32(this.gapB & 0xFFFFFFFFL);
		writer.writeUInt32(this.gapC & 0xFFFFFFFFL);
		writer.writeInt(this.count);
		writer.writeInt(this.flags);
	}

	@Override
	public int getRecordSize() {
	    return 20;
	}
}
