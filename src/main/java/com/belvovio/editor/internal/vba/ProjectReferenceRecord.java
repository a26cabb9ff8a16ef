package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

class ProjectReferenceRecord extends TaggedRecord
{
	private final int codePage;
	private long nameOffset;
	private String name;
	private long valueOffset;
	private String value;

	public ProjectReferenceRecord(int codePage)
	{
		this.codePage = codePage;
	}

	@Override
	public int getTypeId()
	{
		return 0x0006;
	}

	@Override
	protected void readBody(BinaryReader2 reader)
	{
		// Size of the name in bytes.
		nameOffset = reader.readInt64();

		// Name, decoded with the project's code page.
		this.name = StringDecoder.decodeString(
				reader.readBytes((int) nameOffset), this.codePage);

		// Separator, must be 0x003D.
		if ((reader.readUInt16() & 0xffff) != 0x003D)
		{
			throw new VbaFormatException();
		}

		// Size of the value in bytes.
		valueOffset = reader.readInt64();

		// Value, decoded with the project's code page.
		this.value = StringDecoder.decodeString(
				reader.readBytes((int) valueOffset), this.codePage);
	}

	@Override
	protected void writeBody(BinaryWriter writer)
	{
		StringFieldWriter.writeLengthPrefixedString(writer, this.name, this.codePage);
		writer.writeShort(0x003D);
		StringFieldWriter.writeLengthPrefixedString(writer, this.value, this.codePage);
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final void setValue(String value)
	{
		this.value = value;
	}
}
