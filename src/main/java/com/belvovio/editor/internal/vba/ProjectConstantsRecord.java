/*
 * Reads and writes a tagged record with type id 4 that holds one code-page string behind a 32-bit
 * length. readBody decodes the string and writeBody writes it back through StringFieldWriter.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ProjectConstantsRecord extends TaggedRecord
{
	private final int codePage;
	private long textLength;
	private String name;

	@Override
	public int getTypeId()
	{
		return 4;
	}

	public ProjectConstantsRecord(int codePage)
	{
		this.codePage = codePage;
	}

	@Override
	protected void readBody(BinaryReader2 reader)
	{
		this.textLength = reader.readUInt32();
		this.name = StringDecoder.decodeString(reader.readBytes(checkedLength(reader, textLength)), codePage);
	}

	/**
	 * Throws VbaFormatException for a negative length, or one longer than the rest of the stream,
	 * before any bytes are read.
	 */
	private static int checkedLength(BinaryReader2 reader, long length)
	{
		if (length < 0 || length > reader.getStream().getLength() - reader.getStream().getPosition())
		{
			throw new VbaFormatException();
		}
		return (int) length;
	}

	@Override
	protected void writeBody(BinaryWriter writer)
	{
		StringFieldWriter.writeLengthPrefixedString(writer, this.name, codePage);
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}
}
