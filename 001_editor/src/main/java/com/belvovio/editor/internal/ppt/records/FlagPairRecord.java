/*
 * Record of type 0x3FE that carries two booleans in a three-byte payload: a padding byte, then
 * enabled, then hidden.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class FlagPairRecord extends Record
{
	private boolean enabled;
	private boolean hidden;

	FlagPairRecord()
	{
		this.enabled = false;
		this.hidden = false;
		this.getHeader().setRecordType(0x3FE);
	}

	/**
	 * Turns enabled on, unlike the constructor, which clears both flags.
	 */
	final void resetFlags()
	{
		enabled = true;
		hidden = false;
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		reader.readByte(); // blank byte;
		// Any nonzero byte reads as true, and writeData stores each flag back as 0 or 1.
		enabled = reader.readByte() != 0;
		hidden = reader.readByte() != 0;
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		writer.writeByte((byte) 0); // blank byte
		writer.writeByte((byte) (enabled ? 1 : 0));
		writer.writeByte((byte) (hidden ? 1 : 0));
	}

	@Override
	public int getRecordSize()
	{
		return 3;
	}
}
