/*
 * Wraps a class identifier as a byte array, built from raw bytes, an int, a long or a US-ASCII
 * string. It writes the identifier as a four-byte prefix followed by the bytes: the prefix is all
 * zeros for a fixed-length identifier and holds the byte count otherwise. getName reads the bytes
 * up to the first zero byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * OSdescription of a class identifier, in fact plain bytes array but there are
 * some rules.
 */
public class ClassId
{
	private final byte[] bytes;
	/**
	 * Starts as true, and the int and long constructors never change it, so those identifiers are
	 * always written with a zero prefix.
	 */
	private boolean fixedLength = true;

	public ClassId(byte[] classID)
	{
		if (classID == null)
			throw new ArgumentNullException("classID");
		bytes = classID;
		// Only an array of exactly four bytes counts as fixed length. The array is kept by
		// reference, so later changes by the caller show up in what is written.
		fixedLength = bytes.length == 4;
	}

	public ClassId(byte[] classID, boolean forceFixedLength)
	{
		if (classID == null)
			throw new ArgumentNullException("classID");
		bytes = classID;
		// The caller's flag replaces the four-byte rule, so any array length can be written with a
		// zero prefix, or a four-byte array with its count.
		fixedLength = forceFixedLength;
	}

	public ClassId(int classId)
	{
		bytes = ByteConverter2.toBytes(classId);
	}

	public ClassId(long classId)
	{
		bytes = ByteConverter2.toBytes(classId);
	}

	public ClassId(String classID)
	{
		if (classID == null)
			throw new ArgumentNullException("classID");
		if (classID.length() == 0)
			throw new ArgumentOutOfRangeException("classID", "Must have at least one symbol.");
		bytes = TextEncoding.getEncoding("us-ascii").getBytes(classID);
		// For example, "Cntr" gives four bytes and a zero prefix, while "useLegacy" gives nine
		// bytes and a prefix holding 9.
		fixedLength = bytes.length == 4;
	}

	/**
	 * Gets contained classID bytes.
	 */
	public byte[] getBytes()
	{
		return bytes;
	}

	/**
	 * Gets name of the class identifier.
	 */
	public String getName()
	{
		int nameLength = bytes.length;

		for (int index = 0; index < bytes.length; index++)
		{
			int current = bytes[index] & 0xff;
			if (current == 0)
			{
				// The name ends at the first zero byte; for bytes 'A','B',0,'C' the name is "AB",
				// and with no zero byte the whole array is used.
				nameLength = index;
				break;
			}
		}
		return TextEncoding.getEncoding("us-ascii").getString(bytes, 0, nameLength);
	}

	/**
	 * Gets size of the classID identifier in bytes.
	 */
	public int getSize()
	{
		// The four prefix bytes plus the payload, which is the same count write produces.
		return 4 + bytes.length;
	}

	/**
	 * Writes a classID to data block.
	 */
	public void write(StreamContainer2 stream)
	{
		if (fixedLength)
		{
			stream.write(new byte[4]);
		}
		else
		{
			stream.write(ByteConverter2.toBytes(bytes.length));
		}
		stream.write(bytes);
	}
}
