package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ProjectLocaleRecord extends TaggedRecord
{
	private long sysKind;
	private long value;

	@Override
	public int getTypeId()
	{
		return 0x0014;
	}

	@Override
	protected void readBody(BinaryReader2 reader)
	{
		this.sysKind = reader.readInt64();
		this.value = reader.readInt64();
	}

	@Override
	protected void writeBody(BinaryWriter writer)
	{
		// Size of the Value field in bytes.
		writer.writeInt(4L);

		// Value (4 bytes): the English-United States LCID (0x0409).
		writer.writeInt(0x0409L);
	}
}
