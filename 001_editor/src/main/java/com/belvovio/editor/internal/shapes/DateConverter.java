/*
 * Packs numbers into one int for cells, and unpacks them. The int's low two bits are flags: bit 1
 * set means a signed 30-bit integer sits in the upper bits. Bit 1 clear means those bits are the
 * high word of a double whose low 34 bits are zero. Bit 0 set means the stored number is the value
 * times 100. The encoders write into CellValue: type 6 with the packed int, or type 1 with a plain
 * double when no packed form is exact. Each encoder tries, in order, the integer form, the direct
 * double form and the ×100 forms before falling back to the plain double. parseNumber scans a char
 * buffer and dispatches to these encoders; encodeDecimalString splits text into integer and
 * fraction digit strings before dispatching.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.shapes.base.system.DoubleComparer;
import com.belvovio.editor.internal.shapes.base.system.LongConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.base.system.ValueConverter;
import com.belvovio.editor.internal.shapes.base.system.globalization.CollationSettings;
import com.belvovio.editor.internal.bytestreams.util.NumberFormatter;

/// <summary>
/// The implementation of the algorithm that converts numbers to BIFF8 encoded numbers.
/// </summary>
class DateConverter {
    /// <summary>Converts byte array to compressed double value.</summary>
    static double readDouble(byte[] data, int zeroDelta) {
        // Reads four bytes at offset zeroDelta as an int through ByteConverter2 and decodes them
        // with decodeDouble.
        return decodeDouble(ByteConverter2.toInt32(data, zeroDelta));
    }

    /// <summary>
    /// Converts BIFF representation of number to <see cref="T:System.Double"/>.
    /// </summary>
    /// <param name="rawValue">The BIFF representation value.</param>
    /// <returns>The <see cref="T:System.Double"/> representation.</returns>
    static double decodeDouble(int rawValue) {
        // rawValue & 3 is always 0 to 3, so default only handles flags 00: the upper half of a
        // double with no scaling.
        switch (rawValue & 3) {
            default:
                // Widening to long sign-extends the int, and the shift moves it into the high word
                // with a zero low word. The two flag bits are 00 here, so they become zero
                // mantissa bits.
                long number = rawValue;
                return Double.longBitsToDouble(number << 32);
            case 1:
                // Masking with -4 clears the two flag bits before the double is rebuilt; the
                // double is the value times 100.
                long number2 = (long)(rawValue & -4);
                return Double.longBitsToDouble(number2 << 32) / 100.0;
            case 2:
                // The arithmetic shift keeps the sign: raw 22 gives 5, and raw -2 gives -1.
                return rawValue >> 2;
            case 3:
                // Integer hundredths: raw 4939 is (1234 << 2) | 3 and gives 12.34.
                return ((double)(rawValue >> 2)) / 100.0;
        }
    }

    /// <summary>
    /// Converts BIFF representation of number to short culture-independent string.
    /// </summary>
    /// <param name="rawValue">The BIFF representation value.</param>
    /// <returns>The shortest string representation of the converted value.</returns>
    static String decodeString(int rawValue) {
        // Uses the same dispatch as decodeDouble, but the scaled forms move the decimal point in
        // the text instead of dividing the number.
        switch (rawValue & 3) {
            default: {
                long d = rawValue;
                // Flags 00 carry no scale, so the formatter's text is the result.
                return NumberFormatter.format(Double.longBitsToDouble(d << 32));
            }
            case 1: {
                long d = (long)(rawValue & -4);
                // str is the text of the value times 100; the branches below move its point two
                // places to the left.
                String str = NumberFormatter.format(Double.longBitsToDouble(d << 32));
                int delimPos = str.indexOf('.');
                // With no point the text is a whole number of hundredths, for example "1234"
                // becomes "12.34".
                if (delimPos < 0) return insertDecimalPoint(str);
                // When only one character precedes the point, a digit d becomes "0.0d": "5.5"
                // becomes "0.055". A lone '-' becomes "-0.00" followed by the fraction digits.
                if (delimPos == 1) {
                    if (str.charAt(0) == '-') return "-0.00" + str.substring(2);
                    return "0.0" + str.charAt(0) + str.substring(2);
                }
                // Otherwise the integer part takes the point and the old fraction digits follow
                // it: "123.45" becomes "1.23" + "45", and "-12.5" becomes "-0.12" + "5".
                return insertDecimalPoint(str.substring(0, 0 + delimPos)) + str.substring(delimPos + 1);
            }
            case 2:
                // An integer needs no point.
                return ValueConverter.formatInt(rawValue >> 2);
            case 3: {
                // Integer hundredths, for example 1234 becomes "12.34".
                String str = ValueConverter.formatInt(rawValue >> 2);
                return insertDecimalPoint(str);
            }
        }
    }

    /// <summary>Inserts the decimal point before the last two digits of the string.</summary>
    private static String insertDecimalPoint(String str) {
        // Branches on length because the text may start with '-' and may have fewer than two
        // digits. Trailing zeros are kept: "100" becomes "1.00".
        switch (str.length()) {
            case 0:
                // Empty text reads as zero hundredths.
                return "0.00";
            case 1:
                // "0" stays "0"; any other single digit d becomes "0.0d", so "7" becomes "0.07".
                if (str.charAt(0) == '0') return "0";
                return "0.0" + str;
            case 2:
                // Two characters are either a sign and one digit ("-7" becomes "-0.07") or two
                // digits ("45" becomes "0.45").
                if (str.charAt(0) == '-') return "-0.0" + str.charAt(1);
                return "0." + str;
            case 3:
                // "-45" becomes "-0.45", and "123" becomes "1.23".
                if (str.charAt(0) == '-') return "-0." + str.substring(1);
                return str.charAt(0) + "." + str.substring(1);
            default: {
                // With four or more characters the point goes before the last two: "12345" becomes
                // "123.45", and "-123" becomes "-1.23".
                int delimPos = str.length() - 2;
                return str.substring(0, 0 + delimPos) + '.' + str.substring(delimPos, 2 + delimPos);
            }
        }
    }

    /// <summary>
    /// Writes the given 64-bit integer value into <see cref="CellValue"/> in the most compact form.
    /// </summary>
    /// <param name="value">The numeric value.</param>
    /// <param name="result">The <see cref="CellValue"/> where the result encoded number should be written.</param>
    static void encodeLong(long value, CellValue result) {
        // Always enables the double-based fallbacks for values outside 30 bits.
        encodeLongChecked(value, result, true);
    }

    /// <summary>Converts the given long value to BIFF Number type.</summary>
    static void encodeLongChecked(long x, CellValue result, boolean checkForScaledDouble) {
        // The range [-2^29, 2^29 - 1] is what fits in 30 signed bits above the two flag bits.
        if (x <= 536870911 && x >= -536870912) {
            result.type = 6;
            // Flags 10 mark an integer: 5 becomes (5 << 2) | 2 = 22, and -1 becomes -2.
            result.value = (((int) x) << 2) | 2;
            return;
        }
        if (checkForScaledDouble) {
            // A long outside 30 bits can still be a double whose low 34 bits are zero, for example
            // 2^40. These 34 bits are the low word plus the two bits the flags will occupy.
            long d = Double.doubleToRawLongBits(x);
            if ((d & 0x3FFFFFFFFL) == 0) {
                result.type = 6;
                // Bits 32 and 33 were checked to be zero, so the high word already carries flags
                // 00.
                result.value = (int)(d >> 32);
                return;
            }
            // Tries the value times 100 as a double; flag 1 tells the decoder to divide by 100.
            long d2 = Double.doubleToRawLongBits(x * 100.0);
            if ((d2 & 0x3FFFFFFFFL) == 0) {
                result.type = 6;
                result.value = (int)(d2 >> 32) | 1;
                return;
            }
        }
        // Falls back to storing the long widened to a double.
        result.type = 1;
        result.value = (double) x;
    }

    /// <summary>Converts the given double value to BIFF Number type.</summary>
    static void encodeDouble(double value, CellValue result) {
        // Zero and subnormal magnitudes (below Double.MIN_NORMAL) are stored as integer zero (raw
        // 2), so -0.0 also becomes plain 0.
        if ((value < 2.2250738585072014E-308d) && (value > -2.2250738585072014E-308d)) {
            result.type = 6;
            result.value = 2;
            return;
        }
        // The two range endpoints are tested by equality because the range test below is strict.
        if (value == 5.36870911E+08d || value == -5.36870912E+08d) {
            result.type = 6;
            result.value = (((int) value) << 2) | 2;
            return;
        }
        if (value < 5.36870911E+08d && value > -5.36870912E+08d) {
            int w = (int) value;
            // No positive double is below Double.MIN_VALUE, so this holds only when value has no
            // fraction: 42.0 becomes (42 << 2) | 2 = 170.
            if (Math.abs(value - w) < Double.MIN_VALUE) {
                result.type = 6;
                result.value = (w << 2) | 2;
                return;
            }
        }
        // When the low 34 bits are zero, the high word holds the whole double with flags 00. For
        // example, 1.5 is 0x3FF8000000000000.
        long number = Double.doubleToRawLongBits(value) & 0x3FFFFFFFFL;
        if (number == 0) {
            result.type = 6;
            result.value = (int)(Double.doubleToRawLongBits(value) >> 32);
            return;
        }
        // The bound keeps value times 100 below Double.MAX_VALUE.
        if ((value <= 1.7976931348623156E306d) && (value >= -1.7976931348623156E306d)) {
            // Build the decimal string of the value multiplied by 100
            String s = NumberFormatter.formatWithDigits(value, 17);
            // The factor 100 is applied to the 17-digit text instead of by multiplication; ePos is
            // the index just after 'E', or 0 when there is none.
            int ePos = s.indexOf('E') + 1;
            // Exponent form: adds 2 to the exponent, so "1.2345E10" becomes "1.2345E12".
            if (ePos > 0) {
                s = s.substring(0, 0 + ePos) + (2 + ValueConverter.parseInt(s.substring(ePos), CollationSettings.getInvariant()));
            } else {
                int tPos = s.indexOf('.');
                // With no point, "00" is appended.
                if (tPos < 0)
                    s = s + "00";
                else
                    switch (s.length() - tPos) {
                        // Switches on the number of characters from the point onward: "12."
                        // becomes "1200", "12.3" becomes "1230", "12.34" becomes "1234", and
                        // "12.345" becomes "1234.5".
                        case 1:
                            s = s.substring(0, 0 + tPos) + "00";
                            break;
                        case 2:
                            s = s.substring(0, 0 + tPos) + s.charAt(tPos + 1) + '0';
                            break;
                        case 3:
                            s = s.substring(0, 0 + tPos) + s.substring(tPos + 1);
                            break;
                        default:
                            s = s.substring(0, 0 + tPos) + s.substring(tPos + 1, tPos + 1 + 2) + '.' + s.substring(tPos + 3);
                            break;
                    }
            }
            // v is the value times 100 as read back from the shifted text.
            double v = DoubleComparer.parseDouble(s, CollationSettings.getInvariant());
            // The endpoints are tested by equality; flags 11 mark integer hundredths.
            if (v == 5.36870911E+08d || v == -5.36870912E+08d) {
                result.type = 6;
                result.value = ((int) v) << 2 | 3;
                return;
            }
            if (v < 5.36870911E+08d && v > -5.36870912E+08d) {
                int w = (int) v;
                // If the text were "1.23", it becomes "123", v is 123 and the result is (123 << 2)
                // | 3 = 495, which decodes to 1.23.
                if (Math.abs(v - w) < Double.MIN_VALUE) {
                    result.type = 6;
                    result.value = w << 2 | 3;
                    return;
                }
            }
            // v fits in the high word, so it is stored with flag 1 to mark the division by 100.
            long number2 = Double.doubleToRawLongBits(v) & 0x3FFFFFFFFL;
            if (number2 == 0) {
                result.type = 6;
                result.value = (int)(Double.doubleToRawLongBits(v) >> 32) | 1;
                return;
            }
        }
        // Neither scaled form is exact, so the original value is kept, not v.
        result.type = 1;
        result.value = value;
    }

    /// <summary>Converts decimal numerical string to BIFF Number type.</summary>
    /// <param name="integerPart">Decimal string representation of the integer part of the number.</param><param name="decimalPart">Decimal string representation of the decimal part of the number.</param>
    static void encodeDecimalParts(String integerPart, String decimalPart, CellValue result) {
        // Three or more fraction digits cannot be whole hundredths, so only the double forms are
        // tried.
        if (decimalPart.length() >= 3) {
            // First tries the value exactly as written.
            double v = DoubleComparer.parseDouble(integerPart + "." + decimalPart, CollationSettings.getInvariant());
            long number = Double.doubleToRawLongBits(v) & 0x3FFFFFFFFL;
            if (number == 0) {
                result.type = 6;
                result.value = (int)(Double.doubleToRawLongBits(v) >> 32);
                return;
            }
            if (decimalPart.length() > 2) {
                // Moves the point two places to the right to get the value times 100: ("3",
                // "14159") becomes "314.159".
                double v2 = DoubleComparer.parseDouble(integerPart + decimalPart.substring(0, 2) + "." + decimalPart.substring(2), CollationSettings.getInvariant());
                long number2 = Double.doubleToRawLongBits(v2) & 0x3FFFFFFFFL;
                if (number2 == 0) {
                    result.type = 6;
                    result.value = (int)(Double.doubleToRawLongBits(v2) >> 32) | 1;
                    return;
                }
            }
            // When no packed form is exact, the parsed double is stored as is.
            result.type = 1;
            result.value = v;
            return;
        }

        // One or two fraction digits, padded to two, spell whole hundredths: ("12", "5") becomes
        // "1250", and ("3", "14") becomes "314". encodeDecimalText reads that as the value times
        // 100.
        String decimalNumberString = decimalPart.length() == 1
            ? integerPart + decimalPart + "0"
            : integerPart + decimalPart;
        encodeDecimalText(decimalNumberString, result);
    }

    /// <summary>Converts decimal combined numerical string in scientific notation to BIFF Number type.</summary>
    /// <param name="numberString">Decimal string representation of the number.</param>
    static void encodeDecimalString(String numberString, CellValue result) {
        // The exponent letter may be upper or lower case.
        int eIdx = numberString.indexOf('E');
        if (eIdx < 0)
            eIdx = numberString.indexOf('e');
        if (eIdx < 0) {
            // Handles the plain decimal text with no exponent.
            int idx = numberString.indexOf('.');
            if (idx < 0) {
                // With no point, the text is an integer.
                encodeNumericText(numberString, result);
                return;
            }
            // Scans back from the end to the last nonzero fraction digit so trailing zeros are
            // dropped: "3.1400" becomes ("3", "14").
            for (int n = numberString.length() - 1; n > idx; --n) {
                if (numberString.charAt(n) != '0') {
                    encodeDecimalParts(numberString.substring(0, 0 + idx), numberString.substring(idx + 1, idx + 1 + (n - idx)), result);
                    return;
                }
            }
            // All fraction digits are zero: ".000" is stored as zero, and "42.00" goes on as "42".
            if (idx == 0) {
                result.type = 6;
                result.value = 2;
                return;
            }
            encodeNumericText(numberString.substring(0, 0 + idx), result);
            return;
        }
        // A leading '+' is skipped before the exponent is parsed; a '-' stays and gives a negative
        // exp.
        String expString = numberString.charAt(eIdx + 1) == '+'
            ? numberString.substring(eIdx + 2)
            : numberString.substring(eIdx + 1);
        int exp = ValueConverter.parseInt(expString, CollationSettings.getInvariant());

        // A zero exponent is handled like plain text, after trailing fraction zeros are trimmed.
        if (exp == 0) {
            int idx2 = numberString.indexOf('.');
            if (idx2 > -1 && idx2 < eIdx) {
                // eIdx moves back over the trailing zeros of the fraction
                for (--eIdx; eIdx > idx2; --eIdx) {
                    if (numberString.charAt(eIdx) != '0') {
                        encodeDecimalParts(numberString.substring(0, 0 + idx2), numberString.substring(idx2 + 1, idx2 + 1 + (eIdx - idx2)), result);
                        return;
                    }
                }
            }
            // If there is no point, eIdx still indexes 'E'. If every fraction digit was zero, the
            // loop left eIdx on the point. Either way only the integer digits are passed on.
            encodeNumericText(numberString.substring(0, 0 + eIdx), result);

            return;
        }

        if (exp < 0) {
            // Small negative exponents move the decimal point left in the text, so every written
            // digit is kept.
            if (exp > -20) {
                int idx3 = numberString.indexOf('.');
                // The mantissa has a point before 'E'; eIdx walks back to the last nonzero
                // fraction digit.
                if (idx3 > -1 && idx3 < eIdx) {
                    for (--eIdx; eIdx > idx3; --eIdx) {
                        if (numberString.charAt(eIdx) != '0') {
                            // With a sign at index 0 there are idx3 - 1 integer digits, so the
                            // tests use 1 - exp. Unsigned: "123.45E-2" becomes ("1", "2345"),
                            // "12.5E-2" becomes ("0", "125"), and "1.5E-2" becomes ("0", "015").
                            if (numberString.charAt(0) == '-') {
                                // Signed: "-123.45E-2" becomes ("-1", "2345"), "-12.5E-2" becomes
                                // ("-0", "125"), and "-1.5E-2" becomes ("-0", "015"), with zeros
                                // padded to reach the shift.
                                if (idx3 > 1 - exp)
                                    encodeDecimalParts(numberString.substring(0, 0 + (idx3 + exp)), numberString.substring(idx3 + exp, idx3 + exp + -exp) + numberString.substring(idx3 + 1, idx3 + 1 + (eIdx - idx3)), result);
                                else if (idx3 == 1 - exp)
                                    encodeDecimalParts("-0", numberString.substring(1, 1 + (idx3 - 1)) + numberString.substring(idx3 + 1, idx3 + 1 + (eIdx - idx3)), result);
                                else
                                    encodeDecimalParts("-0", StringHelper.repeat('0', 1 - exp - idx3) + numberString.substring(1, 1 + (idx3 - 1)) + numberString.substring(idx3 + 1, idx3 + 1 + (eIdx - idx3)), result);
                            } else if (idx3 > -exp)
                                encodeDecimalParts(numberString.substring(0, 0 + (idx3 + exp)), numberString.substring(idx3 + exp, idx3 + exp + -exp) + numberString.substring(idx3 + 1, idx3 + 1 + (eIdx - idx3)), result);
                            else if (idx3 == -exp)
                                encodeDecimalParts("0", numberString.substring(0, 0 + idx3) + numberString.substring(idx3 + 1, idx3 + 1 + (eIdx - idx3)), result);
                            else
                                encodeDecimalParts("0", StringHelper.repeat('0', -exp - idx3) + numberString.substring(0, 0 + idx3) + numberString.substring(idx3 + 1, idx3 + 1 + (eIdx - idx3)), result);
                            return;
                        }
                    }
                }

                // Trailing zeros of the integer part raise the exponent
                int n = eIdx - 1;
                // n starts at the last integer digit, before the point or before 'E'. Each
                // trailing zero raises exp by one; if exp reaches 0 the value is an integer:
                // "1200E-2" becomes "12".
                if (numberString.charAt(0) == '-') {
                    for (; n > 0; --n) {
                        if (numberString.charAt(n) != '0') {
                            // ++n turns the index into the count of characters kept: "123E-2"
                            // gives n = 3 and ("1", "23"). "1230E-3" first absorbs one zero into
                            // exp = -2, then gives the same split.
                            ++n;
                            if (n > 1 - exp)
                                encodeDecimalParts(numberString.substring(0, 0 + (n + exp)), numberString.substring(n + exp, n + exp + -exp), result);
                            else if (n == 1 - exp)
                                encodeDecimalParts("-0", numberString.substring(1, 1 + (n - 1)), result);
                            else
                                encodeDecimalParts("-0", StringHelper.repeat('0', 1 - exp - n) + numberString.substring(1, 1 + (n - 1)), result);
                            return;
                        }
                        // substring(0, n) drops the zero at n and every zero after it.
                        if (++exp == 0) {
                            encodeNumericText(numberString.substring(0, 0 + n), result);
                            return;
                        }
                    }
                } else {
                    // Same scan for an unsigned mantissa, running down to index 0 because there is
                    // no sign to skip.
                    for (; n > -1; --n) {
                        if (numberString.charAt(n) != '0') {
                            ++n;
                            if (n > -exp)
                                encodeDecimalParts(numberString.substring(0, 0 + (n + exp)), numberString.substring(n + exp, n + exp + -exp), result);
                            else if (n == -exp)
                                encodeDecimalParts("0", numberString.substring(0, 0 + n), result);
                            else
                                encodeDecimalParts("0", StringHelper.repeat('0', -exp - n) + numberString.substring(0, 0 + n), result);
                            return;
                        }
                        if (++exp == 0) {
                            encodeNumericText(numberString.substring(0, 0 + n), result);
                            return;
                        }
                    }
                }
                // Every mantissa digit was zero, so the value is zero.
                result.type = 6;
                result.value = 2;
                return;
            }
            // Exponents below -308 are stored as zero.
            if (exp < -308) {
                result.type = 6;
                result.value = 2;
                return;
            }
        } else if (exp < 20) {
            // Positive exponents below 20 move the point right in the text.
            int idx4 = numberString.indexOf('.');
            if (idx4 >= 0 && idx4 <= eIdx) {
                // n4 is the number of characters between the point and 'E'.
                int n4 = eIdx - idx4 - 1;
                // "1.5E3" becomes "1500" (zeros appended), "1.25E2" becomes "125", and "1.2345E2"
                // becomes ("123", "45"). Without a point, "15E2" becomes "1500".
                if (exp > n4)
                    encodeNumericText(numberString.substring(0, 0 + idx4) + numberString.substring(idx4 + 1, idx4 + 1 + n4) + StringHelper.repeat('0', exp - n4), result);
                else if (exp == n4)
                    encodeNumericText(numberString.substring(0, 0 + idx4) + numberString.substring(idx4 + 1, idx4 + 1 + n4), result);
                else
                    encodeDecimalParts(numberString.substring(0, 0 + idx4) + numberString.substring(idx4 + 1, idx4 + 1 + exp), numberString.substring(idx4 + 1 + exp, idx4 + 1 + exp + (n4 - exp)), result);
            } else
                encodeNumericText(numberString.substring(0, 0 + eIdx) + StringHelper.repeat('0', exp), result);
            return;
        }
        // Reached for exponents of 20 or more, and from -308 to -20.
        double value = DoubleComparer.parseDouble(numberString, CollationSettings.getInvariant());
        // At exponent -308 the value can be subnormal; it is stored as zero as in encodeDouble.
        if ((exp == -308) && (value < 2.2250738585072014E-308d) && (value > -2.2250738585072014E-308d)) {
            result.type = 6;
            result.value = 2;
            return;
        }
        long number = Double.doubleToRawLongBits(value) & 0x3FFFFFFFFL;
        if (number == 0) {
            result.type = 6;
            result.value = (int) (Double.doubleToRawLongBits(value) >> 32);
            return;
        }
        // Adds 2 to the exponent in the text to get the value times 100, for example "1.5E25"
        // becomes "1.5E27". The bound keeps the new exponent in the double range.
        if (exp < 306) {
            double scaled = DoubleComparer.parseDouble(numberString.substring(0, 0 + eIdx) + 'E' + (2 + exp), CollationSettings.getInvariant());
            long number2 = Double.doubleToRawLongBits(scaled) & 0x3FFFFFFFFL;
            if (number2 == 0) {
                result.type = 6;
                result.value = (int)(Double.doubleToRawLongBits(scaled) >> 32) | 1;
                return;
            }
        }
        // No packed form is exact.
        result.type = 1;
        result.value = value;
    }

    /// <summary>Tries to parse the given numeric string and encode in BIFF format.</summary>
    /// <param name="zeroDelta">Zero-based index of the first character in the sequence.</param><param name="length">Index just past the last character of the sequence.</param>
    /// <param name="result">When this method returns <see langword="true"/>, contains the result number converted in BIFF format.</param><param name="sourceString">The original numeric string.</param>
    /// <returns>Flag that signalizes whether the string was successfully parsed</returns>
    static boolean parseNumber(char[] data, int zeroDelta, int length, CellValue result, String sourceString) {
        // One left-to-right scan of data[zeroDelta, length) records several things: the sign in
        // first, the point index in partDivider, the first nonzero integer digit in n, up to 17
        // significant integer digits in number, the last nonzero fraction digit in lastDecimal,
        // the 'E' index in exp and the exponent magnitude in hardCount. The code after the loop
        // branches on these. Some branches rewrite data in place to move the point or exponent
        // before reparsing, so the caller's array can come back changed.
        int partDivider = -1;
        int first = 0;
        int processed = zeroDelta;
        // A leading '-' sets first and is skipped; a lone "-" is stored as zero.
        if (data[processed] == '-') {
            ++first;
            ++processed;
            if (processed == length) {
                result.type = 6;
                result.value = 2;
                return true;
            }
        }
        long number = 0;
        int n = -1;
        int lastDecimal = -1;
        int hardCount = 0;
        int exp = -1;
        for (int i = processed; i < length; ++i)
            switch (data[i]) {
                case '0':
                    // In the exponent, leading zeros are skipped and later zeros scale hardCount.
                    // In the integer part, a zero only scales number after the first nonzero digit
                    // and while fewer than 17 digits are kept. Fraction zeros only advance the
                    // scan.
                    if (exp > -1) {
                        if (hardCount > 0) {
                            hardCount *= 10;
                            // Exponents above 309 make the parse fail.
                            if (hardCount > 309) {
                                return false;
                            }
                        }
                    } else if ((partDivider < 0) && number > 0 && (i - n < 17))
                        number *= 10L;
                    break;
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    // Nonzero fraction digits only record lastDecimal; their values are read from
                    // data after the loop.
                    if (exp > -1) {
                        // Subtracting 48 turns the digit character into its value.
                        hardCount = hardCount * 10 + data[i] - 48;
                        if (hardCount > 309) {
                            return false;
                        }
                    } else if (partDivider < 0) {
                        // The first nonzero integer digit sets n and starts number.
                        if (n < 0) {
                            n = i;
                            number = data[i] - 48;
                            continue;
                        }
                        // The first 17 significant digits are kept, the 18th rounds half up, and
                        // later digits are dropped. Their count is recovered later from n and
                        // partDivider or length.
                        if (i - n < 17) {
                            number = number * 10L + data[i] - 48;
                            continue;
                        }
                        if (i - n == 17 && data[i] > '4')
                            ++number;

                    } else
                        lastDecimal = i;
                    break;
                case '.':
                    // A second point, or a point inside the exponent, makes the parse fail.
                    if (partDivider > -1 || exp > -1)
                        return false;

                    partDivider = i;
                    break;
                case 'E':
                case 'e':
                    // A second 'E', or an 'E' as the last character, makes the parse fail.
                    if (exp > -1 || i + 1 == length) {
                        return false;
                    }
                    // With no nonzero digit before 'E' the value is zero whatever follows, so the
                    // method returns at once.
                    if (n < 0 && lastDecimal < 0) {
                        result.type = 6;
                        result.value = 2;
                        return true;
                    }
                    exp = i;
                    // A sign after 'E' is skipped; its kind is read again later through data[exp +
                    // 1].
                    if ((data[i + 1] != '-') && (data[i + 1] != '+'))
                        break;
                    ++i;
                    break;
                default:
                    // Any other character, including '+' at the start, makes the parse fail.
                    return false;
            }

        // No nonzero fraction digit: the mantissa is an integer held in number.
        if (lastDecimal < 0) {
            if (number == 0) {
                result.type = 6;
                result.value = 2;
                return true;
            }
            if (first == 1)
                number = -number;
            if (exp < 0) {
                int digits;
                // digits counts the integer digits from the first nonzero one.
                if (partDivider < 0)
                    digits = length - n;
                else
                    digits = partDivider - n;
                // For 20 digits, number holds the first 17 and is multiplied by 10^3.
                if (digits > 17)
                    encodeScaledDouble(number * Math.pow(10, digits - 17), result);
                else
                    encodeLongChecked(number, result, true);
                return true;
            }
            // With no point, the integer digits end at 'E'.
            if (partDivider < 0)
                partDivider = exp;
            // Positive exponent: "15E3" becomes 15 × 10^3 = 15000.0 for encodeScaledDouble; digits
            // beyond 17 add to the power.
            if (data[exp + 1] != '-') {
                if (partDivider - n > 17) {
                    if (hardCount == 0)
                        encodeScaledDouble(number * Math.pow(10, partDivider - n - 17), result);
                    else
                        encodeScaledDouble(number * Math.pow(10, partDivider - n - 17 + hardCount), result);
                    return true;
                }
                if (hardCount == 0) {
                    encodeLongChecked(number, result, true);
                    return true;
                }
                encodeScaledDouble(number * Math.pow(10, hardCount), result);
                return true;
            }
            // Negative exponent: integer digits beyond 17 first cancel part of the exponent.
            if (partDivider - n > 17) {
                if (hardCount == 0) {
                    encodeScaledDouble(number * Math.pow(10, partDivider - n - 17), result);
                    return true;
                }
                if (partDivider - n - 17 > hardCount) {
                    encodeScaledDouble(number * Math.pow(10, partDivider - n - 17 - hardCount), result);
                    return true;
                }
                hardCount -= partDivider - n - 17;
            }

            // The exponent is fully cancelled, so the value is the integer itself.
            if (hardCount == 0) {
                encodeLongChecked(number, result, true);
                return true;
            }
            // One decimal: "150E-1" becomes 15, and "125E-1" becomes 1250 hundredths, which is
            // 12.5.
            if (hardCount == 1) {
                if (number % 10L == 0)
                    encodeLongChecked(number / 10L, result, true);
                else if (!tryEncodeLongScaled(number * 10L, result)) {
                    result.type = 1;
                    // Fallback parse: uses sourceString when given; otherwise the digits from n,
                    // which exclude the sign, negated afterwards.
                    if (sourceString != null)
                        result.value = DoubleComparer.parseDouble(sourceString, CollationSettings.getInvariant());
                    else {
                        double value = DoubleComparer.parseDouble(new String(data, n, length - n), CollationSettings.getInvariant());
                        result.value = first == 1 ? -value : value;
                    }
                }
                return true;
            }
            // Two decimals: number is already hundredths, so "1234E-2" is 12.34.
            if (hardCount == 2) {
                if (number % 100L == 0)
                    encodeLongChecked(number / 100L, result, true);
                else if (!tryEncodeLongScaled(number, result)) {
                    result.type = 1;
                    if (sourceString != null)
                        result.value = DoubleComparer.parseDouble(sourceString, CollationSettings.getInvariant());
                    else {
                        double value = DoubleComparer.parseDouble(new String(data, n, length - n), CollationSettings.getInvariant());
                        result.value = first == 1 ? -value : value;
                    }
                }
                return true;
            }
            // Two of the divisions by ten come from the hundredths form; the rest must remove
            // trailing zeros.
            hardCount -= 2;
            boolean gotoEncodeDouble = false;
            // "123400E-4": hardCount 4 becomes 2, 123400 becomes 1234, and
            // tryEncodeLongScaled(1234) gives 12.34. A nonzero remainder leaves these steps for
            // the parse below.
            if (hardCount < Math.min(partDivider - n, 17)) {
                for (int j = hardCount; j != 0; --j) {
                    if (number % 10L != 0) {
                        gotoEncodeDouble = true;
                        break;
                    }
                    number /= 10L;
                }

                if (!gotoEncodeDouble) {
                    if (number % 100L == 0)
                        encodeLongChecked(number / 100L, result, true);
                    else if (!tryEncodeLongScaled(number, result)) {
                        result.type = 1;
                        if (sourceString != null)
                            result.value = DoubleComparer.parseDouble(sourceString, CollationSettings.getInvariant());
                        else {
                            double value = DoubleComparer.parseDouble(new String(data, n, length - n), CollationSettings.getInvariant());
                            result.value = first == 1 ? -value : value;
                        }
                    }
                    return true;
                }
            }
            // Adds the dropped-digit count back so the exponent rewritten below stays correct.
            if (partDivider - n > 17)
                hardCount += partDivider - n - 17;
        } else if (n < 0) {
            // No nonzero integer digit: the text is "0.xxx" or ".xxx". With no exponent, or "E0",
            // hardCount is 0.
            if (hardCount == 0) {
                // One fraction digit: "0.5" becomes 50 hundredths, which is (50 << 2) | 3.
                if (lastDecimal - partDivider == 1) {
                    long lNumber = (data[lastDecimal] - 48) * 10L;
                    result.type = 6;
                    result.value = (int)((first == 1 ? -lNumber : lNumber) << 2) | 3;
                } else if (lastDecimal - partDivider == 2) {
                    // Two fraction digits: "0.25" becomes 25, and "0.05" becomes 5.
                    long lNumber = data[lastDecimal] - 48 + (data[lastDecimal - 1] - 48) * 10L;
                    result.type = 6;
                    result.value = (int)((first == 1 ? -lNumber : lNumber) << 2) | 3;
                } else {
                    double value;
                    if (sourceString != null)
                        value = DoubleComparer.parseDouble(sourceString, CollationSettings.getInvariant());
                    else {
                        // Parses from the point up to the last nonzero fraction digit, for example
                        // ".125", then reapplies the sign.
                        value = DoubleComparer.parseDouble(new String(data, partDivider, lastDecimal + 1 - partDivider), CollationSettings.getInvariant());
                        if (first == 1)
                            value = -value;
                    }
                    if (tryEncodeExactDouble(value, result))
                        return true;
                    // Move the decimal point two places to the right
                    data[partDivider] = data[partDivider + 1];
                    data[partDivider + 1] = data[partDivider + 2];
                    data[partDivider + 2] = '.';
                    // ".1234" has become "12.34" in data, so value2 is the value times 100.
                    double value2 = DoubleComparer.parseDouble(new String(data, partDivider, lastDecimal + 1 - partDivider), CollationSettings.getInvariant());
                    if (!tryEncodeScaledDouble(first == 1 ? -value2 : value2, result)) {
                        result.type = 1;
                        result.value = value;
                    }
                }
                return true;
            }

            // Positive exponent on a pure fraction.
            if (data[exp + 1] != '-') {
                // Taken when shifting the point by the exponent leaves at most two decimals.
                if (lastDecimal - partDivider <= hardCount + 2) {
                    // Leading fraction zeros are skipped until the first nonzero digit sets n.
                    // Each digit consumed lowers hardCount, so it ends as the exponent minus the
                    // digits consumed.
                    for (int i = partDivider + 1; i <= lastDecimal; ++i) {
                        if (n < 0) {
                            if (data[i] != '0') {
                                n = i;
                                number = data[i] - 48;
                            }
                        } else {
                            // At 17 significant digits the next digit rounds and the loop stops.
                            if (i - n >= 17) {
                                if (i - n == 17 && data[i] > '4')
                                    ++number;
                                break;
                            }
                            number = number * 10L + (data[i] - 48);
                        }
                        --hardCount;
                    }
                    if (hardCount == 0) {
                        encodeLongChecked(first == 1 ? -number : number, result, true);
                        return true;
                    }
                    // -2 means number is already hundredths; -1 means one decimal, so times 10.
                    // "0.125E2" gives 125 with hardCount -1, then 1250, which is 12.5.
                    if (hardCount < 0) {
                        if (hardCount == -1)
                            number *= 10L;
                        if (!tryEncodeLongScaled(first == 1 ? -number : number, result)) {
                            result.type = 1;
                            if (sourceString != null) {
                                result.value = DoubleComparer.parseDouble(sourceString, CollationSettings.getInvariant());
                                return true;
                            }
                            double value = DoubleComparer.parseDouble(new String(data, partDivider, length - partDivider), CollationSettings.getInvariant());
                            result.value = first == 1 ? -value : value;
                        }
                        return true;
                    }
                    // Leftover exponent: multiplies while the result stays within 18 digits, else
                    // uses a scaled double.
                    if (lastDecimal - n + hardCount < 18) {
                        for (; hardCount > 0; --hardCount)
                            number *= 10L;
                        encodeLongChecked(first == 1 ? -number : number, result, true);
                        return true;
                    }
                    encodeScaledDouble((first == 1 ? -number : number) * Math.pow(10, hardCount), result);
                    return true;
                }
                // More fraction digits than exponent + 2: parses the value as written.
                double value9;
                if (sourceString != null)
                    value9 = DoubleComparer.parseDouble(sourceString, CollationSettings.getInvariant());
                else {
                    // Moves hardCount digits left over the point: ".12345" with exponent 1 becomes
                    // "1.2345".
                    System.arraycopy(data, partDivider + 1, data, partDivider, hardCount);
                    data[partDivider + hardCount] = '.';
                    value9 = DoubleComparer.parseDouble(new String(data, partDivider, lastDecimal - partDivider + 1), CollationSettings.getInvariant());
                    if (first == 1)
                        value9 = -value9;
                }
                if (tryEncodeExactDouble(value9, result))
                    return true;
                // Moves the point two more places, so both paths end with "123.45" for the
                // example, the value times 100.
                if (sourceString != null)
                    System.arraycopy(data, partDivider + 1, data, partDivider, hardCount + 2);
                else {
                    data[partDivider + hardCount] = data[partDivider + hardCount + 1];
                    data[partDivider + hardCount + 1] = data[partDivider + hardCount + 2];
                }
                data[partDivider + hardCount + 2] = '.';
                double value10 = DoubleComparer.parseDouble(new String(data, partDivider, lastDecimal - partDivider + 1), CollationSettings.getInvariant());
                if (!tryEncodeScaledDouble(first == 1 ? -value10 : value10, result)) {
                    result.type = 1;
                    result.value = value9;
                }
                return true;
            }
            // Negative exponent: lowered by two so the rewrite below yields the value times 100;
            // parsing starts at the point.
            hardCount -= 2;
            n = partDivider;
        } else {
            // More than 17 integer digits: the fraction is ignored, and the scale combines the
            // excess digits with the signed exponent.
            if (partDivider - n > 17) {
                if (hardCount == 0)
                    encodeScaledDouble((first == 1 ? -number : number) * Math.pow(10, partDivider - n - 17), result);
                else
                    encodeScaledDouble((first == 1 ? -number : number) * Math.pow(10, partDivider - n - 17 + (data[exp + 1] == '-' ? -hardCount : hardCount)), result);
                return true;
            }
            // Exactly 17 integer digits: number already holds them all.
            if (partDivider - n == 17) {
                if (hardCount == 0)
                    encodeScaledDouble(first == 1 ? -number : number, result);
                else
                    encodeScaledDouble((first == 1 ? -number : number) * Math.pow(10, data[exp + 1] == '-' ? -hardCount : hardCount), result);
                return true;
            }

            // No exponent: one or two decimals become hundredths, so "12.5" is 1250 and "3.14" is
            // 314.
            if (hardCount == 0) {
                long lNumber;
                if (lastDecimal - partDivider == 1)
                    lNumber = number * 100L + (data[lastDecimal] - 48) * 10L;
                else if (lastDecimal - partDivider == 2)
                    lNumber = number * 100L + (data[lastDecimal - 1] - 48) * 10L + (data[lastDecimal] - 48);
                else {
                    // Longer fraction: parses from the first significant digit to the last nonzero
                    // fraction digit.
                    double value;
                    if (sourceString != null)
                        value = DoubleComparer.parseDouble(sourceString, CollationSettings.getInvariant());
                    else {
                        value = DoubleComparer.parseDouble(new String(data, n, lastDecimal + 1 - n), CollationSettings.getInvariant());
                        if (first == 1)
                            value = -value;
                    }
                    if (tryEncodeExactDouble(value, result))
                        return true;
                    // Moves the point two places right in data: "12.345" becomes "1234.5", which
                    // is the value times 100.
                    data[partDivider] = data[partDivider + 1];
                    data[partDivider + 1] = data[partDivider + 2];
                    data[partDivider + 2] = '.';

                    double value11 = DoubleComparer.parseDouble(new String(data, n, lastDecimal + 1 - n), CollationSettings.getInvariant());
                    if (!tryEncodeScaledDouble(first == 1 ? -value11 : value11, result)) {
                        result.type = 1;
                        result.value = value;
                    }
                    return true;
                }

                // Hundredths that fit 30 bits get flags 11; otherwise their double bits are tried.
                if (!tryEncodeLongScaled(first == 1 ? -lNumber : lNumber, result)) {
                    result.type = 1;
                    if (sourceString != null)
                        result.value = DoubleComparer.parseDouble(sourceString, CollationSettings.getInvariant());
                    else {
                        double value = DoubleComparer.parseDouble(new String(data, n, lastDecimal + 1 - n), CollationSettings.getInvariant());
                        result.value = first == 1 ? -value : value;
                    }
                }
                return true;
            }
            // Positive exponent with both integer and fraction digits.
            if (data[exp + 1] != '-') {
                if (lastDecimal - partDivider <= hardCount + 2) {
                    // Keeps at most 17 significant digits, rounding on the next one.
                    if (lastDecimal >= n + 18) {
                        lastDecimal = n + 17;
                        if (data[lastDecimal + 1] > '4')
                            ++number;
                    }

                    // Appends fraction digits to the integer digits; hardCount ends as the
                    // exponent minus the digits appended. "1.25E1" gives 125 with hardCount -1,
                    // then 1250, which is 12.5.
                    for (int i = partDivider + 1; i <= lastDecimal; ++i) {
                        number = number * 10L + (data[i] - 48);
                        --hardCount;
                    }

                    if (hardCount == 0) {
                        encodeLongChecked(first == 1 ? -number : number, result, true);
                        return true;
                    }
                    // -2 means number is hundredths; -1 needs one more factor of 10.
                    if (hardCount == -2) {
                        if (tryEncodeLongScaled(first == 1 ? -number : number, result))
                            return true;
                    } else if (hardCount == -1) {
                        if (tryEncodeLongScaled(first == 1 ? -number * 10L : number * 10L, result))
                            return true;
                    } else if (lastDecimal - n + hardCount < 19) {
                        while (hardCount > 0) {
                            number *= 10L;
                            --hardCount;
                        }
                        encodeLongChecked(first == 1 ? -number : number, result, true);
                        return true;
                    } else {
                        encodeScaledDouble((first == 1 ? -number : number) * Math.pow(10, hardCount), result);
                        return true;
                    }

                    // The hundredths did not pack, so the full value is parsed and tried in the
                    // high word, else kept as a plain double.
                    double value;
                    if (sourceString != null)
                        value = DoubleComparer.parseDouble(sourceString, CollationSettings.getInvariant());
                    else {
                        value = DoubleComparer.parseDouble(new String(data, n, length - n), CollationSettings.getInvariant());
                        if (first == 1)
                            value = -value;
                    }
                    if (!tryEncodeExactDouble(value, result)) {
                        result.type = 1;
                        result.value = value;
                    }
                } else {
                    // More decimals than exponent + 2: parses the value as written first.
                    double value;
                    if (sourceString != null)
                        value = DoubleComparer.parseDouble(sourceString, CollationSettings.getInvariant());
                    else {
                        value = DoubleComparer.parseDouble(new String(data, n, length - n), CollationSettings.getInvariant());
                        if (first == 1)
                            value = -value;
                    }
                    if (tryEncodeExactDouble(value, result))
                        return true;
                    // Moves the point exponent + 2 places: "1.2345E1" becomes "1234.5", which is
                    // the value times 100.
                    hardCount += 2;
                    System.arraycopy(data, partDivider + 1, data, partDivider, hardCount);
                    data[partDivider + hardCount] = '.';
                    double value5 = DoubleComparer.parseDouble(new String(data, n, lastDecimal - n + 1), CollationSettings.getInvariant());
                    if (!tryEncodeScaledDouble(first == 1 ? -value5 : value5, result)) {
                        result.type = 1;
                        result.value = value;
                    }
                }
                return true;
            }
            if (hardCount == 1 && lastDecimal == partDivider - 1 && tryEncodeLongScaled(number * 10L + (data[lastDecimal] - 48), result))
                return true;
        }
        double value12;
        // The remaining negative-exponent cases are parsed in full.
        if (sourceString != null)
            value12 = DoubleComparer.parseDouble(sourceString, CollationSettings.getInvariant());
        else {
            value12 = DoubleComparer.parseDouble(new String(data, n, length - n), CollationSettings.getInvariant());
            if (first == 1)
                value12 = -value12;
        }
        // Values that NumberUtils.isTiny accepts are stored as zero.
        if (NumberUtils.isTiny(value12)) {
            result.type = 6;
            result.value = 2;
            return true;
        }
        if (tryEncodeExactDouble(value12, result))
            return true;

        // Overwrite the exponent digits after "E-" with the adjusted exponent
        if (hardCount < 10) {
            // exp moves to the last exponent digit written, and the parse stops there, dropping
            // any old digits past it. "1234567E-5" with hardCount 3 becomes "1234567E-3" =
            // 1234.567, which is 12.34567 times 100.
            exp += 2;
            data[exp] = (char)(48 + hardCount);
        } else if (hardCount < 100) {
            exp += 3;
            data[exp - 1] = (char)(48 + hardCount / 10);
            data[exp] = (char)(48 + hardCount % 10);
        } else {
            exp += 4;
            data[exp - 2] = (char)(48 + hardCount / 100);
            int d2Term = hardCount % 100;
            data[exp - 1] = (char)(48 + d2Term / 10);
            data[exp] = (char)(48 + d2Term % 10);
        }
        // Parses from the first significant digit through the new exponent.
        double value = DoubleComparer.parseDouble(new String(data, n, exp + 1 - n), CollationSettings.getInvariant());
        // When the scaled text does not pack, value12 is kept as a plain double.
        if (!tryEncodeScaledDouble(first == 1 ? -value : value, result)) {
            result.type = 1;
            result.value = value12;
        }
        return true;
    }

    //<summary> Converts double value to BIFF Number type directly or scaled by 100 when its lowest 34 bits are zero, otherwise stores it as a plain double. </summary>

    private static void encodeScaledDouble(double value, CellValue result) {
        // Tries the value's own high word first, then the value times 100 with flag 1, then a
        // plain double.
        long x = Double.doubleToRawLongBits(value) & 0x3FFFFFFFFL;
        if (x == 0) {
            result.type = 6;
            result.value = (int)(Double.doubleToRawLongBits(value) >> 32);
        } else {
            x = Double.doubleToRawLongBits(value * 100.0D) & 0x3FFFFFFFFL;
            if (x == 0) {
                result.type = 6;
                result.value = (int)(Double.doubleToRawLongBits(value * 100.0D) >> 32) | 1;
            } else {
                result.type = 1;
                result.value = value;
            }
        }
    }

    private static boolean tryEncodeExactDouble(double value, CellValue result) {
        // On false, result is left untouched.
        long x = Double.doubleToRawLongBits(value) & 0x3FFFFFFFFL;
        if (x != 0) return false;
        result.type = 6;
        result.value = (int)(Double.doubleToRawLongBits(value) >> 32);
        return true;
    }

    private static boolean tryEncodeScaledDouble(double value, CellValue result) {
        // The caller passes the value already times 100; flag 1 marks the division.
        long x = Double.doubleToRawLongBits(value) & 0x3FFFFFFFFL;
        if (x != 0) return false;
        result.type = 6;
        result.value = (int)(Double.doubleToRawLongBits(value) >> 32) | 1;
        return true;
    }

    private static boolean tryEncodeLongScaled(long value, CellValue result) {
        // value is hundredths: 1250 becomes (1250 << 2) | 3, which is 12.5. Outside 30 bits, the
        // double bits of the hundredths are tried with flag 1.
        long x = value;
        if (x <= 536870911 && x >= -536870912) {
            result.type = 6;
            result.value = (((int) x) << 2) | 3;
            return true;
        }

        x = Double.doubleToRawLongBits(value) & 0x3FFFFFFFFL;
        if (x != 0) return false;
        result.type = 6;
        result.value = (int)(Double.doubleToRawLongBits(value) >> 32) | 1;

        return true;
    }

    //<summary> Try convert decimal integer string to BIFF Number representation. </summary>

    private static void encodeDecimalText(String str, CellValue result) {
        // str holds the digits of the value times 100 and must have at least two characters.
        double value;
        if (isShortNumber(str)) {
            long x = LongConverter.parseLong(str, CollationSettings.getInvariant());
            // Hundredths that fit 30 bits: "1250" becomes 12.5 with flags 11.
            if ((x <= 536870911 && x >= -536870912)) {
                result.type = 6;
                result.value = ((int)x) << 2 | 3;
                return;
            }
            value = x;
        } else
            value = DoubleComparer.parseDouble(str, CollationSettings.getInvariant());
        // The hundredths as a double fit the high word, so flag 1 is used.
        long x = Double.doubleToRawLongBits(value) & 0x3FFFFFFFFL;
        if (x == 0) {
            result.type = 6;
            result.value = (int)(Double.doubleToRawLongBits(value) >> 32) | 1;
            return;
        }
        // Rebuilds the actual value with a point before the last two digits: "123456789012"
        // becomes "1234567890.12".
        value = DoubleComparer.parseDouble(str.substring(0, 0 + (str.length() - 2)) + '.' + str.substring(str.length() - 2), CollationSettings.getInvariant());
        // Zero and subnormal results are stored as integer zero.
        if ((value < 2.2250738585072014E-308d) && (value > -2.2250738585072014E-308d)) {
            result.type = 6;
            result.value = 2;
            return;
        }

        x = Double.doubleToRawLongBits(value) & 0x3FFFFFFFFL;
        if (x == 0) {
            result.type = 6;
            result.value = (int)(Double.doubleToRawLongBits(value) >> 32);
        } else {
            result.type = 1;
            result.value = value;
        }
    }

    //<summary>  Try convert digit string to BIFF Number representation. </summary>

    private static void encodeNumericText(String str, CellValue result) {
        // Short digit strings go through encodeLong.
        if (isShortNumber(str)) {
            encodeLong(LongConverter.parseLong(str, CollationSettings.getInvariant()), result);
            return;
        }

        double value = DoubleComparer.parseDouble(str, CollationSettings.getInvariant());

        // Zero and subnormal values are stored as integer zero.
        if ((value < 2.2250738585072014E-308d) && (value > -2.2250738585072014E-308d)) {
            result.type = 6;
            result.value = 2;
            return;
        }
        long x = Double.doubleToRawLongBits(value) & 0x3FFFFFFFFL;
        if (x == 0) {
            result.type = 6;
            result.value = (int)(Double.doubleToRawLongBits(value) >> 32);
            return;
        }

        // The bound keeps the value times 100, spelled by appending "00", within the double range.
        if ((value <= 1.7976931348623156E306d) && (value >= -1.7976931348623156E306d)) {
            double scaled = DoubleComparer.parseDouble(str + "00", CollationSettings.getInvariant());
            x = Double.doubleToRawLongBits(scaled) & 0x3FFFFFFFFL;
            if (x == 0) {
                result.type = 6;
                result.value = (int)(Double.doubleToRawLongBits(scaled) >> 32) | 1;
                return;
            }
        }
        result.type = 1;
        result.value = value;
    }

    /// <summary>
    /// Indicates if the number string provided is short enough to parse as long.
    /// </summary>
    /// <param name="str">The string representation of numerical value.</param>
    /// <returns>True, if value may be possibly integer, otherwise false.</returns>
    private static boolean isShortNumber(String str) {
        // Fewer than 19 characters always fits a long, whose maximum has 19 digits.
        if (str.length() < 19) return true;
        int index = 0;
        // Skips a sign and leading zeros. A leading significant '9' allows at most 18 digits; any
        // other leading digit allows 19, since 19-digit values from 9×10^18 up can exceed
        // Long.MAX_VALUE.
        if (str.charAt(0) == '-') ++index;
        if (str.charAt(index) == '9') return str.length() - index < 19;
        if (str.charAt(index) != '0') return str.length() - index < 20;
        for (++index; index < str.length(); ++index) {
            if (str.charAt(index) == '9') return str.length() - index < 19;
            if (str.charAt(index) != '0') return str.length() - index < 20;
        }
        // All zeros after the sign parse as zero.
        return true;
    }
}
