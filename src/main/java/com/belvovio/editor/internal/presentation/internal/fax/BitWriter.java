package com.belvovio.editor.internal.presentation.internal.fax;

import com.belvovio.editor.internal.c.a.s.internal.allocation.AllocatorFactory;
import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ShiftTable;
import com.belvovio.editor.internal.c.a.s.internal.processing.ByteSink;

/**
 * Packs codes most-significant bit first. bitsLeft is the number of free bits in the current byte,
 * and is 8 when the byte is empty.
 */
public class BitWriter extends BitBuffer {
	private final ByteSink sink;
	private final byte[] buffer;
	private final int capacity;
	private int bitsLeft = 8;

	public BitWriter(ByteSink sink, int size) {
		this.sink = sink;
		buffer = AllocatorFactory.getAllocator(0).allocateBytes(size);
		this.capacity = this.buffer.length;
	}

	/**
	 * Skips the rest of a partly used byte. Its unused bits stay 0 because buffers are cleared
	 * after each write-out.
	 */
	public final void finishByte() {
		if (this.bitsLeft != 8) {
			bytePos++;
			this.bitsLeft = 8;
		}
	}

	/**
	 * The bit position in the buffer: whole bytes, then the used bits of the current byte. A
	 * write-out keeps the partly filled byte, so the position modulo 8 stays that of the output.
	 */
	public final int getBitPosition() {
		return bytePos * 8 + (8 - this.bitsLeft);
	}

	/**
	 * A partly filled byte is not sent unless finishByte is called first.
	 */
	public final void flush() {
		flushBuffer();
		sink.flush();
	}

	public final void writeBits(CodeTableEntry entry) {
		int bits = entry.getFirst();
		int value = entry.getSecond();

		// A code wider than the free bits puts its high part into the current byte. Example: 3
		// free bits and a 5-bit code place the top 3 bits here and the low 2 bits at the top of
		// the next byte.
		while (bits > this.bitsLeft) {
			this.buffer[bytePos] = (byte) (this.buffer[bytePos] & 0xff | value >> (bits - this.bitsLeft));
			bits -= this.bitsLeft;
			bytePos++;
			this.bitsLeft = 8;
		}

		// The value is masked to its bit length and shifted up to the highest free position.
		this.buffer[bytePos] = (byte) (this.buffer[bytePos] & 0xff
				| (byte) ((value & ShiftTable.getMasks()[bits]) << (this.bitsLeft - bits)) & 0xff);
		this.bitsLeft -= bits;
		if (this.bitsLeft == 0)
        {
            bytePos++;
            this.bitsLeft = 8;
        }
        // Keep room for a code spanning several bytes.
        if (bytePos + 3 > this.capacity)
        {
            flushBuffer();
        }
	}

	private void flushBuffer() {
		// Only completed bytes are written out.
		if (bytePos > 0) {
			this.sink.write(this.buffer, bytePos);
			if (this.bitsLeft == 8) {
				// The buffer must be cleared because writeBits ORs into existing bytes.
				ArrayHelper2.clear(this.buffer, 0, this.buffer.length);
			} else {
				// Carry the partly filled byte over to the start of the buffer.
				this.buffer[0] = this.buffer[bytePos];
				ArrayHelper2.clear(this.buffer, 1, this.buffer.length - 1);
			}
			bytePos = 0;
		}
	}
}
