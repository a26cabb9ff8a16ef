/*
 * Record of type 0x7e5 whose body is one signed 32-bit integer, read, written and sized as exactly
 * 4 bytes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Integer value record.
 */
public class ValueRecord2 extends Record {
	private int value;

	public ValueRecord2(){
		getHeader().setRecordType(0x7e5);
		this.value = 0;
	}

	@Override
	protected void readData(BinaryReader2 reader) {
		// Any 32-bit pattern is accepted, and negative values round-trip unchanged.
		value = reader.readInt32();
	}

	@Override
	public void writeData(BinaryWriter writer) {
		writer.writeInt(value);
	}

	@Override
	public int getRecordSize() {
		return 4;
	}
	
	public final int getValue(){
		return this.value;
	}
	
	public final void setValue(int value) {
		this.value = value;
	}
}
