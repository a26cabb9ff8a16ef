package com.belvovio.editor.internal.c.a.e.internal.fax;

import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;
import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.imaging.MemoryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ShiftTable;

/**
 * Packs variable-length codes into a byte buffer, most significant bit first, and hands full bytes
 * to the codec. bitPos is the byte being filled and bitsFree counts its unused low bits.
 */
public class ByteBitWriter extends BitBuffer {

    private final Codec output;
    private final byte[] buffer;
    private final int bufferLength;
    private int bitsFree = 8;

    public ByteBitWriter(Codec output, int size) {
        this.output = output;
        this.buffer = MemoryUtils.allocateBytes(size);
        this.bufferLength = buffer.length;
    }

    /**
     * Starts a new byte only if the current one already holds bits. The unused low bits of the
     * finished byte are left as they are.
     */
    public void advanceByte() {
        if (bitsFree != 8) {
            bitPos++;
            bitsFree = 8;
        }
    }

    /**
     * The number of bits written and not yet flushed: whole bytes plus the used bits of the byte
     * being filled, so modulo 8 it is the position inside the current byte.
     */
    public int getBitPosition() {
        return bitPos * 8 + (8 - bitsFree);
    }

    /**
     * Hands the complete bytes of the row to the codec; a partly filled byte stays.
     */
    public void flushRow() {
        flushBuffer();
    }

    public void finish() {
        flushBuffer();
        output.finish();
    }

    public void writeBits(StateTable code) {
        int bitCount = code.getMode();
        int bits = code.getLength();
        while (bitCount > bitsFree) {
            // Puts the top bitsFree bits of the code into the current byte. Example: a 5-bit code
            // 10110 with bitsFree 3 puts 101 here and leaves 2 bits for the next byte.
            buffer[bitPos] = (byte) (buffer[bitPos] & 0xff | bits >> (bitCount - bitsFree));
            bitCount -= bitsFree;
            bitPos++;
            bitsFree = 8;
        }

        // The remaining bits are shifted so they start at the highest free bit. Writes OR into the
        // byte, so the byte must already be zero.
        buffer[bitPos] = (byte) (buffer[bitPos] & 0xff | ((byte) ((bits & ShiftTable.getMasks()[bitCount]) << (bitsFree - bitCount))) & 0xff);
        bitsFree -= bitCount;

        if (bitsFree == 0) {
            bitPos++;
            bitsFree = 8;
        }

        // Flushes once fewer than three bytes remain past bitPos. Example: with a 16-byte buffer
        // this happens at bitPos 14, so the next code still has room to spill over.
        if (bitPos + 3 > bufferLength) {
            flushBuffer();
        }
    }

    /**
     * Writes only the bitPos complete bytes. A partly filled byte is moved to index 0 and the rest
     * is zeroed, because writeBits ORs into the existing contents.
     */
    private void flushBuffer() {
        if (bitPos > 0) {
            output.writeBytes(buffer, bitPos);

            if (bitsFree == 8) {
                ArrayHelper2.clear(buffer, 0, buffer.length);
            } else {
                // keep the partially filled byte at the start of the buffer
                buffer[0] = buffer[bitPos];
                ArrayHelper2.clear(buffer, 1, buffer.length - 1);
            }

            bitPos = 0;
        }
    }
}
