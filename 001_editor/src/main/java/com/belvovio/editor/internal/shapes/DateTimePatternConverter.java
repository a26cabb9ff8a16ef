/*
 * readChunk and writeChunk each inspect the character at numberIndex, first copying any pending
 * text from textStart up to it into result, then appending the converted code and storing a number
 * in isNumeric.flags. A negative return encodes the index after the consumed code as -(next) - 1;
 * the bracket case may instead return the next index as a plain non-negative value with nothing
 * appended, and other characters go to CharUtils.processDefault. The lastWasTimeField field
 * carries across calls on one instance and lets writeChunk read an m run as minutes after an hour
 * or second code.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// Translates date/time format codes between the Latin and the Cyrillic notation.
class DateTimePatternConverter extends CharScanner
{
    /**
     * Set by hour and second codes in writeChunk and cleared only when an m run is written as
     * minutes.
     */
    private boolean lastWasTimeField = false;

    @Override
    public int readChunk(char[] text, int numberIndex, int end, int textStart, StringBuilder result, FormatState isNumeric) {
        // Cyrillic codes become Latin ones, while Latin date and time letters get a backslash so
        // they stay literal in the output.
        switch (text[numberIndex]) {
            // C and c map to s, the reverse of writeChunk turning s into c.
            case 'C':
            case 'c':
                if (textStart < numberIndex) {
                    result.append(text, textStart, numberIndex - textStart);
                }
                result.append('s');
                isNumeric.flags = 27;
                // -numberIndex - 2 equals -(numberIndex + 1) - 1, meaning one character consumed;
                // index 3 returns -5.
                return -numberIndex - 2;

            case 'D':
            case 'H':
            case 'M':
            case 'S':
            case 'Y':
            case 'd':
            case 'h':
            case 'm':
            case 's':
            case 'y':
                if (textStart < numberIndex) {
                    result.append(text, textStart, numberIndex - textStart);
                }
                result.append('\\');
                result.append(text[numberIndex]);
                isNumeric.flags = 48;
                return -numberIndex - 2;

            case '\u0413':
                if (textStart < numberIndex) {
                    result.append(text, textStart, numberIndex - textStart);
                }
                result.append('y');
                isNumeric.flags = 17;
                return -numberIndex - 2;

            case '\u0414':
                if (textStart < numberIndex) {
                    result.append(text, textStart, numberIndex - textStart);
                }
                result.append('d');
                isNumeric.flags = 19;
                return -numberIndex - 2;

            case '\u041c':
                if (textStart < numberIndex) {
                    result.append(text, textStart, numberIndex - textStart);
                }
                result.append('m');
                isNumeric.flags = 18;
                return -numberIndex - 2;

            case '\u043c':
                if (textStart < numberIndex) {
                    result.append(text, textStart, numberIndex - textStart);
                }
                result.append('M');
                isNumeric.flags = 26;
                return -numberIndex - 2;

            case '\u0447':
                if (textStart < numberIndex) {
                    result.append(text, textStart, numberIndex - textStart);
                }
                result.append('h');
                isNumeric.flags = 25;
                return -numberIndex - 2;

            default:
                return CharUtils.processDefault(text, numberIndex, end, textStart, result);
        }
    }

    @Override
    public int writeChunk(char[] obj, int numberIndex, int end, int textStart, StringBuilder result, FormatState isNumeric) {
        // The reverse direction: Latin codes become Cyrillic, and every Cyrillic code as well as
        // Latin c is escaped so it survives as a literal.
        switch (obj[numberIndex]) {
            case 'C':
            case 'c':
            case '\u0413':
            case '\u0414':
            case '\u041c':
            case '\u043c':
            case '\u0447':
                if (textStart < numberIndex) {
                    result.append(obj, textStart, numberIndex - textStart);
                }
                result.append('\\');
                result.append(obj[numberIndex]);
                isNumeric.flags = 48;
                return -numberIndex - 2;

            case 'D':
            case 'd':
                if (textStart < numberIndex) {
                    result.append(obj, textStart, numberIndex - textStart);
                }
                result.append('\u0414');
                isNumeric.flags = 19;
                return -numberIndex - 2;

            case 'H':
            case 'h':
                // Remembered so a following m run is written as minutes.
                lastWasTimeField = true;
                if (textStart < numberIndex) {
                    result.append(obj, textStart, numberIndex - textStart);
                }
                result.append('\u0447');
                isNumeric.flags = 25;
                return -numberIndex - 2;

            case 'M':
            case 'm':
                {
                    if (textStart < numberIndex) {
                        result.append(obj, textStart, numberIndex - textStart);
                    }
                    int start = numberIndex;
                    int i = numberIndex + 1;
                    // Extends the run over m and M alike: OR-ing 0x20 turns 'M' (77) into 109, the
                    // code of 'm'.
                    for (; i < end && (obj[i] | 0x20) == 109; i++) {
                    }

                    int monthLength = i - start;

                    // Runs of three or more are written as that many U+041C codes and reported as
                    // fully consumed; MMM at index 0 returns -4.
                    if (monthLength > 2) {
                        result.append(StringHelper.repeat('\u041c', monthLength));
                        isNumeric.flags = 18;
                        return -i - 1;
                    }

                    // Month by default; minute after an hour or before a second code.
                    int spec = 1052;
                    isNumeric.flags = 18;

                    // Without a preceding hour or second, the scan moves past other characters:
                    // hitting D, H or Y in either case first keeps the default, hitting S or s
                    // first switches to 1084, and reaching the end keeps the default. For mm:ss it
                    // passes ':' and finds s; for mm/dd it stops at d.
                    if (!lastWasTimeField) {
                        int scan = i;
                        while (scan < end) {
                            switch (obj[scan]) {
                                case 'D':
                                case 'H':
                                case 'Y':
                                case 'd':
                                case 'h':
                                case 'y':
                                    break;

                                case 'S':
                                case 's':
                                    spec = 1084;
                                    isNumeric.flags = 26;
                                    lastWasTimeField = false;
                                    break;

                                default:
                                    scan++;
                                    continue;
                            }
                            break;
                        }
                    } else {
                        // After an hour or second code the run takes 1084 outright, and the field
                        // is cleared so a later m run is judged afresh.
                        spec = 1084;
                        isNumeric.flags = 26;
                        lastWasTimeField = false;
                    }

                    result.append((char) spec);

                    // One or two letters keep their length: m gives one code and mm gives two.
                    if (monthLength > 1) {
                        result.append((char) spec);
                    }

                    return -i - 1;
                }

            case 'S':
            case 's':
                // A second code also counts as a time field, so an m run after it takes 1084.
                lastWasTimeField = true;
                if (textStart < numberIndex) {
                    result.append(obj, textStart, numberIndex - textStart);
                }
                // Latin s is written as Latin c, which readChunk turns back into s.
                result.append('c');
                isNumeric.flags = 27;
                return -numberIndex - 2;

            case 'Y':
            case 'y':
                if (textStart < numberIndex) {
                    result.append(obj, textStart, numberIndex - textStart);
                }
                result.append('\u0413');
                isNumeric.flags = 17;
                return -numberIndex - 2;

            case '[':
                {
                    // Inside brackets each m or M becomes U+043C and everything else is copied
                    // unchanged; the scan stops after ']' or at the end of the text.
                    boolean replaced = false;
                    int scan = numberIndex + 1;
                    while (scan < end) {
                        switch (obj[scan]) {
                            case 'M':
                            case 'm':
                                if (textStart < scan) {
                                    result.append(obj, textStart, scan - textStart);
                                }
                                result.append('\u043c');
                                scan++;
                                textStart = scan;
                                replaced = true;
                                isNumeric.flags = 26;
                                continue;

                            case ']':
                                scan++;
                                if (replaced) {
                                    // Flushes the tail from the last replacement through ']'
                                    // before reporting consumption; for [mm] with textStart 0 this
                                    // appends '[', two codes and ']' and returns -5.
                                    result.append(obj, textStart, scan - textStart);
                                    return -scan - 1;
                                }
                                // Nothing was replaced, so nothing is appended and the
                                // non-negative index after ']' is returned.
                                return scan;

                            default:
                                scan++;
                                continue;
                        }
                    }

                    // An unclosed bracket is handled the same way, running to end instead of past
                    // ']'.
                    if (replaced) {
                        result.append(obj, textStart, scan - textStart);
                        return -scan - 1;
                    }

                    return scan;
                }

            default:
                return CharUtils.processDefault(obj, numberIndex, end, textStart, result);
        }
    }
}
