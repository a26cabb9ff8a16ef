/*
 * Reads values from a SubStream a bit at a time, lowest bits first, and fetches a new byte
 * whenever the current one runs out. The readBytes and reset methods drop any partly used byte, so
 * the next readBits call starts on a fresh byte.
 */
package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;

public class BitReader {

	private static final byte[] bitMasks = {};

	private final SubStream source;
	private int currentByte;
	private int bitPosition;

	public BitReader(SubStream source) {

		this.source = source;
		// A position of -1 means no byte is loaded yet.
		bitPosition = -1;
	}

	public int readBytes(byte[] buffer, int offset, int count) {

		reset();
		return source.read(buffer, offset, count);
	}

	public int readBits(int bitCount) {
		int result = 0;
		int offset = 0;
		int count;
		while (bitCount > 0) {
			if (bitPosition < 0 || 8 <= bitPosition) {

				currentByte = source.readByte();
				bitPosition = 0;
				if (currentByte == -1)
					throw new EndOfStreamException();
			}

			// Take only the bits left in this byte. For example, at position 5 a request for 6
			// bits takes 3 bits here and 3 from the next byte.
			if (bitPosition + bitCount - 8 > 0) {
				count = 8 - bitPosition;
			} else {
				count = bitCount;
			}

			// Each chunk is shifted up by offset, so bits read earlier end up lower in the result.
			result |= (currentByte & (bitMasks[count - 1] & 0xff)) << offset;
			offset += count;
			bitPosition += count;
			if (bitPosition < 8)
				currentByte = currentByte >> count;

			bitCount -= count;
		}

		return result;
	}

	public void reset() {

		bitPosition = -1;
	}
}
