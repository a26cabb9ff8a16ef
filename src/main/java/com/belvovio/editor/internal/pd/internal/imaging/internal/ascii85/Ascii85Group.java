/*
 * Reads one Ascii85 group of up to five base-85 digits and returns it as a 32-bit tuple, with the
 * number of bytes it encodes passed back through a one-element array; a 'z' yields a zero tuple of
 * four bytes.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.pd.internal.imaging.internal.ascii85framing.Ascii85Framing;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;

public final class Ascii85Group {
    /**
     * Place values 85^4 down to 85^0 for the five digits of a group.
     */
    private static final long[] Powers = { 52200625L, 614125L, 7225L, 85L, 1L };

    public static long readGroup(CharReader charReader, int[] numBytes) {
        if (charReader == null) 
			throw new ArgumentNullException("charReader");
        Ascii85Framing.skipWhitespace(charReader);
        // readZeroShortcut returns true both for 'z' and at end of input, and either way the tuple
        // is 0; only the byte count, 4 or 0, tells them apart.
        return !readZeroShortcut(charReader, numBytes) ? readDigits(charReader, numBytes) : 0L;
    }

    // A 'z' stands for four zero bytes; at the end of input the group is empty.
    private static boolean readZeroShortcut(CharReader charReader, int[] numBytes) {
        numBytes[0] = 0;
        char[] ch = { '\0' };
        // tryReadChar only peeks, so a character other than 'z' stays in the reader for
        // readDigits.
        boolean atEnd = !charReader.tryReadChar(ch);
        if (atEnd)
            return true;
        if (ch[0] != 'z')
            return false;
        charReader.readChar(ch);
        numBytes[0] = 4;
        return true;
    }

    private static long readDigits(CharReader charReader, int[] numBytes) {
        long tuple = 0L;
        numBytes[0] = 0;
        char[] ch = { '\0' };
        for (int j = 0; j < 5; j++) {
            Ascii85Framing.skipWhitespace(charReader);
            if (!Ascii85Framing.hasMoreData(charReader)) {
                // After k digits the count is k-1, since a short group of k digits encodes k-1
                // bytes; a break before any digit leaves -1, for which writeTuple writes nothing.
                numBytes[0] = j - 1;
                break;
            }
			ch[0] = '\0';
            if ((!charReader.readChar(ch)))
                return tuple;
            // Set after each digit, so five digits give 4.
            numBytes[0] = j;
            // Each digit is the character minus '!' (0 to 84) times its place value, kept to 32
            // bits; a first digit of '"' (value 1) followed by four '!' gives 52200625, which is
            // 0x031C84B1.
            tuple = (tuple & 4294967295L) + (((ch[0] - '!') & 4294967295L) * Powers[j] & 4294967295L) & 4294967295L;
        }
        return tuple;
    }

    private Ascii85Group() {
    }
}
