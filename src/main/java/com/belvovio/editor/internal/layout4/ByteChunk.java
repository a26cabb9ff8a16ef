/*
 * Builds and replays 16-bit back-reference tokens whose bit layout depends on the window size.
 * computeShift gives the number of high bits for the distance; the remaining 16 minus shift low
 * bits hold the length. fromMatch encodes a match into two bytes, and copyBack decodes a token and
 * repeats earlier output through the writer's underlying buffer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * A compressed token: either a single literal byte or an encoded back reference.
 */
final class ByteChunk {
    private byte[] data;
    private int count;

    private ByteChunk(byte[] data, int count) {
        this.data = data;
        this.count = count;
    }

    static ByteChunk ofByte(byte value) {
        byte[] chunk = new byte[1];
        chunk[0] = value;
        return new ByteChunk(chunk, 1);
    }

    /**
     * The distance is windowSize minus matchOffset. With a window of 4096, offset 4000 and length
     * 10: shift 12, distance 96 is stored as 95 in the high 12 bits and 7 in the low 4 bits.
     */
    static ByteChunk fromMatch(int windowSize, int matchOffset, int matchLength) throws Exception {
        int shift = computeShift(windowSize);
        // The length is capped at the largest value the length bits hold plus 3: with shift 12
        // that is 15 + 3 = 18.
        int length = Math.min(matchLength, (((~(-1 << (16 - shift)) & 0xFFFF)) + 3) & 0xFFFF);
        // High bits hold the back distance minus one, low bits the match length minus three.
        short code = (short) (((((short) (windowSize - matchOffset) & 0xFFFF) - 1) & 0xFFFF) << (16 - shift) | (short) (length - 3) & 0xFFFF);
        byte[] chunk = MapUtil.shortToBytes(code);
        // count is the number of input bytes the match covers, not the size of the encoded token.
        return new ByteChunk(chunk, length);
    }

    // Replays a back reference by copying bytes that were already written.
    static void copyBack(short token, int windowSize, BinaryWriter writer) throws Exception {
        int shift = computeShift(windowSize);
        short lengthMask = (short) ~(-1 << (16 - shift));
        short offsetMask = (short) (-1 << (16 - shift));
        int length = ((token & 0xFFFF) & (lengthMask & 0xFFFF)) + 3;
        // Counts back the decoded distance from the current stream position; a distance past the
        // start of the stream throws IllegalArgumentException.
        int position = ((int) writer.getBaseStream().getPosition()) - ((((token & 0xFFFF) & (offsetMask & 0xFFFF)) >> (16 - shift)) + 1);
        if (position < 0) {
            throw new IllegalArgumentException();
        }
        // Copying one byte at a time lets a reference shorter than its length repeat bytes it has
        // just produced, as long as the writer appends to the same buffer it reads from.
        for (int i = 0; i < length; i++) {
            writer.write(((ByteStream2) writer.getBaseStream()).getBuffer()[position + i]);
        }
    }

    private static int computeShift(int windowSize) throws Exception {
        // A window of 16 gives shift 4 and a window of 100 gives 7; a window of 5000 needs 13 and
        // throws, and anything under 16 is raised to 4.
        int matchExp = (int) Math.ceil(MathUtil.log(windowSize, 2.0));
        int shift = Math.max(matchExp, 4);
        if (shift > 12) {
            throw new IllegalArgumentException();
        }
        return shift;
    }

    final byte[] getData() {
        return data;
    }

    final int getLength() {
        return count;
    }

    /**
     * A literal from ofByte always holds exactly one byte, which tells it apart from an encoded
     * match.
     */
    final boolean isSingleByte() {
        return data.length == 1;
    }
}
