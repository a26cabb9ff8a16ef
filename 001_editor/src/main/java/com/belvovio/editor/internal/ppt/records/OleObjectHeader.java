/*
 * Reads and writes one binary record: a 32-bit size, a zero-terminated name, then an optional
 * 16-byte class id followed by two 32-bit values. readFrom decides from the stored size whether
 * that optional block is present, and otherwise skips any extra bytes. getSize and writeTo do not
 * reuse the size that was read; they recompute it from the current name and from whether all three
 * optional values are set.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public final class OleObjectHeader extends BinaryRecord2 {
	private long size;
	/**
	 * The result counts the encoded name bytes plus 1 for the terminator, plus 24 when the
	 * optional block is present. The 4-byte size field itself is not counted. Example: a name that
	 * encodes to 3 bytes, with the block present, gives 1 + 3 + 24 = 28.
	 */
	public final long getSize() {
		long actualSize = 1L;
		actualSize = (actualSize + TextEncodings.getEncoding().getBytes(this.getName()).length) & 0xFFFFFFFFL;
		if (this.classId.hasValue() && this.stateBits.hasValue() && this.flags.hasValue())
		{
			// class id and the two flag values
			actualSize = (actualSize + 24L + 0L) & 0xFFFFFFFFL;
		}
		return actualSize;
	}

	private Nullable<Guid2> classId = new Nullable<Guid2>();
	private Nullable<Long> stateBits = new Nullable<Long>();
	private Nullable<Long> flags = new Nullable<Long>();
	private String name;

	public final String getName() {
		return this.name;
	}

	public final void setName(String value) {
		this.name = value;
	}

	@Override
	public long getLength() {
		return this.getSize();
	}

	@Override
	public Guid2 getType() {
		return MonikerFactory.fileMonikerId;
	}

	@Override
	public void readFrom(BinaryReader2 reader) {
		//Record size
		size = reader.readUInt32();

		setName(readName(reader));

		// Encoded name length plus its terminator, used to read the size. Example: with a 3-byte
		// name this is 4, so a size of 28 reads the optional block, while a size of 10 skips 6
		// bytes.
		final int actualSize = ((int)TextEncodings.getEncoding().getBytes(this.getName()).length)+1;

		//Read CLSID and 2 flag states
		if ((size & 0xffffffffl) == 24+actualSize)
		{
			classId = new Nullable<Guid2>(new Guid2(reader.readBytes(16)));

			stateBits = new Nullable<Long>(reader.readUInt32());
			flags = new Nullable<Long>(reader.readUInt32());
		}
		else if ((size & 0xffffffffl) > actualSize)
		{
			skipBytes(reader, (size & 0xffffffffl) - actualSize);
		}
	}

	/**
	 * Reads and discards at most 4096 bytes at a time, for example 4096 then 904 for a count of
	 * 5000. It stops early on a null or short read, so truncated input ends the skip.
	 */
	private static void skipBytes(BinaryReader2 reader, long count) {
		while (count > 0)
		{
			int chunk = (int) Math.min(count, 4096L);
			byte[] read = reader.readBytes(chunk);
			if (read == null || read.length < chunk)
			{
				break;
			}
			count -= chunk;
		}
	}

	/**
	 * Collects chars until a zero char is followed by another zero char, and drops the zeros.
	 * Example: 'a', 0, 0 yields "a".
	 */
	private String readName(BinaryReader2 reader) {
		TextBuilder2 sb = new TextBuilder2();

		char currentR = reader.readChar();
		char previousR;

		do
		{
			if (currentR != 0)
			{
				sb.append(currentR);
			}

			previousR = currentR;
			currentR = reader.readChar();
		}
		while (previousR != 0 || currentR != 0);

		return sb.toString();
	}

	@Override
	public void writeTo(BinaryWriter writer) {
		// getSize is written here, not the size that was read, so skipped extra bytes are not
		// written back.
		writer.writeInt(this.getSize());
		writer.writeBytes(TextEncodings.getEncoding().getBytes(this.getName()));
		writer.writeByte((byte) 0);
		if (this.classId.hasValue() && this.stateBits.hasValue() && this.flags.hasValue())
		{
			writer.writeBytes(classId.getValue().toByteArray());
			writer.writeInt(this.stateBits.getValue().longValue());
			writer.writeInt(this.flags.getValue().longValue());
		}
	}

	@Override
	public String getDisplayName() {
		return this.getName();
	}
}
