/*
 * Packs run values into a byte buffer most significant bit first and hands completed bytes to a
 * RowEncoder. The inherited Padding field indexes the byte being filled and bitsLeft counts its
 * free low bits. writeBits appends bits and flushes when space runs low, and finish must be called
 * last to write any pending bytes.
 */
package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.BitMasks;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.MemoryHelper;

public class Block2 extends BitSink {
    private final RowEncoder stream;
    private final byte[] buffer;
    private final int bufferLength;
    private int bitsLeft = 8;

    public Block2(RowEncoder stream, int size) {
        this.stream = stream;
        buffer = MemoryHelper.allocateBytes((long) size);
        bufferLength = buffer.length;
    }

    public void alignToByte() {
        // Any unused bits stay zero, since flushBuffer clears the buffer.
        if (bitsLeft != 8) {
            Padding++;
            bitsLeft = 8;
        }
    }

    public void finish() {
        flushBuffer();
        stream.flush();
    }

    public void writeBits(Run2 run) {
        int bits = run.getLength();
        int value = run.getColor();
        // Fill the current byte and spill the high bits into following bytes.
        while (bits > bitsLeft) {
            // With bitsLeft 3 and bits 5, value >> 2 fills the byte's low 3 bits, leaving 2 bits
            // for the next byte.
            buffer[Padding] = (byte) (buffer[Padding] & 0xff | value >> bits - bitsLeft);
            bits -= bitsLeft;
            Padding++;
            bitsLeft = 8;
        }

        buffer[Padding] = (byte) (buffer[Padding] & 0xff | (byte) ((value & BitMasks.masks[bits]) << bitsLeft - bits) & 0xff);
        bitsLeft -= bits;
        if (bitsLeft == 0) {
            Padding++;
            bitsLeft = 8;
        }

        // Flushes early so the following write still has bytes to spill into.
        if (Padding + 3 > bufferLength) {
            flushBuffer();
        }
    }

    private void flushBuffer() {
        if (Padding > 0) {
            stream.writeRow(buffer, Padding);
            // Only the Padding completed bytes are written, so a partly filled byte at
            // buffer[Padding] is moved to index 0.
            if (bitsLeft == 8) {
                ArrayUtils.clearBytes(buffer, 0, buffer.length);
            } else {
                // Keep the partially filled byte at the start of the buffer.
                buffer[0] = buffer[Padding];
                ArrayUtils.clearBytes(buffer, 1, buffer.length - 1);
            }

            Padding = 0;
        }
    }
}
