/*
 * Turns a positive integer into a footnote mark: 1 to 4 map to single symbols, and larger values
 * pick the symbol from the remainder modulo 4 and repeat it once per cycle of four. Values below 1
 * are rejected.
 */
package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

/**
 * Converts positive numbers to the Chicago Manual numerals (*, †, ‡, §), where numbers above four repeat the
 * corresponding symbol.
 */
public class ChicagoNumerals {
    public static String toChicagoNumeral(int number) {
        if (number < 1)
            throw new IllegalArgumentException("number");
        if (number == 1)
            return Char.toString((char) '*');
        if (number == 2)
            return Char.toString((char) 8224);
        if (number == 3)
            return Char.toString((char) 8225);
        if (number == 4)
            return Char.toString((char) 167);
        int reminder = 0;
        int[] remainder_ref = {0};
        // Example: 10 gives quotient 2 and remainder 2, so the dagger is chosen and repeated 3
        // times; 8 gives quotient 2 and remainder 0, so the section sign appears twice.
        int quotient = msMath.divRem(number, 4, remainder_ref);
        reminder = remainder_ref[0];

        int rem = -1;
        if (reminder == 1) {
            rem = '*';
        } else if (reminder == 2) {
            rem = 8224;
        } else if (reminder == 3) {
            rem = 8225;
        } else if (reminder == 0) {
            rem = 167;
        } else {
            throw new InvalidOperationException(StringExtensions.format("Internal error - unpredictable processing of the Chicago Manual numerals: number = {0}; quotient = {1}; remainder = {2}", number, quotient, reminder));
        }
        // A remainder of 0 means the number closes a cycle of four, so the quotient alone already
        // equals the repeat count.
        int n = quotient + (reminder > 0 ? 1 : 0);
        return StringExtensions.newString((char) rem, n);
    }
}
