/*
 * Reads and writes a tagged record with type id 13 that holds one code-page text. Reading requires
 * the two fields after the text to be zero. Writing recomputes both length prefixes from the
 * encoded text.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;

public class ReferenceRecord extends TaggedRecord
{
	private final int codePage;
	private long length;
	private long textLength;
	private String text;

	ReferenceRecord(int codePage, String text)
	{
		this.codePage = codePage;
		this.text = text;
	}

	ReferenceRecord(int codePage)
	{
		this.codePage = codePage;
	}

	@Override
	public int getTypeId()
	{
		return 13;
	}

	public final String getText()
	{
		return text;
	}

	@Override
	protected void readBody(BinaryReader2 reader)
	{
		this.length = reader.readUInt32();
		this.textLength = reader.readUInt32();
		this.text = StringDecoder.decodeString(reader.readBytes(checkedLength(reader, textLength)), codePage);

		// Only a zero 32-bit value followed by a zero 16-bit value is accepted; anything else
		// throws VbaFormatException.
		final long unicodeLength = reader.readUInt32();
		if (unicodeLength != 0)
		{
			throw new VbaFormatException();
		}
		final int debugHelpFile2 = reader.readUInt16();
		if (debugHelpFile2 != 0)
		{
			throw new VbaFormatException();
		}
	}

	@Override
	protected void writeBody(BinaryWriter writer)
	{
		final byte[] name = ObjectFactory.createFromInt(this.codePage).encode(this.text);
		this.textLength = name.length & 0xFFFFFFFFL;
		// The total is the text bytes plus 10, which covers the 4-byte text length, the 4-byte
		// zero and the 2-byte zero. For example, a 6-byte name gives 16.
		this.length = ((name.length & 0xFFFFFFFFL) + 10L) & 0xFFFFFFFFL;
		writer.writeInt(this.length);
		writer.writeInt(this.textLength);
		writer.writeBytes(name);
		writer.writeInt(0L);
		writer.writeShort(0);
	}

	private static int checkedLength(BinaryReader2 reader, long length)
	{
		if (length < 0 || length > reader.getStream().getLength() - reader.getStream().getPosition())
		{
			throw new VbaFormatException();
		}
		return (int) length;
	}
}
