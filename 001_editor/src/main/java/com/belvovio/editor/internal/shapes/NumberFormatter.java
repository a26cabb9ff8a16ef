/*
 * Turns a number-format pattern into a configured DecimalFormat and renders doubles through it
 * with extra spreadsheet-style rules. The constructor rewrites the pattern through the base
 * class's preprocess and processToken steps, then initFormat builds decimalFormat from the
 * rewritten pattern and the locale's separators. format rounds the value, formats it, and drops a
 * sign that shows no nonzero digit. It then applies the decimal-point and leading-zero options,
 * caps very large numbers at fifteen significant digits, and runs any post-processing rule before
 * adding the text to the result.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.core.RuntimeConfig;
import com.belvovio.editor.internal.bytestreams.util.CharUtil;
import com.belvovio.editor.internal.shapes.core.util.DoubleConverter;
import com.belvovio.editor.internal.bytestreams.util.NumberUtil;
import com.belvovio.editor.internal.shapes.platform.lang.FloatUtil;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Arrays;

class NumberFormatter
        extends BaseFormatter {

    /**
     * Pattern "0" gives whole digits with no grouping; it is only used on values of at least 1e16,
     * which as doubles are already whole numbers, so nothing is rounded away.
     */
    private final NumberFormat integerFormat = new DecimalFormat("0");

    private final String pattern;

    private final boolean hasDecimalPoint;

    /**
     * Stays null until initFormat runs at the end of the constructor.
     */
    private NumberFormat decimalFormat;

    /**
     * Stays '.' unless the pattern has a decimal point, in which case initFormat takes it from the
     * locale format.
     */
    private char decimalPoint = '.';

    public NumberFormatter(FormatDefinition formatDefinition, String str) {
        super(formatDefinition);
        if (str == null) {
            str = formatDefinition.getPattern();
        }

        char[] cs = str.toCharArray();
        StringBuilder stringBuilder = new StringBuilder(cs.length);
        boolean flag = false;
        // preprocess may write a rewritten pattern into the builder; a non-empty rewrite replaces
        // the working chars and the builder is cleared for the token pass.
        if (preprocess(cs, 0, cs.length, stringBuilder)) {
            flag = true;
            if (stringBuilder.length() > 0) {
                cs = CharUtil.toCharArray(stringBuilder);
                stringBuilder.setLength(0);
            }
        }

        int i = 0;
        this.hasDecimalPoint = options.decimalPointIndex() > -1;

        int j;
        // processToken returns the next read position; a negative return -(k+1) means the output
        // up to k is already in the builder, so both i and the copy mark j move to k. For example,
        // -6 resumes scanning and copying at index 5.
        for (j = 0; i < cs.length; ) {
            i = super.processToken(cs, i, cs.length, j, stringBuilder);
            if (i < 0) {
                i = j = -i - 1;
            }
        }

        // Only a token pass that moved the mark has built a new pattern, so the uncopied tail from
        // j is appended; otherwise the preprocessed chars or the original string stand.
        if (j > 0) {
            if (j < cs.length) {
                stringBuilder.append(cs, j, cs.length - j);
            }

            this.pattern = stringBuilder.toString();
        } else if (flag) {
            this.pattern = new String(cs);
        } else {
            this.pattern = str;
        }

        // Must run after pattern and hasDecimalPoint are set, since initFormat reads both.
        initFormat(context.getSettings());
    }

    @Override
    public double round(double doubleValue) {
        // Both zeros return positive 0.0 without rounding; -0.0 == 0.0 holds in Java, so either
        // test catches it.
        return doubleValue != 0.0D && doubleValue != -0.0D ? FloatUtil.round(doubleValue, options.decimalPlaces()) : 0.0D;
    }

    @Override
    public void format(FormatSettings formatSettings, double doubleValue, ParseResult parseResult) {
        String str2;
        if (NumberUtil.isZero(doubleValue)) {
            str2 = this.decimalFormat.format(0.0D);
        } else {
            // Above level 7 the value is rounded to the option's decimal places; otherwise it is
            // round-tripped through its text form.
            if (RuntimeConfig.level > 7) {
                doubleValue = NumberUtil.round(doubleValue, options.decimalPlaces());
            } else {
                doubleValue = Double.parseDouble(DoubleConverter.toText(doubleValue));
            }

            // Rounding can turn a tiny value into zero; formatting 0.0 directly keeps a sign off
            // the result.
            if (NumberUtil.isZero(doubleValue)) {
                str2 = this.decimalFormat.format(0.0D);
            } else {
                str2 = this.decimalFormat.format(doubleValue);
            }

            // A negative value that rounds to digits with no 1 to 9 loses its minus sign; for
            // example -0.001 under pattern "0.00" gives "-0.00", which becomes "0.00".
            if (doubleValue < 0.0D && !str2.equals("") && str2.charAt(0) == '-') {
                boolean flag2 = true;
                char[] cs = str2.toCharArray();
                int chs = cs.length;

                for (int i = 0; i < chs; ++i) {
                    char c = cs[i];
                    if (c >= '1' && c <= '9') {
                        flag2 = false;
                        break;
                    }
                }

                if (flag2) {
                    str2 = str2.substring(1);
                }
            }
        }

        int indexOfChar;
        // A pattern with a decimal point always shows one: "5" becomes "5." and, when
        // trimsSingleZero is set, "5.0" also becomes "5.".
        if (this.hasDecimalPoint) {
            indexOfChar = str2.indexOf(this.decimalPoint);
            if (indexOfChar < 0) {
                str2 = str2 + this.decimalPoint;
            } else if (options.trimsSingleZero() && indexOfChar == str2.length() - 2 &&
                    str2.charAt(indexOfChar + 1) == '0') {
                str2 = str2.substring(0, indexOfChar + 1);
            }
        }

        // Values strictly between -1 and 1 lose the zero before the point, so "0.5" becomes ".5"
        // and "-0.5" becomes "-.5".
        if (options.omitsLeadingZero() && doubleValue < 1.0D && doubleValue > -1.0D) {
            if (this.hasDecimalPoint) {
                indexOfChar = str2.indexOf(this.decimalPoint);
                if (indexOfChar > 0 && str2.charAt(indexOfChar - 1) == '0') {
                    StringBuilder stringBuilder = new StringBuilder(str2);
                    stringBuilder.deleteCharAt(indexOfChar - 1);
                    // When the point was the last char, as in "-0.", only a sign and point would
                    // remain, so the sign goes too and the result is ".".
                    if (indexOfChar == str2.length() - 1 && str2.charAt(0) == '-') {
                        stringBuilder.deleteCharAt(0);
                    }

                    str2 = stringBuilder.toString();
                }
            } else if (str2.equals("0")) {
                str2 = "";
            }
        } else if (doubleValue >= 1.0E16D || doubleValue <= -1.0E16D) {
            // Beyond double precision: keep 15 significant digits and round the rest
            String digits = this.integerFormat.format(Math.abs(doubleValue));
            int index = str2.indexOf(digits);
            // The change applies only when the digit run appears exactly once in the output and
            // has more than 15 digits. If the output splits the digits, for example with grouping
            // separators, indexOf finds nothing and the text stays as formatted.
            if (index > -1 && digits.length() > 15 && str2.indexOf(digits, index + 1) < 0) {
                char[] cs = str2.toCharArray();
                int end = index + digits.length();
                // pos points at the 16th digit, the first one to be dropped.
                int pos = index + 15;
                char c = cs[pos];
                if (c < '4') {
                    // Below '4' the tail is truncated to zeros. A '0' at pos starts a scan for the
                    // first nonzero digit, and zeros are filled only if one is found.
                    if (c != '0') {
                        Arrays.fill(cs, pos, end, '0');
                        str2 = new String(cs);
                    } else if (pos < end) {
                        do {
                            if (cs[pos] != '0') {
                                Arrays.fill(cs, pos, end, '0');
                                str2 = new String(cs);
                                break;
                            }
                        }
                        while (++pos != end);
                    }
                } else {
                    boolean roundUp = false;
                    // Above '4' the tail is zeroed and the kept digits round up. For example,
                    // "12345678901234567" becomes "12345678901234500" and then
                    // "12345678901234600".
                    if (c > '4') {
                        Arrays.fill(cs, pos, end, '0');
                        roundUp = true;
                    } else {
                        // A '4' followed by more '4's looks past them; the first digit that is not
                        // '4' decides, so "445" rounds up and "443" does not.
                        if (++pos < end) {
                            do {
                                char next = cs[pos];
                                if (next != '4') {
                                    if (next > '4') {
                                        roundUp = true;
                                    }

                                    break;
                                }
                            }
                            while (++pos != end);
                        }

                        Arrays.fill(cs, index + 15, end, '0');
                    }

                    if (roundUp) {
                        // The carry starts at the 15th digit; each '9' becomes '0' and passes the
                        // carry left.
                        int j = index + 14;

                        while (true) {
                            char digit = cs[j];
                            if (digit < '9') {
                                cs[j] = (char) (digit + 1);
                                break;
                            }

                            cs[j] = '0';
                            if (--j < index) {
                                // Carry past the first digit: prepend a leading '1'
                                char[] cs2 = new char[cs.length + 1];
                                System.arraycopy(cs, 0, cs2, 0, index);
                                cs2[index] = '1';
                                System.arraycopy(cs, index, cs2, index + 1, cs.length - index);
                                cs = cs2;
                                break;
                            }
                        }
                    }

                    str2 = new String(cs);
                }
            }
        }

        IPostProcessingRule postProcessingRule = context.getPostProcessingRule();
        if (postProcessingRule != null) {
            str2 = postProcessingRule.apply(str2);
        }

        // The finished text is stored in slot 2 of the parse result.
        parseResult.add(2, str2);
    }

    private void initFormat(FormatSettings2 formatSettings2) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(formatSettings2.getCulture().getLocale());
        LocaleFormat localeFormat = formatSettings2.getLocaleFormat();
        // Culture symbols are the default; the locale format's decimal and group separators
        // override them only when it defines them.
        if (localeFormat.hasDecimalSeparator() && localeFormat.decimalSeparator != decimalFormatSymbols.getDecimalSeparator()) {
            decimalFormatSymbols.setDecimalSeparator(localeFormat.decimalSeparator);
        }

        if (localeFormat.hasGroupSeparator() && localeFormat.groupSeparator != decimalFormatSymbols.getGroupingSeparator()) {
            decimalFormatSymbols.setGroupingSeparator(localeFormat.groupSeparator);
        }

        this.decimalFormat = new DecimalFormat(this.pattern, decimalFormatSymbols);
        // HALF_UP makes 2.5 format as "3", where DecimalFormat's default HALF_EVEN would give "2".
        this.decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        if (this.hasDecimalPoint) {
            this.decimalPoint = localeFormat.getDecimalPoint();
        }
    }
}
