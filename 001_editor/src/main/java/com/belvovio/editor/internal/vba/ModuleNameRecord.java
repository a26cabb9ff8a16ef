/*
 * Reads and writes a tagged record with type id 5. It holds a code-page name and a Unicode
 * description separated by a 16-bit marker of 64. readBody checks the marker and both lengths and
 * throws VbaFormatException on a mismatch. writeBody writes the two strings back through
 * StringFieldWriter around the same marker.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class ModuleNameRecord extends TaggedRecord
{
	private final int codePage;
	private long nameLength;
	private String name;
	private long descriptionLength;
	private String description;

	public ModuleNameRecord(int codePage)
	{
		this.codePage = codePage;
	}

	@Override
	public int getTypeId()
	{
		return 5;
	}

	@Override
	protected void readBody(BinaryReader2 reader)
	{
		// writeBody never uses the stored lengths, so setName and setDescription need not keep
		// them in step with the strings.
		this.nameLength = reader.readUInt32();
		this.name = StringDecoder.decodeString(reader.readBytes(checkedLength(reader, this.nameLength)), this.codePage);
		final int tag = reader.readUInt16();
		if (tag != 64)
		{
			throw new VbaFormatException();
		}
		this.descriptionLength = reader.readUInt32();
		this.description = RecordReaderUtil.readString(reader, checkedLength(reader, this.descriptionLength),
				TextEncoding.getUnicode());
	}

	/**
	 * Rejects a negative length, or one beyond the bytes remaining, before readBytes is called.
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
		StringFieldWriter.writeLengthPrefixedString(writer, this.name, this.codePage);
		writer.writeShort(64);
		StringFieldWriter.writeLengthPrefixedString(writer, this.description, TextEncoding.getUnicode());
	}

	public final void setName(String value)
	{
		name = value;
	}

	public final void setDescription(String value)
	{
		description = value;
	}
}
