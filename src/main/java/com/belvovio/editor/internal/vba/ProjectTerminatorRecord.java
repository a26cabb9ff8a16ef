/*
 * Terminator record with type id 0x0025 whose body is a single reserved value.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ProjectTerminatorRecord extends TaggedRecord
{
	@Override
	public int getTypeId()
	{
		return 0x0025;
	}

	@Override
	protected void readBody(BinaryReader2 reader)
	{
		// Only the low 32 bits of the value read are checked; any nonzero bit there is a format
		// error.
		if ((reader.readInt64() & 0xffffffffL) != 0x00000000L)
		{
			throw new VbaFormatException();
		}
	}

	@Override
	protected void writeBody(BinaryWriter writer)
	{
		// Reserved, must be zero.
		writer.writeInt(0L);
	}
}
