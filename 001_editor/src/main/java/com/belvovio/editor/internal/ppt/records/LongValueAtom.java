/*
 * Record carrying one unsigned 32-bit value, with a fixed four-byte payload.
 */
package com.belvovio.editor.internal.ppt.records;

public class LongValueAtom extends Record
{
	private long value;

	LongValueAtom()
	{
		getHeader().setRecordType(11021);
	}

	@Override
	protected void readData(com.belvovio.editor.internal.io2.BinaryReader2 bin)
	{
		// The value is read unsigned into a long, so it ranges from 0 to 4294967295.
		this.value = (long)bin.readUInt32();
	}

	@Override
	public void writeData(com.belvovio.editor.internal.io2.BinaryWriter bw)
	{
		// Only the low 32 bits are written, matching the four bytes getRecordSize reports.
		bw.writeInt((long)(this.value & 0xFFFFFFFFL));
	}

	@Override
	public int getRecordSize()
	{
		return 4;
	}
}
