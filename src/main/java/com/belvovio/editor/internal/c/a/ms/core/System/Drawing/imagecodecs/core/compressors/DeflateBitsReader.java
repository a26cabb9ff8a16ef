/*
 * Reads Deflate-style bit fields, taking bits from the least significant end of each byte and
 * packing them into an int with earlier bits in the lower positions. readBytes abandons any bits
 * left in the current byte, so byte-aligned reads resume at the next whole byte.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class DeflateBitsReader {
	private final StreamContainer streamContainer;
	/**
	 * firstBitsMask[n-1] keeps the low n bits of a byte.
	 */
	private final static byte[] firstBitsMask = new byte[] { 0x1, 0x3, 0x7, 0xF, 0x1F, 0x3F, 0x7F, (byte) 0xFF };
	private int usedBitIndex;
	private int currentByte;

	public DeflateBitsReader(StreamContainer streamContainer) {
		this.streamContainer = streamContainer;
		// A value of -1, or 8 and above, means no unread bits remain, so the next readBits fetches
		// a new byte.
		this.usedBitIndex = -1;
	}

	public int readBytes(byte[] buffer, int offset, int length) {
		skipBits();
		return streamContainer.read(buffer, offset, length);
	}
	
	public int readBits(int count) {
		int result = 0;
		int shift = 0;
		int maxUsedBitIdx;

		while (count > 0) {
			if (usedBitIndex < 0 || 8 <= usedBitIndex) {
				currentByte = streamContainer.readByte();
				usedBitIndex = 0;

				if (currentByte == -1)
					throw new com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException();
			}

			// Take only as many bits as this byte still holds. Example: usedBitIndex 5 and count 6
			// take 3 bits here, set shift to 3, then take the remaining 3 bits from the next byte.
			if (usedBitIndex + count - 8 > 0) {
				maxUsedBitIdx = 8 - usedBitIndex;
			} else {
				maxUsedBitIdx = count;
			}

			result |= (currentByte & Operators.castToInt32(firstBitsMask[maxUsedBitIdx - 1], 6)) << shift;
			shift += maxUsedBitIdx;
			count -= maxUsedBitIdx;
			usedBitIndex += maxUsedBitIdx;

			if (usedBitIndex < 8)
				currentByte >>= maxUsedBitIdx;
		}
		return result;
	}

	public void skipBits() {
		usedBitIndex = -1;
	}
}
