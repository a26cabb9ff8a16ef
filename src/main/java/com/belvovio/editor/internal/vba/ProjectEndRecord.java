/*
 * Reads and writes a tagged record with type id 30 that reads two 32-bit values. On write it emits
 * a fixed 4, followed by the low 32 bits of the stored offset.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ProjectEndRecord extends TaggedRecord
{
	private long flags;
	private long offset;

	@Override
	protected void readBody(BinaryReader2 reader)
	{
		this.flags = reader.readUInt32();
		this.offset = reader.readUInt32();
	}

	@Override
	public int getTypeId()
	{
		return 30;
	}

	@Override
	protected void writeBody(BinaryWriter writer)
	{
		writer.writeInt(4L);
		writer.writeInt(this.offset & 0xFFFFFFFFL);
	}
}
