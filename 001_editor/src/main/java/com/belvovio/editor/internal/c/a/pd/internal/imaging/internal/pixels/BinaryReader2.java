/*
 * Reads integers, strings and sub-readers from a stream that the constructor wraps in a
 * PartialStream unless it already is one. Beyond what the base reader provides, it adds 24-bit
 * integers in both byte orders, byte-swapped 16- and 32-bit reads, zero-terminated, fixed-length
 * and read-to-end strings, and ways to split off new readers. ensureCapacity and substreamAt
 * return readers over in-memory copies of a byte range, while duplicate and duplicateAt build
 * readers on this reader's stream object. substreamAt saves and restores the position under the
 * stream's sync root, so this reader's position is unchanged after the call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.vendor.engine.pd.internal.imaging.internal.wrappers.StreamWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.PartialStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BinaryReader2 extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2 implements
                                                                                                    Disposable
{

	public BinaryReader2(Stream2 source)
	{
		super(wrapSource(source));
	}

	/**
	 * Returns a PartialStream unchanged, so chained readers do not stack wrappers; the cast in
	 * substreamAt relies on the stream being a PartialStream.
	 */
	private static Stream2 wrapSource(Stream2 source)
	{
		if (TypeHelper.isInstance(source, PartialStream.class))
		{
			return source;
		}
		else
		{
			return new PartialStream(source);
		}
	}

	public long getPosition8()
	{
		return this.getStream().getPosition();
	}

	public void setPosition8(long value)
	{
		// Skips the seek when the stream is already at the requested position.
		if (getPosition8() != value)
		{
			this.getStream().setPosition(value);
		}
	}

	/**
	 * Advances this reader by amount bytes and returns a separate reader over an in-memory copy of
	 * those bytes.
	 */
	public BinaryReader2 ensureCapacity(int amount)
	{
		return new BinaryReader2(new StreamWrapper(
				new MemoryStream2(this.readByteArray(amount))));
	}

	public BinaryReader2 duplicate()
	{
		return new BinaryReader2(new StreamWrapper(this.getStream()));
	}

	public String readCString()
	{
		TextBuilder2 builder = new TextBuilder2();
		byte chr;
		// The terminating zero byte is consumed but not appended. Each byte is cast while signed,
		// so 0x41 gives 'A', but bytes from 0x80 up sign-extend to chars 0xFF80 through 0xFFFF.
		while ((chr = this.readSByte()) != 0)
		{
			builder.append((char) chr);
		}

		return builder.toString();
	}

	public long readUInt24()
	{
		// Big-endian: Java evaluates the operands left to right, so the bytes 0x01, 0x02, 0x03
		// give 0x010203, which is 66051.
		return ((readByte() & 0xFFL) << 16) | ((readByte() & 0xFFL) << 8) | (readByte() & 0xFFL);
	}

	public int readInt24()
	{
		// Masking each byte keeps the result within 0 to 16777215, so it is never negative.
		return ((readByte() & 0xFF) << 16) | ((readByte() & 0xFF) << 8) | (readByte() & 0xFF);
	}

	public long readUInt24LE()
	{
		byte b1, b2;
		b1 = this.readByte();
		b2 = this.readByte();
		// The first two bytes are held because the third byte read becomes the high byte: 0x01,
		// 0x02, 0x03 give 0x030201.
		return ((this.readByte() & 0xFFL) << 16) | ((b2 & 0xFFL) << 8) | b1 & 0xFFL;
	}

	public int readInt24LE()
	{
		byte b1, b2;
		b1 = this.readByte();
		b2 = this.readByte();
		return ((this.readByte() & 0xFF) << 16) | ((b2 & 0xFF) << 8) | b1 & 0xFF;
	}

	public short readInt16BigEndian()
	{
		short value = this.readInt16();
		// Swaps the two bytes of the readInt16 result, so 0x1234 becomes 0x3412.
		return (short) ((value >>> 8 & 0xFF) | ((value & 0xFF) << 8));
	}

	public int readInt32BigEndian()
	{
		int value = this.readInt32();
		// Reverses all four bytes, so 0x11223344 becomes 0x44332211.
		return (value >> 24 & 0xFF) | ((value >> 16 & 0xFF) << 8)
				| ((value >> 8 & 0xFF) << 16) | ((value & 0xFF) << 24);
	}

	public long readInt642()
	{
		return readInt64();
	}

	public int readUInt162()
	{
		// Swaps the bytes and masks the result to 0 through 65535, so 0x1234 becomes 0x3412 with
		// no sign extension.
		return Short.reverseBytes((short) readUInt16()) & 0xFFFF;
	}

	public long readUInt322()
	{
		return readUInt32();
	}


	public long readUInt642()
	{
		return readUInt64();
	}

	public String readRemainingString()
	{
		ByteArrayWriter writer = new ByteArrayWriter();
		byte[] buf;
		// Reads 4096-byte chunks until one comes back shorter. If the remaining data is an exact
		// multiple of 4096, this takes one extra read.
		do
			writer.write(buf = this.readByteArray(4096));
		while (buf.length == 4096);

		byte[] bytes = writer.toByteArray();
		return TextEncoding.getPrimary().decode(bytes, 0, bytes.length);
	}

	public String readString(int count)
	{
		byte[] array = this.readByteArray(count);
		return TextEncoding.getPrimary().decode(array, 0, array.length);
	}

	public BinaryReader2 duplicateAt(long offset)
	{
		// Passes getStream() directly and then seeks to offset, so the new reader starts at
		// offset.
		BinaryReader2 result = new BinaryReader2(getStream());
		result.setPosition8(offset);
		return result;
	}

	public String readStringAlternate(int count)
	{
		byte[] array = this.readByteArray(count);
		return TextEncoding.getAlternate().decode(array, 0, array.length);
	}

	public BinaryReader2 substreamAt(long offset, int length)
	{
		// Holding the sync root keeps other code that locks it from moving the stream between the
		// seek, the read and the restore.
		synchronized (((PartialStream) this.getStream()).getSyncRoot())
		{
			long current = this.getPosition8();
			this.setPosition8(offset);
			BinaryReader2 result = new BinaryReader2(
					new MemoryStream2(this.readByteArray(length)));
			this.setPosition8(current);
			return result;
		}
	}

	@Override
	protected void releaseResources(boolean disposing)
	{
		super.releaseResources(disposing);
	}
}
