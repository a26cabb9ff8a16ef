/*
 * Dispatches booleans, integers, doubles and date-times to formatting, with date-times first
 * converted to numbers. Numbers become general-style text that fits a character limit, switching
 * to scientific notation when plain digits do not fit. formatDouble strips the sign, evaluates the
 * optional prefix and suffix format elements on the magnitude, and gets a width from the render
 * context. It then calls formatToLength and joins the minus sign, prefix text, number and suffix
 * text. When the owner has sections, a ChineseNumberFormatter produces the number instead of the
 * width-limited path. Any failure along the way sets the settings' placeholder character as the
 * result.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.shapes.common.util.StringConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

class NumberFormatter3 extends CharUtils {
    /**
     * Indexed by character limit: thresholds[n] is the smallest magnitude whose rounded plain
     * digits no longer fit in n characters; thresholds[5] is 99999.5, which rounds to six digits.
     */
    private static final double[] thresholds =
        new double[] { 0.95, 9.5, 99.5, 999.5, 9999.5, 99999.5, 999999.5, 9999999.5, 99999999.5, 999999999.5, 9999999999.5,
                       99999999999.5, 999999999999.5, 9999999999999.5, 99999999999999.5, 999999999999999.5, 1E16 };
    private FormatElement positiveFormat, negativeFormat;
    private char decimalSeparator;
    /**
     * Set when a section is a mode-3 element using a signed offset; formatDouble then yields the
     * placeholder for any negative value.
     */
    private boolean positiveHasSign, negativeHasSign;
    /**
     * True when either section element is present; it makes formatDouble evaluate the sections and
     * join their text around the number.
     */
    private boolean hasSections;
    private ChineseNumberFormatter fractionFormat;

    NumberFormatter3(FormatDefinition p_owner, CharUtils positiveFormat, CharUtils negativeFormat) {
        super(p_owner);
        this.setDecimalSeparator(FormatSettings2.getDefault());
        this.positiveFormat = positiveFormat;
        this.negativeFormat = negativeFormat;
        this.hasSections = false;
        this.positiveHasSign = false;
        this.negativeHasSign = false;
        if (positiveFormat != null) {
            this.hasSections = true;
            if (positiveFormat.getMode() == 3 &&
                    ((DateTimePatternParser)positiveFormat).usesSignedOffset()) {
                this.positiveHasSign = true;
            }
        }
        if (negativeFormat != null) {
            this.hasSections = true;
            if (negativeFormat.getMode() == 3 &&
                    ((DateTimePatternParser)negativeFormat).usesSignedOffset()) {
                this.negativeHasSign = true;
            }
        }
        // When present, this formatter replaces the width-limited formatting of the number
        // entirely.
        if (p_owner.getSectionCount() > 0) {
            this.fractionFormat = new ChineseNumberFormatter(p_owner);
        }
    }

    FormatElement getPositiveFormat() {
        return this.positiveFormat;
    }

    FormatElement getNegativeFormat() {
        return this.negativeFormat;
    }

    @Override
    public ParseResult evaluate(FormatSettings fs, int type, Object value) {
        ParseResult res = super.evaluate(fs, type, value);
        // Only a base result of type 7 is formatted here; any other result is returned unchanged.
        if (res.getType() != 7) {
            return res;
        }
        // Codes 9 and 16 are converted to double, so integers and date-times share the numeric
        // path with code 14; unrecognised codes go to applyGeneric.
        switch (type) {
            case 3:
                this.formatBoolean(fs, ((Boolean)value).booleanValue(), res);
                break;
            case 9:
                this.formatDouble(fs, (double)((Integer)value).intValue(), res);
                break;
            case 14:
                this.formatDouble(fs, ((Double)value).doubleValue(), res);
                break;
            case 16:
                this.formatDouble(fs, toDouble((DateTime)value), res);
                break;
            default:
                this.applyGeneric(value, type, res);
        }
        return res;
    }

    private void formatDouble(FormatSettings fs, double dwal, ParseResult prs) {
        boolean hasminus;
        // The sign is removed so that every later step, sections included, works on the magnitude;
        // the minus is added back only when the text is assembled.
        if (dwal < 0.0) {
            hasminus = true;
            dwal = -dwal;
        } else {
            hasminus = false;
        }
        ParseResult pos = null;
        ParseResult neg = null;
        if (this.hasSections) {
            if (hasminus && (this.positiveHasSign || this.negativeHasSign)) {
                prs.setPlaceholder(fs.getPlaceholderChar());
                return;
            }
            if (this.positiveFormat != null) {
                pos = this.positiveFormat.evaluate(fs, 14, dwal);
                if (pos.isError()) {
                    prs.setPlaceholder(fs.getPlaceholderChar());
                    return;
                }
            }
            if (this.negativeFormat != null) {
                neg = this.negativeFormat.evaluate(fs, 14, dwal);
                if (neg.isError()) {
                    prs.setPlaceholder(fs.getPlaceholderChar());
                    return;
                }
            }
        }
        char[] mainPart = null;
        if (this.fractionFormat != null) {
            mainPart = StringConverter.toCharArray(this.fractionFormat.format(dwal, null));
        } else {
            int requiredCount;
            // Without a render context the default settings' limit is the width. Otherwise the
            // context measures the available width from the concatenated section text and whether
            // a minus sign is needed.
            if (fs.getRenderContext() == null) {
                requiredCount = FormatSettings2.getDefault().getLimit();
            } else {
                StringBuilder sSection = null;
                if (this.hasSections) {
                    sSection = new StringBuilder();
                    if (pos != null) {
                        sSection.append(pos.getText(0, false));
                    }
                    if (neg != null) {
                        sSection.append(neg.getText(0, false));
                    }
                }
                requiredCount = fs.getRenderContext().measure(sSection == null ? null : HexParser.toText(sSection), hasminus);
            }
            // A width below one cannot hold even a single digit.
            if (requiredCount < 1) {
                prs.setPlaceholder(fs.getPlaceholderChar());
                return;
            }
            String mainPartText = null;
            if (NumberUtils.isTiny(dwal)) {
                mainPartText = "0";
            } else {
                mainPartText = this.formatToLength(fs, dwal, requiredCount);
                if (mainPartText == null) {
                    prs.setPlaceholder(fs.getPlaceholderChar());
                    return;
                }
            }
            mainPart = mainPartText.toCharArray();
        }
        // Without sections the result is just an optional minus plus the digits, for example
        // -1234.5 at limit 11 gives "-1234.5".
        if (!this.hasSections) {
            if (hasminus) {
                char[] res = new char[mainPart.length + 1];
                res[0] = '-';
                System.arraycopy(mainPart, 0, res, 1, mainPart.length);
                mainPart = res;
            }
        } else {
            // Sums the minus sign, non-empty prefix characters, number characters and non-empty
            // suffix characters; for example 1 + 2 + 4 + 0 = 7.
            int length = (hasminus ? 1 : 0) + (pos != null && !pos.isEmpty() ? pos.getChars().length : 0) + mainPart.length + (neg != null && !neg.isEmpty() ? neg.getChars().length : 0);
            char[] result = new char[length];
            int curPos = 0;
            if (hasminus) {
                result[curPos++] = '-';
            }
            if (pos != null) {
                // appendPart receives the offset at which this section's characters start in the
                // joined text.
                this.appendPart(prs, pos, curPos);
                if (!pos.isEmpty()) {
                    char[] rawPos = pos.getChars();
                    System.arraycopy(rawPos, 0, result, curPos, rawPos.length);
                    curPos += rawPos.length;
                }
            }
            System.arraycopy(mainPart, 0, result, curPos, mainPart.length);
            curPos += mainPart.length;
            if (neg != null) {
                this.appendPart(prs, neg, curPos);
                if (!neg.isEmpty()) {
                    char[] rawPos = neg.getChars();
                    System.arraycopy(rawPos, 0, result, curPos, rawPos.length);
                    curPos += rawPos.length;
                }
            }
            mainPart = result;
        }
        prs.setResult(2, mainPart);
    }

    /**
     * Formats the value into at most {@code limit} characters; returns null if it does not fit.
     */
    private String formatToLength(FormatSettings fs, double value, int limit) {
        if (NumberUtils.isTiny(value)) {
            return "0";
        }
        // Values that round to five or more integer digits cannot fit in fewer than five
        // characters, so null is returned.
        if (value >= 9999.5) {
            String res;
            if (limit < 5) {
                return null;
            }
            StringBuilder tmp = new StringBuilder(limit);
            // intLength is the number of integer digits minus one; for example 12345.678 gives 4.
            int intLength = (int)Math.log10(value);
            // Scientific form. For example, 123456789 at limit 8 keeps 2 digits after the first,
            // rounds 123.456789 to 123 and gives "1.23E+08".
            if (value >= thresholds[limit]) {
                // Six characters are reserved for the leading digit, the separator and an E+nn
                // exponent, or seven when the exponent has three digits; the rest are mantissa
                // digits.
                int digitAfterSeparator = limit - (intLength > 99 ? 7 : 6);
                double v2 = digitAfterSeparator > 0 ? value / Math.pow(10.0, intLength - digitAfterSeparator) : value / Math.pow(10.0, intLength);
                tmp.append((long)(v2 + 0.5));
                // Rounding may add a digit, for example 9.99 rounding to 10, in which case the
                // exponent grows by one.
                if (tmp.length() > (digitAfterSeparator > 0 ? digitAfterSeparator + 1 : 1)) {
                    ++intLength;
                }
                this.trimTrailingZeros(tmp, 0);
                this.appendExponent(tmp, intLength);
            } else {
                // Plain form, scaled to limit - 1 digits with one character left for the
                // separator. For example, 12345.678 at limit 8 becomes 1234568, then "12345.68".
                if (limit > intLength + 2) {
                    value *= Math.pow(10.0, limit - (intLength + 2));
                }
                tmp.append((long)(value + 0.5));
                if (tmp.length() > (limit >= intLength + 2 ? limit - 1 : limit)) {
                    ++intLength;
                }
                this.trimTrailingZeros(tmp, intLength);
                if (tmp.length() > intLength + 1) {
                    tmp.insert(intLength + 1, this.decimalSeparator);
                }
            }
            res = HexParser.toText(tmp);
            return res;
        }
        if (value < 1.0) {
            // zeroCount is the decimal place of the first significant digit; 0.00123 gives 3.
            int zeroCount = -((int)Math.floor(Math.log10(value)));
            String res;
            if (zeroCount < limit - 1) {
                double v2;
                StringBuilder tmp2 = new StringBuilder(limit);
                // For very small values the result is either an exponent form or a fraction. For
                // example, 0.00000123456 at limit 8 has zeroCount 6 and rounds to 123, giving
                // "1.23E-06".
                if (limit >= 5 && zeroCount >= 4 && limit != 6) {
                    // Handles rounding up at the fourth decimal place: 0.000999 at limit 7 rounds
                    // to 100, which has too many digits, so the result is "0.001".
                    if (zeroCount == 4) {
                        String dwalText = Long.toString((long)((double)value * Math.pow(10.0, limit - 2) + 0.5));
                        if (dwalText.length() > limit - 5) {
                            this.appendFractionZeros(tmp2, 3);
                            tmp2.append(dwalText.charAt(0));
                            res = HexParser.toText(tmp2);
                            return res;
                        }
                    }
                    if (limit > 6) {
                        v2 = value * Math.pow(10.0, limit + zeroCount - 6);
                    } else {
                        v2 = value * Math.pow(10.0, zeroCount);
                    }
                    tmp2.append((long)(v2 + 0.5));
                    boolean over = false;
                    // If rounding added a digit, the value reached the next power of ten, so one
                    // fewer leading zero is needed.
                    if (tmp2.length() > limit - 5) {
                        --zeroCount;
                        over = true;
                    }
                    this.trimTrailingZeros(tmp2, 0);
                    if (over || tmp2.length() >= limit - zeroCount) {
                        this.appendExponent(tmp2, -zeroCount);
                    } else {
                        String s = HexParser.toText(tmp2);
                        tmp2.setLength(0);
                        this.appendFractionZeros(tmp2, zeroCount);
                        tmp2.append(s);
                    }
                    res = HexParser.toText(tmp2);
                    return res;
                }
                // Plain fraction: 0.00123 at limit 8 gives "0.00" then 1230, and the trailing zero
                // is trimmed to give "0.00123".
                this.appendFractionZeros(tmp2, zeroCount);
                int pos = tmp2.length();
                tmp2.append((long)(value * Math.pow(10.0, limit - 2) + 0.5));
                // Rounding reached the next power of ten, so a leading zero is removed. For
                // example, 0.99999999 at limit 5 gives "0.1000", which becomes "1000" and trims to
                // "1".
                if (tmp2.length() - pos > limit - 1 - zeroCount) {
                    if (zeroCount > 1) {
                        tmp2.delete(pos - 1, pos - 1 + 1);
                        pos -= 2;
                    } else {
                        tmp2.delete(0, 2);
                        pos = 0;
                    }
                }
                this.trimTrailingZeros(tmp2, pos);
                String res2 = HexParser.toText(tmp2);
                return res2;
            }
            // Too narrow for an exponent form, so the value rounds to 0, 1, 0.1 or 0.01; for
            // example 0.07 at limit 3 gives "0.1".
            if (limit < 5) {
                if (zeroCount == 1) {
                    return value < 0.5 ? "0" : "1";
                }
                if (zeroCount >= limit) {
                    return "0";
                }
                if (zeroCount == 2) {
                    return value < 0.05 ? "0" : "0.1";
                }
                return value < 0.005 ? "0" : "0.01";
            }
            StringBuilder tmp = new StringBuilder(limit);
            // Same mantissa scheme as the large-value scientific path, but with a negative
            // exponent.
            int digitAfterSeparator = limit - (zeroCount > 99 ? 7 : 6);
            double v2 = digitAfterSeparator > 0 ? value * Math.pow(10.0, digitAfterSeparator + zeroCount) : value * Math.pow(10.0, zeroCount);
            tmp.append((long)(v2 + 0.5));
            if (tmp.length() > (digitAfterSeparator > 0 ? digitAfterSeparator + 1 : 1)) {
                --zeroCount;
            }
            this.trimTrailingZeros(tmp, 0);
            this.appendExponent(tmp, -zeroCount);
            res = HexParser.toText(tmp);
            return res;
        }
        // For values from 1 up to 9999.5, null is returned when the rounded digits exceed the
        // limit.
        if (value >= thresholds[limit]) {
            return null;
        }
        // digitAfterSeparator holds the number of integer digits minus one, which is where the
        // separator goes. For example, 1234.5 at limit 11 gives 3, is scaled to 1234500000,
        // trimmed to 12345, and becomes "1234.5".
        int digitAfterSeparator = 0;
        if (value >= 1000.0) {
            digitAfterSeparator = 3;
        } else if (value >= 100.0) {
            digitAfterSeparator = 2;
        } else if (value >= 10.0) {
            digitAfterSeparator = 1;
        }
        if (limit > digitAfterSeparator + 2) {
            value *= Math.pow(10.0, limit - digitAfterSeparator - 2);
        }
        StringBuilder tmp = new StringBuilder(limit);
        tmp.append((long)((double)value + 0.5));
        // Rounding can add an integer digit: 9.9999999999 at limit 5 rounds to 10000, so the
        // result trims to "10".
        if (tmp.length() > (limit >= digitAfterSeparator + 2 ? limit - 1 : limit)) {
            ++digitAfterSeparator;
        }
        this.trimTrailingZeros(tmp, digitAfterSeparator);
        if (tmp.length() > digitAfterSeparator + 1) {
            tmp.insert(digitAfterSeparator + 1, this.decimalSeparator);
        }
        String res = HexParser.toText(tmp);
        return res;
    }

    /**
     * Removes trailing '0' characters but keeps at least minLength + 1 characters, so digits
     * before the separator position are never trimmed; "1234500000" with minLength 3 becomes
     * "12345".
     */
    private void trimTrailingZeros(StringBuilder target, int minLength) {
        int iend;
        for (iend = target.length() - 1; iend > minLength && target.charAt(iend) == '0'; --iend) {
        }
        target.setLength(iend + 1);
    }

    /**
     * Writes "0", the separator and zeros - 1 further zeros; a value of 3 gives "0.00", so the
     * next digit written lands in the third decimal place.
     */
    private void appendFractionZeros(StringBuilder target, int zeros) {
        target.append('0');
        target.append(this.decimalSeparator);
        for (int i = 1; i < zeros; ++i) {
            target.append('0');
        }
    }

    /**
     * Produces mantissa-and-exponent text with at least two exponent digits; "123" with 8 gives
     * "1.23E+08", and "5" with -12 gives "5E-12".
     */
    private void appendExponent(StringBuilder target, int exp) {
        if (target.length() > 1) {
            target.insert(1, this.decimalSeparator);
        }
        target.append("E");
        if (exp >= 0) {
            target.append('+');
        } else {
            target.append('-');
            exp = -exp;
        }
        if (exp < 10) {
            target.append('0');
        }
        target.append(exp);
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    /**
     * The separator is fixed at construction from the default settings; the settings passed to
     * evaluate do not change it.
     */
    private void setDecimalSeparator(CultureSettings s) {
        this.decimalSeparator = s.getNumberFormat().getDecimalSeparator();
    }
}
