/*
 * Reference of type 13 carrying a library id. write emits the name as field 22 and as a record 62
 * in the default code page, then the type and a size equal to the id's encoded length plus 10. The
 * id text, a zero int and a zero short follow. readBody reads that same tail and keeps only the
 * id.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;

final class VbaLibraryReference extends VbaReference
{
	private String libId;

	VbaLibraryReference(String name)
	{
		super(name);
	}

	@Override
	final void write(BinaryRecordWriter writer) throws Exception
	{
		writer.writeStringField((short) 22, this.getName());
		writer.writeStringRecord((short) 62, CodePage.getDefault(), this.getName());
		writer.writeShort((short) this.getType());
		byte[] libIdBytes = writer.getEncoding().encode(this.getLibId());
		writer.writeInt(10 + libIdBytes.length);
		writer.writeText(this.getLibId());
		writer.writeInt(0);
		writer.writeZeroShort((short) 0);
	}

	@Override
	final void readBody(DataStreamReader reader) throws Exception
	{
		reader.readInt();
		this.libId = reader.readString();
		reader.readInt();
		reader.readShortValue();
	}

	@Override
	final public int getType()
	{
		return 13;
	}

	@Override
	final public String getLibId()
	{
		return this.libId;
	}
}
