package com.belvovio.editor.internal.dicom.io;

/**
 * Reads the primitive values of a DICOM stream in one byte order; LittleEndianReader and
 * BigEndianReader are the two orders.
 */
public interface EndianReader
{
	/** Whether the reader uses little-endian byte order. */
	boolean isLittleEndian();

	byte readByte();

	int readUInt16();

	int readUInt32();

	/** Reads an unsigned value from the buffer at the offset. */
	int readUInt(byte[] buffer, int offset);

	String readString(int length);

	byte[] readBytes(int count);

	/** Reads count bytes of 16-bit words, in this reader's byte order. */
	byte[] readWords(int count);
}
