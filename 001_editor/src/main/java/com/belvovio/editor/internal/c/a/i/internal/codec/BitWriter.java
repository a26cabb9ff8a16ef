package com.belvovio.editor.internal.c.a.i.internal.codec;

import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.BitMasks;
import com.belvovio.editor.internal.c.a.i.internal.resample.MemoryAllocator;
import com.belvovio.editor.internal.c.a.i.internal.streams.BitSink;

/// Code word writer.
public class BitWriter extends BitCodec {

    private final BitSink sink;
    private final byte[] buffer;
    private final int capacity;

    /// Free bits in the current byte.
    private int freeBits = 8;

    /**
     * Initializes a new instance of the <see cref="BitWriter" /> class.
     *
     * @param sink : Underlying sink.
     * @param width : Buffer size.
     */
    public BitWriter(BitSink sink, int width) {
        this.sink = sink;

        this.buffer = MemoryAllocator.allocateBytes((long) width);
        this.capacity = buffer.length;
    }

    /// Align to byte boundary.
    public void nextByte() {
        // The rest of the partial byte stays zero, because flushBuffer clears the buffer and
        // writes only OR bits in.
        if (freeBits != 8) {
            ++position;
            freeBits = 8;
        }
    }

    /// Flush data.
    public void finish() {
        // Only completed bytes are written. Call nextByte first so a partial final byte is
        // emitted.
        flushBuffer();
        this.sink.flush();
    }

    ///
    /// Writes code bits.
    ///
    /// @param state : Mode state.
    ///
    public void writeBits(ModeState state) {
        int modeLength = state.getMode();
        int modeWeight = state.getWeight();

        // Write all bytes.
        while (modeLength > freeBits) {
            // Bits are written most significant first into the high free bits of each byte. For
            // example, mode 3 with weight 1 in a fresh byte sets 0x20 and leaves 5 bits free.
            this.buffer[position] |= (byte) 255 & (modeWeight >> (modeLength - freeBits));
            modeLength -= freeBits;

            // Start next byte.
            ++position;
            freeBits = 8;
        }

        this.buffer[position] |= (byte) (255 & ((modeWeight & BitMasks.masks[modeLength]) << (freeBits - modeLength)));
        freeBits -= modeLength;

        // Move to next byte if end is reached.
        if (freeBits == 0) {
            ++position;
            freeBits = 8;
        }

        // Check if buffer needs to be flushed.
        if (position + 3 > this.capacity) {
            // The buffer is flushed early so at least three bytes are free for the next field.
            flushBuffer();
        }
    }

    /// Dumps all data to underlying stream.
    private void flushBuffer() {
        if (position > 0) {
            this.sink.write(this.buffer, position);

            // A pending partial byte is not written. It moves to the front so later fields
            // continue filling it, and the rest of the buffer is zeroed for the OR writes.
            if (freeBits == 8) {
                // Clear buffer.
                ArrayUtils.clearBytes(buffer, 0, buffer.length);
            } else {
                buffer[0] = buffer[position];
                ArrayUtils.clearBytes(buffer, 1, buffer.length - 1);
            }

            position = 0;
        }
    }
}
