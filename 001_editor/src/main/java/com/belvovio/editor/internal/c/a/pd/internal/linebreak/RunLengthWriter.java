/*
 * Encodes a grid of integers as a compact text line. The row count comes first, then each nonzero
 * value follows a space, and runs of zeroes between values collapse into one token. encodeRuns
 * reads the first countChar rows four cells each, so values must have at least that many rows of
 * at least four entries. A running zero count is flushed by writeRun before each nonzero value and
 * once at the end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linebreak;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.common.ObjectBase;

public class RunLengthWriter extends ObjectBase {
    private RunLengthWriter() {
    }

    public static String encodeRuns(int[][] values, int countChar) {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        sb.appendInt(countChar);
        int zeroes = 0;
        // Example: rows {{0,0,5,0}} with countChar 1 give "1", then " Z2" and " 5" when 5 is met,
        // then " 0" for the trailing zero, producing "1 Z2 5 0".
        for (int i = 0; i < countChar; ++i) {
            int[] subrow = values[i]; // This is expected to have 4 elements.
            for (int c = 0; c < 4; ++c) {
                // Zeroes are collected into runs.
                int val = subrow[c];
                if (val != 0) {
                    writeRun(sb, zeroes, val);
                    zeroes = 0;
                } else ++zeroes;
            }
        }
        // Flushes trailing zeroes; writeCount skips a zero value, so only the zero token is
        // written here.
        if (zeroes != 0) writeRun(sb, zeroes, 0);
        return sb.toString();
    }

    private static void writeRun(ManagedStringBuilder sb, int zeroes, int val) {
        writeZeroRun(sb, zeroes);
        writeCount(sb, val);
    }

    private static void writeZeroRun(ManagedStringBuilder sb, int zeroes) {
        if (zeroes <= 0) return;

        sb.appendChar(' ');
        // A single zero is written as " 0" and longer runs as " Z" plus the count, so three zeroes
        // become " Z3".
        if (zeroes == 1) sb.appendChar('0');
        else {
            sb.appendChar('Z');
            sb.appendInt(zeroes);
        }
    }

    private static void writeCount(ManagedStringBuilder sb, int count) {
        if (count == 0) return;

        sb.appendChar(' ');
        sb.appendInt(count);
    }
}
