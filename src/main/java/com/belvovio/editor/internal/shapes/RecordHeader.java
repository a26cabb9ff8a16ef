/*
 * Holds a record header's flag word, two option bytes and data size, reads them from a raw record,
 * and writes them out as an array whose length follows dataSize. The defaults, dataSize 21 and
 * optionA 30, make toBytes emit 25 bytes that end with optionA alone.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class RecordHeader {
	int flags;
	byte optionA = (byte) 30;
	byte optionB;
	int dataSize = 21;

	void copyFrom(final RecordHeader header) {
		flags = header.flags;
		optionA = header.optionA;
		optionB = header.optionB;
		dataSize = header.dataSize;
	}

	/**
	 * dataSize is read unsigned (0–255) from byte 12 and the flags from byte 16. The option bytes
	 * are read only when dataSize shows they are present; otherwise they keep their current
	 * values.
	 */
	void readFrom(final byte[] record) {
		dataSize = record[12] & 0xff;
		flags = ByteConverter2.readInt(record, 16);
		if (dataSize > 20) {
			optionA = record[20];
		}
		if (dataSize > 21) {
			optionB = record[21];
		}
	}

	byte[] toBytes() {
		// Compute actual data field length
		int length = 2 + dataSize + 2;
		// Written as a single byte, so only the low 8 bits survive, which matches readFrom's
		// unsigned read.
		final int headerSize = dataSize;
		byte[] buff = new byte[length];

		int offset = 0;
		// 99 08
		buff[offset++] = (byte) 0x63;
		buff[offset++] = (byte) 0x08;
		// Header size
		buff[offset++] = (byte) headerSize;
		// 99 08 (again)
		offset = 4;
		buff[offset++] = (byte) 0x63;
		buff[offset++] = (byte) 0x08;
		// Skip 10 bytes
		offset += 10;
		// Write header size again
		buff[offset++] = (byte) headerSize;
		// Skip 3 bytes
		offset += 3;
		// Flags
		System.arraycopy(ByteConverter2.getBytes(flags), 0, buff, offset, 4);
		// Flags fill bytes 20–23, so optionA lands at 24 and optionB at 25, the last bytes of a
		// 25- or 26-byte buffer.
		offset += 4;
		// Only check this condition once
		if (dataSize > 21) {
			// Write optionA
			buff[offset++] = optionA;
			// Write optionB
			buff[offset++] = optionB;
		} else {
			// Size < 22
			if (dataSize > 20) {
				// Write optionA
				buff[offset++] = optionA;
			}
		}

		return buff;
	}

	/**
	 * Shared uses bit 0x02 and locked uses bit 0x04; each setter changes only its own bit.
	 */
	boolean isSharedFlag() {
		return (flags & 0x02) != 0;
	}

	void setSharedFlag(final boolean newValue) {
		if (newValue) {
			flags |= 0x02;
		} else {
			flags &= ~0x02;
		}
	}

	boolean isLockedFlag() {
		return (flags & 0x04) != 0;
	}

	void setLockedFlag(final boolean newValue) {
		if (newValue) {
			flags |= 0x04;
		} else {
			flags &= ~0x04;
		}
	}

}
