package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * Bit-level writer that packs successive bit values into a byte raster backing
 * stream. Tracks the current write position, accumulated partial bits and the
 * bounds of the allocated region.
 */
public class BitWriter {
    private int start;
    private int end;
    private int position;
    private long bitBuffer;
    private long bitCount;
    private ByteRasterBuffer target;

    public final int getStart() {
        return start;
    }

    public final void setStart(int value) {
        start = value;
    }

    public final int getEnd() {
        return end;
    }

    public final void setEnd(int value) {
        end = value;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int value) {
        position = value;
    }

    public final long getBitBuffer() {
        return bitBuffer;
    }

    public final void setBitBuffer(long value) {
        bitBuffer = value;
    }

    public final long getBitCount() {
        return bitCount;
    }

    public final void setBitCount(long value) {
        bitCount = value;
    }

    public final ByteRasterBuffer getTarget() {
        return target;
    }

    public final void setTarget(ByteRasterBuffer value) {
        target = value;
    }

    /**
     * Sets up a writer that covers {@code streamSize} bytes of
     * {@code targetBuffer}, starting at {@code streamStart}.
     */
    public static void init(BitWriter writer, ByteRasterBuffer targetBuffer, int streamStart, int streamSize) {
        writer.start = streamStart;
        writer.end = streamStart + streamSize - 1;
        writer.position = streamStart;
        writer.target = targetBuffer;
        writer.bitBuffer = 0;
        writer.bitCount = 8;
    }

    /**
     * Writes {@code bitCount} bits of {@code value}, starting from the most
     * significant bit and emitting them one at a time.
     */
    public static void writeBits(BitWriter writer, int value, int bitCount) {
        for (int bitIndex = bitCount - 1; bitIndex < bitCount && bitIndex >= 0; bitIndex--) {
            int bit = (value >> bitIndex) & 1;
            writeBit(writer, bit);
        }
    }

    private static void writeBit(BitWriter writer, int value) {
        if (writer.bitCount == 0) {
            emitByte(writer);
        }
        writer.bitCount -= 1;
        writer.bitBuffer = (writer.bitBuffer | ((long) (value << (int) writer.bitCount))) & 0xffffffffL;
    }

    /**
     * Flushes any buffered partial bits to the stream. Returns true if the
     * flush completed, false if the stream ran out of space.
     */
    public static boolean flushBits(BitWriter writer) {
        writer.bitCount = 0;
        if (!emitByte(writer)) {
            return false;
        }

        if (writer.bitCount == 7) {
            writer.bitCount = 0;
            return emitByte(writer);
        }

        return true;
    }

    /**
     * Number of bytes written so far.
     */
    public static int getRemaining(BitWriter writer) {
        return writer.position - writer.start;
    }

    private static boolean emitByte(BitWriter writer) {
        writer.bitBuffer = ((writer.bitBuffer << 8) & 0xffffL);
        writer.bitCount = (writer.bitBuffer == 0xff00) ? 7 : 8;

        if (writer.position < writer.end) {
            int currentPosition = writer.position;
            writer.position++;
            writer.target.setByteAt(currentPosition, (byte) (writer.bitBuffer >> 8));
            return true;
        }

        return false;
    }
}
