/*
 * Holds the header fields of an encryption descriptor: flags, algorithm and hash identifiers,
 * provider type, key length and a UTF-16 provider name. The constructor fills in defaults. writeTo
 * emits eight 32-bit words, then the name and a two-byte terminator. readFrom parses the same
 * layout back and takes the name length from the size the caller passes. getHeaderSize gives the
 * byte count writeTo produces for the current name. isValidProvider checks the flags and the
 * provider type.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public class CryptoApiHeader
{
	private DocFlags flags;
	public final DocFlags getFlags()
	{
		return flags;
	}

	public final void setFlags(DocFlags value)
	{
		flags = value;
	}

	/**
	 * Unsigned 32-bit fields are held in a long, and readFrom masks each value it reads into
	 * 0..4294967295.
	 */
	private long reserved; // uint
	public final long getReserved()
	{
		return reserved;
	}

	public final void setReserved(long value)
	{
		reserved = value;
	}

	private int algorithmId;
	public final int getAlgorithmId()
	{
		return algorithmId;
	}

	public final void setAlgorithmId(int value)
	{
		algorithmId = value;
	}

	private int providerType;
	public final int getProviderType()
	{
		return providerType;
	}

	public final void setProviderType(int value)
	{
		providerType = value;
	}

	private long keyLength; // uint
	public final long getKeyLength()
	{
		return keyLength;
	}

	public final void setKeyLength(long value)
	{
		keyLength = value;
	}

	private long hashAlgorithmId; // uint
	public final long getHashAlgorithmId()
	{
		return hashAlgorithmId;
	}

	public final void setHashAlgorithmId(long value)
	{
		hashAlgorithmId = value;
	}

	private long reserved1; // uint
	public final long getReserved1()
	{
		return reserved1;
	}

	public final void setReserved1(long value)
	{
		reserved1 = value;
	}

	private long reserved2; // uint
	public final long getReserved2()
	{
		return reserved2;
	}

	public final void setReserved2(long value)
	{
		reserved2 = value;
	}

	private String providerName;
	public final String getProviderName()
	{
		return providerName;
	}

	public final void setProviderName(String value)
	{
		providerName = value;
	}

	private long totalSize; // uint
	public final long getTotalSize()
	{
		return totalSize;
	}

	public final void setTotalSize(long value)
	{
		totalSize = value;
	}

	/**
	 * The defaults set flag bit 4, a 40-bit key and a totalSize of 118. totalSize is a plain
	 * stored value and does not follow later changes to the provider name.
	 */
	public CryptoApiHeader()
	{
		setFlags(new DocFlags());
		getFlags().setBit4(true);
		setReserved(0);
		setAlgorithmId(0x6801);
		setProviderType(0x00008004);
		setKeyLength(40);
		setHashAlgorithmId(0x00000001);
		setReserved1(0);
		setReserved2(0);
		setProviderName("Microsoft Base Cryptographic Provider v1.0");
		setTotalSize(118);
	}

	final int getHeaderSize()
	{
		return 8 * 4 + TextEncoding.getUnicode().getBytes(StringHelper.toCharArray(getProviderName())).length + 2;
	}

	public final void writeTo(BinaryWriter writer)
	{
		// Long-valued fields are masked to their low 32 bits before writing, so any higher bits
		// are dropped.
		writer.writeInt(getFlags().getFlags() & 0xFFFFFFFFL);
		writer.writeInt(getReserved() & 0xFFFFFFFFL);
		writer.writeInt(getAlgorithmId());
		writer.writeInt(getProviderType());
		writer.writeInt(getKeyLength() & 0xFFFFFFFFL);
		writer.writeInt(getHashAlgorithmId() & 0xFFFFFFFFL);
		writer.writeInt(getReserved1() & 0xFFFFFFFFL);
		writer.writeInt(getReserved2() & 0xFFFFFFFFL);
		writer.writeBytes(TextEncoding.getUnicode().getBytes(StringHelper.toCharArray(getProviderName())));
		writer.writeShort((short)0x0);
	}

	public static CryptoApiHeader readFrom(SeekableStream stream, long size)
	{
		CryptoApiHeader instance = new CryptoApiHeader();
		int cspNameBytesCount = 0;

		instance.setFlags(DocFlags.read(stream));
		instance.setReserved((long) BinaryConverter.readInt(stream) & 0xFFFFFFFFL);
		instance.setAlgorithmId(BinaryConverter.readInt(stream));
		instance.setProviderType(BinaryConverter.readInt(stream));
		instance.setKeyLength((long) BinaryConverter.readInt(stream) & 0xFFFFFFFFL);
		// A stored key length of zero is read back as 40, the same as the constructor default.
		if (instance.getKeyLength() == 0)
		{
			instance.setKeyLength(40);
		}
		instance.setHashAlgorithmId((long) BinaryConverter.readInt(stream) & 0xFFFFFFFFL);
		instance.setReserved1((long) BinaryConverter.readInt(stream) & 0xFFFFFFFFL);
		instance.setReserved2((long) BinaryConverter.readInt(stream) & 0xFFFFFFFFL);

		// remaining bytes after the fixed 32-byte part hold the UTF-16 provider name and its terminator
		long headerSize = size & 0xFFFFFFFFL;
		// The size must be at least 34 bytes: 32 fixed bytes plus the two-byte terminator. Above
		// Integer.MAX_VALUE the int casts below would overflow.
		if (headerSize < 34L || headerSize > Integer.MAX_VALUE)
		{
			throw new IllegalArgumentException("size");
		}
		// Example: size 118 gives (86 / 2) - 1 = 42 characters, which is 84 name bytes, then 2
		// terminator bytes, ending exactly at 118. For an odd remainder, the integer division
		// drops the last byte.
		cspNameBytesCount = (int) (((headerSize - 32L) / 2L) - 1L);

		char[] charData = TextEncoding.getUnicode().getChars(
			BinaryConverter.readBytes(stream, cspNameBytesCount * 2), 0, cspNameBytesCount * 2);

		// Consumes the terminator so the stream ends up past the whole header.
		BinaryConverter.readBytes(stream, 2);

		instance.setProviderName(StringHelper.fromChars(charData));

		return instance;
	}

	public final boolean isValidProvider()
	{
		// If flag bit 16 is set, the check fails whatever the provider type. Otherwise only
		// provider types 0 and 0x8004 pass.
		if ((getFlags().isBit16()))
			return false;

		switch ((int) getProviderType())
		{
			case 0:
			case 0x00008004:
				return true;
			default:
				return false;
		}
	}
}
