/*
 * Reads and writes a tagged record with type id 26. It holds a code-page name string, a fixed
 * 16-bit marker of 50, and a Unicode doc string. readBody checks the marker and both lengths and
 * throws VbaFormatException on any mismatch. writeBody emits the two strings back through
 * StringFieldWriter in the same order around that marker.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class ModuleDocStringRecord extends TaggedRecord
{
	private final int codePage;
	private long nameLength;
	private String name;
	private long descriptionLength;
	private String docString;

	@Override
	public int getTypeId()
	{
		return 26;
	}

	/**
	 * Uses the module name as both the name and the doc string, so a record written before any
	 * change carries the same text twice.
	 */
	public ModuleDocStringRecord(int codePage, String moduleName)
	{
		this.codePage = codePage;
		this.name = moduleName;
		this.docString = moduleName;
	}

	public ModuleDocStringRecord(int codePage)
	{
		this.codePage = codePage;
	}

	@Override
	protected void readBody(BinaryReader2 reader)
	{
		this.nameLength = reader.readUInt32();
		this.name = StringDecoder.decodeString(reader.readBytes(checkedLength(reader, this.nameLength)), this.codePage);
		final int tag = reader.readUInt16();
		if (tag != 50)
		{
			throw new VbaFormatException();
		}
		this.descriptionLength = reader.readUInt32();
		this.docString = RecordReaderUtil.readString(reader, checkedLength(reader, this.descriptionLength),
				TextEncoding.getUnicode());
	}

	/**
	 * Returns the length as an int only if it is not negative and fits in the bytes left in the
	 * stream. For example, a length of 10 with 6 bytes left throws VbaFormatException before
	 * readBytes runs.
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
		writer.writeShort(50);
		StringFieldWriter.writeLengthPrefixedString(writer, this.docString, TextEncoding.getUnicode());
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
