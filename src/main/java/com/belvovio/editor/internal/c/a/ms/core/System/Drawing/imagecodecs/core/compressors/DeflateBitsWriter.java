/*
 * Packs bit fields least significant bit first into a 16-bit buffer. Whenever the buffer fills, it
 * is written as two bytes, low byte first, through writeShort. flush writes any pending bits as
 * one or two bytes and clears the buffer, so it must be called before the stream is finished or
 * pending bits are lost.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class DeflateBitsWriter {

	private final StreamContainer streamContainer;

	private int bitBuffer;
	private int bitIdx;
	private int idx = 0;

	public DeflateBitsWriter(StreamContainer streamContainer) {
		this.streamContainer = streamContainer;
		this.bitIdx = 0;
	}

	public void flush() {
		// More than 8 pending bits need two bytes; 1 to 8 bits need one.
		if (bitIdx > 8)
			writeShort(bitBuffer);
		else if (bitIdx > 0)
			writeByte(Operators.castToByte(bitBuffer, 8));

		bitBuffer = 0;
		bitIdx = 0;
	}

	public void writeBits(int bits, int count) {
		if (count == 0)
			return;

		// When the field does not fit, the buffer is topped up to 16 bits and written, and the
		// leftover high bits become the new buffer. Example: bitIdx 12 and count 6 send 4 bits out
		// now, keep 2 bits, and set bitIdx to 2.
		if (bitIdx > 16 - count) {
			bitBuffer = Operators.castToUInt16(Operators.castToInt32(bitBuffer, 8) + (bits << bitIdx), 9);
			writeShort(bitBuffer);
			bitBuffer = Operators.castToUInt16(Operators.castToByte(bits >> (16 - bitIdx), 9), 6);
			bitIdx += count - 16;
		} else {
			bitBuffer = Operators.castToUInt16(Operators.castToInt32(bitBuffer, 8) | (bits << bitIdx), 9);
			bitIdx += count;
		}
	}
	
	public void writeByte(byte value) {
		idx++;
		streamContainer.writeByte(value);
	}

	/**
	 * Writes the low byte first, then the high byte.
	 */
	public void writeShort(int value) {
		value = Operators.castToUInt16(Operators.castToInt32(value, 8)
				& Operators.castToInt32(0xFFFF, 8), 9);
		byte lsByte = Operators.castToByte(Operators.castToInt32(value, 8) & 0xFF, 9);
		byte hsByte = Operators.castToByte(Operators.castToUInt16(value, 8) >> 8, 9);
		writeByte(lsByte);
		writeByte(hsByte);
	}
}
