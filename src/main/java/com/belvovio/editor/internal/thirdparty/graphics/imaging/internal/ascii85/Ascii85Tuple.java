package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.ascii85;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.epsrender.ContentReader;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.ascii85markers.Ascii85Markers;
import com.belvovio.editor.internal.postscript.io.ByteProducer;

/**
 * 5 (or less) character tuple decoding.
 *
 */
public final class Ascii85Tuple {
    /**
     * Place values of the five base-85 digits, most significant first: 52200625, 614125, 7225, 85
     * and 1.
     */
    private static final long[] base85Powers = {
        85L * 85L * 85L * 85L,
        85L * 85L * 85L,
        85L * 85L,
        85L,
        1L
    };

    /**
     * Decodes a chunk of up to 5 ASCII85 characters to its 32-bit value. A 'z' character is decoded as zero.
     *
     * @param charReader       Characters reader.
     * @param residualByteSize Receives the number of decoded bytes to keep: 4 for a full chunk or 'z', the number
     *                         of read characters minus one for a shorter chunk, 0 at the end of the data.
     * @return The decoded value.
     */
    public static long decodeTuple(ContentReader charReader, int[] residualByteSize) {
        if (charReader == null) {
            throw new ArgumentNullException("charReader");
        }

        // Whitespace before a group is ignored, so a 'z' or a digit may follow line breaks.
        charReader.skipWhitespace();
        return isEndOrZeroTuple(charReader, residualByteSize) ? 0 : decodeTupleValue(charReader, residualByteSize);
    }

    /**
     * Returns true with size 0 at the end of input, or with size 4 after consuming 'z'. In both
     * cases the value is 0.
     */
    private static boolean isEndOrZeroTuple(ByteProducer byteProducer, int[] residualByteSize) {
        residualByteSize[0] = 0;
        int ch;
        if ((ch = byteProducer.peekByte()) < 0) {
            return true;
        }

        if (ch != 'z') {
            return false;
        }

        byteProducer.readByte(); // Consume the specified character.
        residualByteSize[0] = 4;
        return true;
    }

    /**
     * Each character's digit is its code minus '!'. For example, "!!!\"#" gives 1*85 + 2 = 87.
     * Sums are masked to unsigned 32 bits.
     */
    private static long decodeTupleValue(ContentReader charReader, int[] residualByteSize) {
        long tupleValue = 0;
        residualByteSize[0] = 0;

        char[] ch = {0};
        for (int index = 0; index < 5; index++) {
            charReader.skipWhitespace();
            if (!Ascii85Markers.isAtEndMarker(charReader)) {
                // Pad the incomplete chunk and stop.
                ch[0] = '~';
                tupleValue = (tupleValue & 0xFFFFFFFFL) + ((ch[0] - '!' & 0xFFFFFFFFL) * base85Powers[index] & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                residualByteSize[0] = index - 1;
                break;
            }

            // A negative code means the input ended. The value read so far is returned with the
            // size set for the previous digit.
            int code = charReader.readByte();
            if (code < 0) {
                return tupleValue;
            }

            residualByteSize[0] = index;
            tupleValue = (tupleValue & 0xFFFFFFFFL) + ((code - '!' & 0xFFFFFFFFL) * (base85Powers[index] & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
        }

        return tupleValue;
    }

    private Ascii85Tuple() {
    }
}
