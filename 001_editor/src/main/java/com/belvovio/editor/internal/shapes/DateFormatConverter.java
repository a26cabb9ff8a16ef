/*
 * Translates date and time format codes between two letter sets, one character at a time, for a
 * scanning base class that calls readChunk or writeChunk at each position. readChunk maps é to y,
 * ó to h, n to d, p to m, h to M and m to s, and escapes d, y and s. writeChunk maps the other way
 * and escapes é, ó, n and p. Each handled case first flushes the pending literal text from
 * nextStartPos, then appends its output, records a token type in the shared FormatState and
 * returns a negative number that encodes where scanning resumes. The hourPending field carries
 * state between writeChunk calls on one instance.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DateFormatConverter extends CharScanner {
    /**
     * Set by writeChunk on h or s, and cleared only when a following m run is written as p, so it
     * persists across calls and across inputs on the same instance.
     */
    private boolean hourPending = false;

    @Override
    public int readChunk(char[] chars, int pos, int length, int nextStartPos, StringBuilder sb, FormatState state) {
        switch (chars[pos]) {

            case 'd':
            case 'D':
            case 'y':
            case 'Y':
            case 's':
            case 'S':
                // The characters from nextStartPos up to pos have not yet been copied, so they are
                // appended first to keep output order the same as input order.
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);
                // These letters would otherwise be read as codes in the target letter set, so they
                // are emitted as literals behind a backslash.
                sb.append('\\');
                sb.append(chars[pos]);
                state.tokenType = 0x30;
                // Every handled case returns -(index after the consumed characters) - 1, so one
                // character consumed at pos gives -(pos + 1) - 1 = -pos - 2.
                return -pos - 2;

            case 'h':
            case 'H':
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);
                sb.append('M');
                state.tokenType = 0x12;
                return -pos - 2;

            case 'm':
            case 'M':
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);
                sb.append('s');
                state.tokenType = 0x1B;
                return -pos - 2;

            case 'n':
            case 'N':
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);
                sb.append('d');
                state.tokenType = 0x13;
                return -pos - 2;

            case 'p':
            case 'P':
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);
                sb.append('m');
                state.tokenType = 0x1A;
                return -pos - 2;

            case 'é': // U+00E9 LATIN SMALL LETTER E WITH ACUTE
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);
                sb.append('y');
                state.tokenType = 0x11;
                return -pos - 2;

            case 'ó': // U+00F3 LATIN SMALL LETTER O WITH ACUTE
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);
                sb.append('h');
                state.tokenType = 0x19;
                return -pos - 2;
        }

        return FormatCharHandler.processDefault(chars, pos, length, nextStartPos, sb);
    }

    @Override
    public int writeChunk(char[] chars, int pos, int length, int nextStartPos, StringBuilder sb, FormatState state) {
        switch (chars[pos]) {

            case 'y':
            case 'Y':
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);
                sb.append('é');
                state.tokenType = 0x11;
                return -pos - 2;

            case 'm':
            case 'M': {
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);

                // ep keeps the start of the run while pos advances over every following m or M.
                // OR-ing with 0x20 turns M (0x4D) into m (0x6D), so both cases are counted.
                int ep = pos++;
                while (pos < length && (chars[pos] | 0x20) == 'm')
                    pos++;

                int numms = pos - ep;
                // A run of three or more becomes the same number of h letters, so mmm gives hhh,
                // and hourPending is neither read nor changed.
                if (numms > 2) {
                    sb.append(StringHelper.repeat('h', numms));
                    state.tokenType = 0x12;
                    // Here pos already points past the run, so -pos - 1 follows the same encoding
                    // as the single-character cases.
                    return -pos - 1;
                }

                // 'm' after an hour or seconds, or before seconds, becomes 'p'; otherwise 'h'
                char wc = 'h';
                state.tokenType = 0x12;
                // With no pending hour or seconds, the code scans ahead. The first h, y or d keeps
                // h, while an s reached first selects p, and if neither appears h stays. For mmd
                // the scan meets d and writes hhn. For hm the earlier h has set hourPending, so
                // the m becomes p.
                if (hourPending)
                    wc = 'p';
                else
                    for (int i = pos; i < length; i++)
                        if (chars[i] == 'h'
                                || chars[i] == 'y'
                                || chars[i] == 'H'
                                || chars[i] == 'Y'
                                || chars[i] == 'd'
                                || chars[i] == 'D') {
                            break;
                        } else if (chars[i] == 's'
                                || chars[i] == 'S') {
                            wc = 'p';
                            break;
                        }

                if (wc == 'p') {
                    wc = 'p';
                    state.tokenType = 0x1A;
                    // Consuming the flag means a later m run with no new h or s in between goes
                    // back to the look-ahead.
                    hourPending = false;
                }

                sb.append(wc);
                // One or two m letters keep their count: m gives one output letter and mm gives
                // two.
                if (numms > 1)
                    sb.append(wc);

                return -pos - 1;
            }

            case 'h':
            case 'H':
                // Both h and s set this flag, so that a following m run is written as p.
                hourPending = true;
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);
                sb.append('ó');
                state.tokenType = 0x19;
                return -pos - 2;

            case 's':
            case 'S':
                hourPending = true;
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);
                sb.append('m');
                state.tokenType = 0x1B;
                return -pos - 2;

            case 'd':
            case 'D':
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);
                sb.append('n');
                state.tokenType = 0x13;
                return -pos - 2;

            // é and ó fall through to the n and p case, so every letter that readChunk treats as a
            // code is escaped when writing.
            case 'é': // U+00E9 LATIN SMALL LETTER E WITH ACUTE
            case 'ó': // U+00F3 LATIN SMALL LETTER O WITH ACUTE

            case 'n':
            case 'N':
            case 'p':
            case 'P':
                if (nextStartPos < pos)
                    sb.append(chars, nextStartPos, pos - nextStartPos);
                sb.append('\\');
                sb.append(chars[pos]);
                state.tokenType = 0x30;
                return -pos - 2;
        }

        return FormatCharHandler.processDefault(chars, pos, length, nextStartPos, sb);
    }
}
