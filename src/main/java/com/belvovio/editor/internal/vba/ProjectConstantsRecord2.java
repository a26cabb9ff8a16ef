/*
 * Tagged record with type id 0x0001 that reads two 64-bit fields into sysKind and value, but
 * writes a fixed body made of a size field followed by a value.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ProjectConstantsRecord2 extends TaggedRecord
{
	private long sysKind;
	private long value;

	@Override
	public int getTypeId()
	{
		return 0x0001;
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
		// Size of the value field in bytes.
		writer.writeInt(4L);

		// Value: always written as 1.
		writer.writeInt(1L);
	}

	public final void setValue(long value)
	{
		this.value = value;
	}
}
