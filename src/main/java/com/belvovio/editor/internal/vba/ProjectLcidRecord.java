package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ProjectLcidRecord extends TaggedRecord
{
	private long sysKind;
	private long value;

	@Override
	public int getTypeId()
	{
		return 0x0002;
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
		// SysKind (4 bytes): 4, the size of the Value field.
		writer.writeInt(4L);

		// Value (4 bytes): the project's LCID, English-United States (0x0409).
		writer.writeInt(0x0409L);
	}
}
