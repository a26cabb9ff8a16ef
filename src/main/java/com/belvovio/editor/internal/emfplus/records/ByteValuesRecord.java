/*
 * Exposes two byte values and has no payload: the first maps onto the parent's level accessors and
 * the second onto the low byte of the flags word.
 */
package com.belvovio.editor.internal.emfplus.records;

public class ByteValuesRecord extends AbstractLevelRecord {
	public ByteValuesRecord() {
		setType((short) 16436);
	}

	public ByteValuesRecord(EmfPlusRecord2 prevRecord) {
		super(prevRecord);
	}

	public final byte getFirstByte() {
		return this.getLevel();
	}

	public final void setFirstByte(byte value) {
		this.setLevel(value);
	}

	public final byte getSecondByte() {
		return this.getFlagsLowByte();
	}

	public final void setSecondByte(byte value) {
		this.setFlagsLowByte(value);
	}

	@Override
	public int getPayloadSize() {
		return 0;
	}
}
