/*
 * Converts strings to and from the Bootstring form with Punycode parameters. encode copies the
 * basic units (below 0x80) first and adds the delimiter if there were any. It then emits base-36
 * deltas for each larger value in ascending order. decode copies everything before the last
 * delimiter and inserts one unit per decoded integer. Both use adapt and the same threshold
 * formula, and both must call moveNext on the TextCursor before its first read. Int overflow gives
 * a failed Result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bootstring;

import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.Result;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

public class BootstringCodec {

    /**
     * Recomputes the bias after each value: delta is divided by DAMP the first time and halved
     * otherwise, delta/numPoints is added, then delta is divided by 35 while above 455, adding 36
     * to k each time. Example: delta 124, one point, first time gives 0, so the bias becomes 0.
     */
    private int adapt(int delta, int numPoints, boolean firstTime)
    {
        int k;

        delta = firstTime ? (delta / DAMP) : (delta / 2);
        delta += (delta / numPoints);

        for (k = 0; delta > ((BASE - T_MIN) * T_MAX) / 2; k += BASE)
        {
            delta /= BASE - T_MIN;
        }

        return k + (BASE - T_MIN + 1) * delta / (delta + SKEW);
    }

    /**
     * Maps 'a'-'z' and 'A'-'Z' to 0-25 and '0'-'9' to 26-35; anything else returns BASE, which
     * decode rejects.
     */
    private int digitValue(int codePoint)
    {
        if (codePoint >= 48 && codePoint - 48 < 10)
        {
            return codePoint - 22;
        }
        if (codePoint >= 65 && codePoint - 65 < 26)
        {
            return codePoint - 65;
        }
        if (codePoint >= 97 && codePoint - 97 < 26)
        {
            return codePoint - 97;
        }
        return BASE;
    }

    /**
     * Reverse of digitValue, always lowercase: 0-25 give 'a'-'z', and 26-35 give '0'-'9'.
     */
    private char encodeDigit(int digit)
    {
        return HexParser.toChar(digit < 26 ? digit + 97 : digit + 22);
    }

    /**
     * Returns a failed Result when a delta would overflow int. An empty input gives an
     * empty string, and an all-basic input ends with the delimiter.
     */
    public Result<String> encode(String input)
    {
        // Read input string
        TextCursor stringEnum = new TextCursor(input);

        // Output string builder
        ManagedStringBuilder output = new ManagedStringBuilder();

        // Initialize the state
        int n = INITIAL_N;
        int delta = 0;
        int bias = INITIAL_BIAS;
        int h = 0;
        int b = 0;

        // Copy basic code points to output string
        stringEnum.moveNext();
        while (!stringEnum.isAtEnd())
        {
            if (stringEnum.currentChar() < INITIAL_N)
            {
                stringEnum.writeCurrent(output, false);
                b++;
            }
            stringEnum.moveNext();
        }
        // h counts the input units already represented in the output; encoding ends when it
        // reaches the input length.
        h = b;

        // Append delimiter
        if (b != 0)
        {
            output.append((char) DELIMITER);
        }

        // Encode deltas
        while (h < stringEnum.getLength())
        {
            // Compute minimum next code point
            int m = Integer.MAX_VALUE;
            stringEnum.reset();
            stringEnum.moveNext();
            while (!stringEnum.isAtEnd())
            {
                if (stringEnum.currentChar() >= n && stringEnum.currentChar() < m)
                {
                    m = stringEnum.currentChar();
                }
                stringEnum.moveNext();
            }

            // Overflow check
            if (m - n > (Integer.MAX_VALUE - delta) / (h + 1))
            {
                return new Result<>();
            }

            // Delta encode next code point
            delta += (m - n) * (h + 1);
            n = m;
            stringEnum.reset();
            stringEnum.moveNext();
            while (!stringEnum.isAtEnd())
            {
                // Each smaller unit already in the output moves the insertion position by one; the
                // increment wrapping negative means overflow.
                if (stringEnum.currentChar() < n && ++delta < 0)
                {
                    return new Result<>();
                }
                if (stringEnum.currentChar() == n)
                {
                    int q = delta;

                    // Writes q as a variable-length integer in which each digit at or above t
                    // carries on. Example: a lone 0xFC gives delta 124, thresholds 1, 1, 26,
                    // digits 19, 3, 0, so the output is "tda".
                    for (int k = BASE; ; k += BASE)
                    {
                        // t is k - bias clamped to 1..26; with bias 72, k 36 gives 1 and k 108
                        // gives 26.
                        int t = k <= bias ? T_MIN : (k >= bias + T_MAX ? T_MAX : k - bias);
                        if (q < t)
                        {
                            break;
                        }

                        output.append(encodeDigit(t + (q - t) % (BASE - t)));
                        q = (q - t) / (BASE - t);
                    }

                    output.append(encodeDigit(q));
                    // firstTime holds only for the first non-basic unit, while h still equals b.
                    bias = adapt(delta, h + 1, h == b);
                    delta = 0;
                    h++;
                }

                stringEnum.moveNext();
            }
            // Moves past m so the next round looks only for larger values.
            delta++;
            n++;
        }

        return new Result<>(output.toString());
    }

    /**
     * Returns a failed Result for a non-basic code point before the delimiter, an invalid
     * digit, a truncated integer or int overflow.
     */
    public Result<String> decode(String input)
    {
        int n = INITIAL_N;
        int i = 0;
        int bias = INITIAL_BIAS;

        // Read input string
        TextCursor stringEnum = new TextCursor(input);

        // Output string builder
        ManagedStringBuilder output = new ManagedStringBuilder();

        // Only the last delimiter counts; any earlier '-' stays in the basic prefix.
        int lastIndexOf = -1;
        int index = 0;
        stringEnum.moveNext();
        while (!stringEnum.isAtEnd())
        {
            if (stringEnum.currentChar() == DELIMITER)
            {
                lastIndexOf = index;
            }
            index++;
            stringEnum.moveNext();
        }

        stringEnum.reset();
        // Copies the prefix as it is and rejects any non-basic unit; the extra moveNext lands on
        // the delimiter.
        if (lastIndexOf != -1)
        {
            for (int j = 0; j < lastIndexOf; j++)
            {
                stringEnum.moveNext();
                if (stringEnum.currentChar() >= INITIAL_N)
                {
                    return new Result<>();
                }
                stringEnum.writeCurrent(output, false);
            }
            stringEnum.moveNext();
        }

        // Moves onto the first digit: past the delimiter if there was one, otherwise onto the
        // first character.
        stringEnum.moveNext();
        // Decoding loop
        // Implemented in accordance to the Bootstring algorithm
        while (!stringEnum.isAtEnd())
        {

            int oldi = i;
            int w = 1;
            int k;
            for (k = BASE; ; k += BASE)
            {
                if (stringEnum.isAtEnd())
                {
                    return new Result<>();
                }
                int digit = digitValue(stringEnum.currentChar());
                stringEnum.moveNext();

                if (digit >= BASE)
                {
                    return new Result<>();
                }
                if (digit > (Integer.MAX_VALUE - i) / w)
                {
                    return new Result<>();
                }
                i += digit * w;

                int t = k <= bias ? T_MIN : (k >= bias + T_MAX ? T_MAX : k - bias);
                if (digit < t)
                {
                    break;
                }
                if (w > Integer.MAX_VALUE / (BASE - t))
                {
                    return new Result<>();
                }
                w *= BASE - t;
            }

            // The output has length + 1 insertion slots. The quotient of i over them advances n,
            // the remainder is the insert position, and i++ makes the next integer count from
            // after the new unit.
            bias = adapt(i - oldi, output.getLength() + 1, oldi == 0);
            if (i / (output.getLength() + 1) > Integer.MAX_VALUE - n)
            {
                return new Result<>();
            }
            n += i / (output.getLength() + 1);
            i %= (output.getLength() + 1);
            output.insert(i, (char)n);
            i++;
        }

        return new Result<>(output.toString());
    }

    // Bootstring parameters for Punycode
    private static final int BASE = 36;
    private static final int T_MIN = 1;
    private static final int T_MAX = 26;
    private static final int SKEW = 38;
    private static final int DAMP = 700;
    private static final int INITIAL_BIAS = 72;
    /**
     * Values below this are basic and copied as they are; n also starts here.
     */
    private static final int INITIAL_N = 0x80;
    private static final int DELIMITER = '-';
}
