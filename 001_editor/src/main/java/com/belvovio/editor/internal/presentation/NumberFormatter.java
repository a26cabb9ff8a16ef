/*
 * Turns a cell value into display text by following a spreadsheet-style format string. formatValue
 * sends booleans, strings, numbers and dates down separate paths. Numbers go through formatNumber,
 * which handles the general format itself and otherwise lets formatNumberWithConditions pick a
 * ';'-section by a bracketed condition or by sign. formatNumberSection then rewrites that section
 * with convertDatePattern, handles color and currency brackets, and finishes in
 * DoubleUtils.toStringWithFormat, formatScaled, formatFraction or date formatting of the serial
 * through toDateTime. Date values take the shorter formatDate path through normalizeDatePattern,
 * and all of this is static, reading only the fixed tables patternTable, generalNames and
 * comparisonOperators.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.cells.common.shared.internal.locale.Cultures;
import com.belvovio.editor.internal.regex2.GroupCollection;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.threading.ManagedThread;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.cells.common.shared.ms.System.DateTimeValue;
import com.belvovio.editor.internal.cells.common.shared.ms.System.Decimal;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * NumberFormatter declares no instance fields. All formatting is done by static methods, and the
 * instance methods only create fresh instances and compare them.
 */
class NumberFormatter extends PropertyBase {
    /**
     * Regex alternation of date and time tokens such as MMM, YYYY, M/, H:MM, MM:SS and [H], joined
     * from three parts. formatNumberSection matches it with option 66 against a section whose
     * quoted text has been removed, and a hit anywhere in the section makes the number render as a
     * date.
     */
    static final String patternTable = StringHelper.join(new String[] {"MMM|DD|YYYY|M/|/M|D/|D\\\\|/D|Y/|/Y|-M|M-|-D|D-|-Y|Y-|MM|M/D|D/M|", "M-D|D-M|^D$|\\[H\\]|H:MM|MM:SS|m:ss|", "\u0414\u043a|\u0424\u0412|\u0418\u0425|\u041a\u00b1|\u00b7\u0426|\u0413\u043b"});
    /**
     * Spellings of the general format name. formatNumber compares the whole format against them to
     * choose its default rendering, and normalizeDatePattern returns an empty pattern when its
     * rewritten result matches one of them.
     */
    final static List<String> generalNames = new List<String>();
    /**
     * Operator names in a fixed order. compareWithOperator switches on the position that indexOf
     * returns, so the order set in the static block must match its case labels 0 to 5.
     */
    private final static NameIndex comparisonOperators;

    static {
        generalNames.addItem("General");
        generalNames.addItem("Yleinen");
        generalNames.addItem("Standard");

        comparisonOperators = new NameIndex("=", "<", ">", "<=", ">=", "<>");
    }

    public NumberFormatter() {
    }

    /**
     * Picks the rendering by runtime type: Boolean gives TRUE or FALSE, String is returned
     * unchanged, Double and Integer (widened to double) go through formatNumber, and DateTimeValue
     * goes through formatDate. Any other type, for example Long, falls back to toString, and null
     * returns null. applyFormat only reaches the date path, where it selects culture-aware
     * formatting.
     */
    static String formatValue(Object objValue, String pattern, boolean applyFormat) {
        if (objValue == null)
            return null;

        if (TypeHelper.isInstance2(objValue, Boolean.class)) {
            return TypeHelper.checkNotNull(objValue, boolean.class).booleanValue() ? "TRUE" : "FALSE";
        }
        if (TypeHelper.isInstance2(objValue, String.class)) {
            return (String) objValue;
        }

        // Any RuntimeException from the format helpers is swallowed and the value's toString is
        // returned, so a malformed pattern produces the raw value instead of an exception for the
        // caller.
        try {
            if (TypeHelper.isInstance2(objValue, Double.class)) {
                return formatNumber(pattern, TypeHelper.checkNotNull(objValue, double.class).doubleValue());
            } else if (TypeHelper.isInstance2(objValue, Integer.class)) {
                return formatNumber(pattern, (double)(int)objValue);
            } else if (TypeHelper.isInstance2(objValue, DateTimeValue.class)) {
                return formatDate(pattern, TypeHelper.checkNotNull(objValue, DateTimeValue.class).getDateTime(), applyFormat);
            }
            return objValue.toString();
        } catch(RuntimeException e) {
            MiscUtils.ignoreException(e);
            return objValue.toString();
        }
    }

    /**
     * Rewrites an already lowercased date pattern one character at a time, as traced below: runs
     * of m become minutes or months, an underscore drops itself and the next character, '*' is
     * dropped, and h becomes H. Example: mm/dd/yyyy becomes MM/dd/yyyy, and h:mm becomes H:mm.
     */
    private static String normalizeDatePattern(String pattern) {
        int length = pattern.length();
        TextBuilder2 sb = new TextBuilder2(length);
        for (int i = 0; i < length; i++) {
            if (pattern.charAt(i) == 'm') {
                int j = i + 1;
                for (; j < length; j++) {
                    if (pattern.charAt(j) != 'm') {
                        break;
                    }
                }

                // A run of m means minutes when the character before the run or after it is h, s
                // or ':', and months otherwise; the chosen letter is repeated once per m in the
                // run. Example: in h:mm the run follows ':' and stays mm, while in mm/dd it is
                // followed by '/' and becomes MM.
                sb.append((i > 0 && isTimeSeparator(pattern.charAt(i - 1))) || (j < length && isTimeSeparator(pattern.charAt(j))) ? 'm' : 'M', j - i);
                // continue at j after the loop increment
                i = j - 1;
            }
            else if (pattern.charAt(i) == '_') {
                // An underscore removes itself and the character after it; at the last position
                // only the underscore itself is removed.
                if (i != length - 1) i++;
            }
            else if (pattern.charAt(i) != '*') {
                if (pattern.charAt(i) == 'h') {
                    sb.append('H');
                }
                else {
                    sb.append(pattern.charAt(i));
                }
            }
        }
        // The check runs on the rewritten text, so a pattern that reduces to a general-format name
        // yields an empty pattern.
        if (generalNames.containsItem(sb.toString())) {
            return "";
        }
        return sb.toString();
    }

    private static boolean isTimeSeparator(char c) {
        return c == 'h' || c == 's' || c == ':';
    }

    /**
     * Only the first ';'-separated section is used for dates; later sections are ignored, and a
     * pattern without ';' is passed whole.
     */
    private static String formatDate(String dateFormat, DateTimeValue dateValue, boolean applyFormat) {
        String[] formatSections = StringHelper.split(dateFormat, ';');
        if (formatSections.length == 1) {
            return formatDateSection(dateFormat, dateValue.getDateTime(), applyFormat);
        }
        return formatDateSection(formatSections[0], dateValue.getDateTime(), applyFormat);
    }

    /**
     * Empty or null patterns fall back to the current culture's default rendering when applyFormat
     * is set, and to toString otherwise. Any other pattern is lowercased, normalized, has [HH]
     * unwrapped, and loses its first bracketed part before formatting. Example: [h]:mm normalizes
     * to [H]:mm, and with ']' at index 2 the three characters [H] are removed, leaving :mm.
     */
    private static String formatDateSection(String dateFormat, DateTimeValue dateValue, boolean applyFormat) {
        if (dateFormat == null || "".equals(dateFormat)) {
            return applyFormat ? dateValue.format(Cultures.current()) : dateValue.toString();
        }
        // Lowercasing first lets normalizeDatePattern see every M and H, since it only inspects
        // lowercase m and h.
        String dateFormatStr = normalizeDatePattern(StringHelper.toLower(dateFormat));
        dateFormatStr = StringHelper.replace(dateFormatStr, "[HH]", "HH");
        int index = StringHelper.indexOf(dateFormatStr, "[");
        if (index == -1) {
            if (applyFormat) {
                return dateValue.format(dateFormatStr, Cultures.current());
            }
            return dateValue.format(dateFormatStr);
        }
        int index2 = StringHelper.indexOf(dateFormatStr, "]");
        // An opening bracket without a closing one gives up on the pattern and returns toString.
        if (index2 == -1) {
            return dateValue.toString();
        }

        String formatStr = StringHelper.remove(dateFormatStr, index, index2 - index + 1);
        String result;
        if (applyFormat) {
            result = dateValue.format(formatStr, Cultures.current());
        }
        else {
            result = dateValue.format(formatStr);
            // Without applyFormat, a five-letter month pattern is cut to the first character of
            // the formatted text. Example: [x]mmmmm normalizes to [x]MMMMM, the bracket is
            // removed, and only the first letter of the month is returned.
            if ("MMMMM".equals(formatStr)) {
                result = StringHelper.substring(result, 0, 1);
            }
        }
        return result;
    }

    private static String formatNumber(String format, double value) {
        if (StringHelper.isNullOrEmpty(format) || generalNames.containsItem(format)) {
            // The pattern of 0. followed by 339 '#' prints every significant fraction digit
            // without trailing zeros. When that text exceeds nine characters and the integer part
            // is nonzero and at most nine characters long, the value is rounded so that integer
            // part, point and decimals fit in nine. Example: 123.456789123 gives 13 characters and
            // floor 123 has 3, so it is rounded to 9 - 4 = 5 decimals, 123.45679. A value with
            // integer part 0, such as 0.123456789123, keeps its full length.
            String s = DoubleUtils.toStringWithFormat(value, StringHelper.join(new String[] {"0.", StringHelper.repeat('#', 339)}));
            int maxLength = 9;
            if (s.length() > maxLength) {
                double floorValue = MathHelper.floor(value);
                double diff = value - floorValue;
                if (floorValue != 0 && DoubleUtils.toInvariantString(floorValue).length() <= maxLength) {
                    s = DoubleUtils.toInvariantString(MathHelper.round(value, maxLength - (DoubleUtils.toInvariantString(floorValue).length() + 1)));
                }
            }
            return s;
        }
        // A format that merely contains General, such as General km, has its backslashes stripped
        // and prints the value in invariant form followed by everything from index 7 on, here the
        // text ' km'.
        if (StringHelper.contains(format, "General")) {
            format = StringHelper.replace(format, "\\", null);
            return StringHelper.join(new String[] {DoubleUtils.toInvariantString(value), StringHelper.substringFrom(format, 7)});
        }
        else {
            return formatNumberWithConditions(format, value, false);
        }
    }

    /**
     * Chooses and formats one ';'-section. isApplyNumberFormat is not consulted, and a format
     * without ';' is formatted as a single section directly.
     */
    private static String formatNumberWithConditions(String format, double value, boolean isApplyNumberFormat) {
        String[] formatSections = StringHelper.split(format, ';');
        if (formatSections.length == 1) {
            return formatNumberSection(format, value, false);
        }
        String operator = null;
        // A leading bracket holding an operator makes the first section conditional. Example:
        // [>=100]0.00;0 yields operator >=, ']' at index 6, and the condition text is the 6 - 3 =
        // 3 characters from index 3, which is 100.
        if (format.length() > 2 && format.charAt(0) == '[') {
            switch (format.charAt(1)) {
                case '>':
                    if (format.charAt(2) == '=') {
                        operator = ">=";
                    }
                    else {
                        operator = ">";
                    }
                    break;
                case '<':
                    switch (format.charAt(2)) {
                        case '=':
                            operator = "<=";
                            break;
                        case '>':
                            operator = ">";
                            break;
                        default:
                            operator = "<";
                            break;
                    }
                    break;
                case '=':
                    operator = "=";
                    break;
            }
            if (operator != null) {
                int charLoc = StringHelper.indexOf(format, ']');
                String strCondition = StringHelper.substring(format, operator.length() + 1, charLoc - (operator.length() + 1));
                // Only a condition that passes isNumericLiteral is parsed, through
                // HexParser.parseDate with the binding culture. If the comparison holds, section 0
                // is formatted; otherwise the remaining sections are rejoined and run through this
                // method again, so with the value 50 the example above continues with the single
                // section 0. A parse failure is swallowed and the sign rules below apply.
                if (isNumericLiteral(strCondition)) {
                    try {
                        double conditionDate = HexParser.parseDate(strCondition, BindingContext.culture());
                        if (compareWithOperator(value, conditionDate, operator)) {
                            return formatNumberSection(formatSections[0], value, false);
                        }
                        if (formatSections.length > 1) {
                            String[] conditionsPartial = new String[formatSections.length - 1];
                            System.arraycopy(formatSections, 1, conditionsPartial, 0, conditionsPartial.length);
                            return formatNumberWithConditions(StringHelper.join(";", conditionsPartial), value, false);
                        }
                        return StringHelper.EMPTY;
                    } catch(RuntimeException e) {
                        MiscUtils.ignoreException(e);
                    }
                }
            }
        }
        // Without a usable condition the section is chosen by sign. A positive value uses section
        // 0, and a negative one uses section 1 with its absolute value, so that section must
        // supply any minus sign or parentheses itself. Zero uses section 2 when there are three or
        // more sections and section 0 otherwise.
        if (value > 0) {
            return formatNumberSection(formatSections[0], value, false);
        }
        if (value < 0) {
            return formatNumberSection(formatSections[1], MathHelper.abs(value), false);
        }

        if (formatSections.length < 3)
            return formatNumberSection(formatSections[0], value, false);
        return formatNumberSection(formatSections[2], value, false);
    }

    private static String formatNumberSection(String format, double value, boolean isApplyNumberFormat) {
        if (format == null || "".equals(format)) {
            return "";
        }
        // A section made only of question marks prints the value rounded to an integer with the
        // pattern 0, and a ??/?? shape is handed to DoubleUtils unchanged.
        Match matchQuestionMarks = PatternMatcher.match(format, "(^\\?+$)|(^\\?+/\\?+$)");
        if (matchQuestionMarks.isSuccess()) {
            if (matchQuestionMarks.getGroups().getGroup(1).isSuccess()) {
                return DoubleUtils.toStringWithFormat(value, "0");
            }
            return DoubleUtils.toStringWithFormat(value, format);
        }

        String originalFormat = format;
        // _( is removed and G/ becomes / before the section is rewritten by convertDatePattern
        // with lcid 1; originalFormat keeps the text from before these changes for the [DBNum1]
        // check below.
        format = StringHelper.replace(StringHelper.replace(format, "_(", null), "G/", "/");
        format = convertDatePattern(format, 1);

        // Sections without brackets: at zero the '?' placeholders are dropped, and General or @
        // print the invariant value. Text holding the quote-apostrophe pair that
        // convertDatePattern emits for single-quoted literals goes straight to DoubleUtils,
        // double-quoted literals are spliced in below, and anything else goes to formatScaled.
        int index = StringHelper.indexOf(format, "[");
        if (index == -1) {
            if (value == 0) {
                format = StringHelper.replace(format, "?", null);
            }
            // Quoted text is removed before the date test so literal words cannot trigger it. A
            // hit turns the value into a date through toDateTime, without the 1904 offset, and
            // formats it with the rewritten section.
            if (PatternMatcher.isMatch(removeQuotedText(format), patternTable, 66)) {
                return toDateTime(value, false).getDateTime().format(format);
            }
            if ("GENERAL".equals(StringHelper.toUpper(format)) || "@".equals(format)) {
                return DoubleUtils.toInvariantString(value);
            }
            if (StringHelper.indexOf(format, "\"\'") != -1) {
                return DoubleUtils.toStringWithFormat(value, format);
            }
            // Unquoted stretches are formatted by formatScaled and quoted text is copied without
            // its quotes. Example: 0.0" kg" with 2.5 formats 0.0 before the quote at index 3,
            // copies ' kg', and sets copyFrom to 8, the full length, so no tail remains. For a
            // negative value with a tail, '-' is put at the very front and the tail is formatted
            // with the absolute value.
            if (StringHelper.indexOf(format, "\"") != -1) {
                TextBuilder2 sb = new TextBuilder2();
                int copyFrom = 0;
                for (int i = 0; i < format.length(); i++) {
                    if (format.charAt(i) == '"') {
                        if (copyFrom < i) {
                            sb.append(formatScaled(StringHelper.substring(format, copyFrom, i - copyFrom), value));
                        }
                        i++;
                        while (i < format.length()) {
                            if (format.charAt(i) == '"') {
                                copyFrom = i + 1;
                                break;
                            }
                            else {
                                sb.append(format.charAt(i));
                                i++;
                            }
                        }
                    }
                }
                if (copyFrom < format.length()) {
                    if (value < 0) {
                        sb.insert(0, '-');
                        sb.append(formatScaled(StringHelper.substringFrom(format, copyFrom), -value));
                    }
                    else {
                        sb.append(formatScaled(StringHelper.substringFrom(format, copyFrom), value));
                    }
                }
                return sb.toString();
            }
            return formatScaled(format, value);
        }

        int endIndex = StringHelper.indexOf(format, "]");
        if (endIndex == -1) {
            // With '[' present but no ']', the value is printed in invariant form.
            return DoubleUtils.toInvariantString(value);
        }
        // A currency bracket at the very start: the symbol runs from index 2 up to any '-', and
        // the format continues after ']'. Example: [$€-1]#,##0.00 has ']' at index 5, the text €-1
        // is cut at the dash to €, and the rest #,##0.00 is rewritten again with lcid 0, stripped
        // of '?', divided by countThousandsSeparators when that exceeds 1, and formatted behind
        // the symbol.
        if (format.charAt(index + 1) == '$') {
            if (index == 0) {
                String symbol = StringHelper.substring(format, 2, endIndex - 2);

                int dash = StringHelper.indexOf(symbol, "-");
                if (dash != -1) {
                    symbol = StringHelper.substring(symbol, 0, dash);
                }
                format = StringHelper.substringFrom(format, endIndex + 1);
                // A rest of general prints the bare invariant value and drops the symbol.
                if ("general".equals(StringHelper.toLower(format))) {
                    return DoubleUtils.toInvariantString(value);
                }
                format = convertDatePattern(format, 0);
                format = StringHelper.replace(format, "?", "");
                int wholeChunk = countThousandsSeparators(format, ',');
                if (wholeChunk > 1) {
                    value = value / wholeChunk;
                }
                String intPart = DoubleUtils.toStringWithFormat(value, format);
                return StringHelper.join(new String[] {symbol, intPart});
            }
            if (format.charAt(0) == '(' && format.charAt(format.length() - 1) == ')') {
                // A section wrapped in parentheses with the bracket inside is split by the regex
                // into bracket, spaces and number. Example: ([$€-1] #,##0) gives the groups
                // [$€-1], ' ' and #,##0, producing '(' + € + ' ' + the formatted number + ')'. A
                // bracket contributes its symbol only when the symbol is one character long,
                // because only then is index 3 the dash. When the collection holds a single group,
                // the inside of the parentheses is formatted whole.
                GroupCollection matchs = new PatternMatcher("(\\[\\$\\S*\\-\\S*\\])(\\[ \\]*)(\\S+)\\)", 66).match(format).getGroups();
                if (matchs.getCount() == 1) {
                    return StringHelper.join(new String[] {"(", DoubleUtils.toStringWithFormat(value, StringHelper.substring(format, 1, format.length() - 2)), ")"});
                }
                String symbol = "";
                for (int i = 1; i < matchs.getCount(); i++) {
                    String group = matchs.getGroup(i).getValue();
                    if (i == 1 && group.charAt(1) == '$') {
                        if (group.length() > 3 && group.charAt(3) == '-') {
                            symbol = StringHelper.appendChar(symbol, group.charAt(2));
                        }
                        continue;
                    }
                    if ("".equals(StringHelper.replace(group, " ", null))) {
                        symbol = StringHelper.concat(symbol, group);
                        continue;
                    }
                    symbol = StringHelper.concat(symbol, DoubleUtils.toStringWithFormat(value, group));
                }
                return StringHelper.join(new String[] {"(", symbol, ")"});
            }
            else {
                // Otherwise every [$symbol-code] match anywhere in the section is replaced by its
                // symbol, the characters from index + 2 up to the dash, and the text before each
                // match is copied through.
                TextBuilder2 sb = new TextBuilder2();
                int copyFrom = 0;
                Iterator iterator = PatternMatcher.matches(format, "\\[\\$\\S*\\-\\S*\\]", 66).iterator();
                try {
                    while (iterator.hasNext()) {
                        Match m = (Match) iterator.next();
                        if (m.isSuccess()) {
                            index = m.getIndex();
                            int end = m.getLength() + index;
                            sb.append(StringHelper.substring(format, copyFrom, index));
                            // keep the currency symbol, drop the locale part after '-'
                            for (int i = index + 2; i < end; i++) {
                                if (format.charAt(i) != '-') {
                                    sb.append(format.charAt(i));
                                }
                                else {
                                    break;
                                }
                            }
                            copyFrom = end;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                // After the last match, a '*' directly behind it is skipped, and a trailing _- is
                // cut from the rest before it is appended. When anything was built, the value is
                // formatted with the rebuilt pattern; when nothing matched, the value is formatted
                // with the text before the first '[' and followed by the bracket content after [$.
                if (copyFrom != 0) {
                    int nextIndex = copyFrom;
                    if (nextIndex < format.length() - 1 && format.charAt(nextIndex) == '*') {
                        nextIndex++;
                    }
                    int len = format.length() - nextIndex;
                    if (StringHelper.endsWith(format, "_-")) {
                        len -= 2;
                    }
                    String s1 = StringHelper.substring(format, nextIndex, len);
                    sb.append(s1);
                }
                if (sb.length() != 0) {
                    return DoubleUtils.toStringWithFormat(value, sb.toString());
                }
                return StringHelper.join(new String[] {DoubleUtils.toStringWithFormat(value, StringHelper.substring(format, 0, index)), StringHelper.substring(format, index + 2, endIndex - index - 2)});
            }
        }

        // drop the leading bracketed section (for example a color) and look at the rest
        format = StringHelper.trim(StringHelper.remove(format, index, endIndex - index + 1));
        // The second bracket is searched for in the trimmed rest. A currency bracket there gets
        // the same start, parenthesized and inline handling as above, and any other rest is scaled
        // and formatted directly.
        int startIndex = StringHelper.indexOf(format, "[");
        endIndex = StringHelper.indexOf(format, "]");
        if (startIndex != -1 && format.charAt(startIndex + 1) == '$') {
            if (startIndex == 0) {
                String symbol = StringHelper.substring(format, 2, endIndex - 2);
                int dash = StringHelper.indexOf(symbol, "-");
                if (dash != -1) {
                    symbol = StringHelper.substring(symbol, 0, dash);
                }
                format = StringHelper.substringFrom(format, endIndex + 1);
                // A leading '*' after the bracket and a trailing '_' are removed before the rest
                // is used.
                if (format.charAt(0) == '*') {
                    format = StringHelper.trim(StringHelper.substringFrom(format, 1));
                }
                if (StringHelper.endsWith(format, "_")) {
                    format = StringHelper.substring(format, 0, format.length() - 1);
                }
                // A rest of just M, in either case, prints the month of the value read as a date
                // serial. When the original section holds [DBNum1], months 1 to 12 return fixed
                // strings instead of the number.
                if (StringHelper.compare("M", format, true) == 0) {
                    // Month number, or its name for DBNum1 formats
                    int month = toDateTime(value, false).getMonth();
                    if (StringHelper.contains(originalFormat, "[DBNum1]")) {
                        switch (month) {
                            case 1:
                                return "\u0422\u00bb";
                            case 2:
                                return "\u00b6\u044e";
                            case 3:
                                return "\u0418\u044d";
                            case 4:
                                return "\u041b\u0414";
                            case 5:
                                return "\u041e\u0435";
                            case 6:
                                return "\u0411\u0449";
                            case 7:
                                return "\u0416\u042f";
                            case 8:
                                return "\u00b0\u041b";
                            case 9:
                                return "\u0455\u0415";
                            case 10:
                                return "\u041a\u00ae";
                            case 11:
                                return "\u041a\u00ae\u0422\u00bb";
                            case 12:
                                return "\u041a\u00ae\u00b6\u044e";
                            default:
                                break;
                        }
                    }
                    return Int32.toStringValue(month);
                }
                else {
                    String symbol2 = DoubleUtils.toStringWithFormat(value, format);
                    // A trailing _) in the formatted text is cut off before the symbol is
                    // prepended.
                    if (StringHelper.endsWith(symbol2, "_)")) {
                        symbol2 = StringHelper.substring(symbol2, 0, symbol2.length() - 2);
                    }
                    return StringHelper.join(new String[] {symbol, symbol2});
                }
            }
            else if (format.charAt(0) == '(' && format.charAt(format.length() - 1) == ')') {
                // This variant reads the symbol differently: a bracket of length 3, or one with
                // '-' at index 2, contributes '$', and any other bracket contributes its character
                // at index 2. Example: [$€-1] contributes €, while [$-1] contributes $.
                GroupCollection matchs = new PatternMatcher("([[]\\$\\S*-\\S*[]])([ ]*)(\\S+)\\)", 66).match(format).getGroups();
                if (matchs.getCount() == 1) {
                    return StringHelper.join(new String[] {"(", DoubleUtils.toStringWithFormat(value, StringHelper.substring(format, 1, format.length() - 2)), ")"});
                }
                String symbol = "";
                for (int i = 1; i < matchs.getCount(); i++) {
                    String group = matchs.getGroup(i).getValue();
                    if (StringHelper.indexOf(group, "$") != -1) {
                        if (group.length() == 3 || group.charAt(2) == '-') {
                            symbol = StringHelper.concat(symbol, "$");
                        }
                        else {
                            symbol = StringHelper.appendChar(symbol, group.charAt(2));
                        }
                    }
                    else {
                        if ("".equals(StringHelper.replace(group, " ", null))) {
                            symbol = StringHelper.concat(symbol, group);
                            continue;
                        }
                        symbol = StringHelper.concat(symbol, DoubleUtils.toStringWithFormat(value, group));
                    }
                }
                return StringHelper.join(new String[] {"(", symbol, ")"});
            }
            else {
                // The currency bracket sits after the number. Example: [Red]0.00[$€] drops [Red]
                // and leaves 0.00[$€] with '[' at 4 and ']' at 7, so the value is formatted with
                // 0.00 and followed by the one character from index 6, which is €.
                return StringHelper.join(new String[] {DoubleUtils.toStringWithFormat(value, StringHelper.substring(format, 0, startIndex)), StringHelper.substring(format, startIndex + 2, endIndex - startIndex - 2)});
            }
        }
        else {
            // Any other rest, such as #,##0,, after a dropped [Red], is divided by
            // countThousandsSeparators when that exceeds 1 (1000000 here) and then formatted.
            int wholeChunk = countThousandsSeparators(format, ',');
            if (wholeChunk > 1) {
                value = value / wholeChunk;
            }
            return DoubleUtils.toStringWithFormat(value, format);
        }
    }

    /**
     * Applies comma scaling, then routes by content. Trailing commas, optionally before ')', each
     * divide by 1000 and are removed. Example: 0.0,, gives sub 4 and scale 2, divides the value by
     * 1000000, and removes two characters from index 3, leaving 0.0.
     */
    private static String formatScaled(String format, double value) {
        int scale = 0;
        int i;
        if (StringHelper.endsWith(format, ",") || StringHelper.endsWith(format, ",)")) {
            scale = 0;
            int sub = format.length() - 1;
            if (format.charAt(sub) == ')') {
                sub--;
            }
            for (int j = sub; j >= 0 && format.charAt(j) == ','; j--) {
                scale++;
            }
            value /= MathHelper.pow(1000, scale);
            format = StringHelper.remove(format, sub - scale + 1, scale);
        }
        else {
            // Otherwise commas are counted among the characters after the last digit, '#' or '.',
            // and that many characters are removed right after it. Example: 0,K stops at '0' with
            // i 0 and scale 1, divides by 1000 and removes index 1, leaving 0K. With no
            // placeholder at all, the first scale characters are removed.
            i = format.length() - 1;
            while (i >= 0) {
                char pCh = format.charAt(i);
                if (CharHelper.isDigit(pCh) || pCh == '#' || pCh == '.')
                    break;
                if (pCh == ',')
                    scale++;

                i--;
            }
            if (scale > 0) {
                value /= MathHelper.pow(1000, scale);
                if (i < 0)
                    format = StringHelper.substringFrom(format, scale);
                else
                    format = StringHelper.remove(format, i + 1, scale);
            }
        }
        // Fractions go to formatFraction, and quoted text or an exponent goes straight to
        // DoubleUtils; only after those checks are backslashes stripped.
        if (StringHelper.indexOf(format, "/?") != -1 || StringHelper.indexOf(format, "?/") != -1)
            return formatFraction(format, value);
        if (StringHelper.indexOf(format, '"') != -1)
            return DoubleUtils.toStringWithFormat(value, format);
        if (StringHelper.indexOf(format, 'E') != -1 || StringHelper.indexOf(format, 'e') != -1) {
            return DoubleUtils.toStringWithFormat(value, format);
        }
        if (StringHelper.contains(format, "\\")) {
            format = StringHelper.replace(format, "\\", null);
        }
        // The regex splits the format into leading letters or '(', a middle without letters, and
        // trailing letters or ')'. Only the middle is formatted, with '?' removed. Example: 0.0K
        // keeps K as a suffix while 0.0 is formatted. A format with letters inside the middle
        // fails the match and goes to DoubleUtils whole.
        Match xpr = new PatternMatcher("^([a-z|A-Z|(]*)([^a-z|A-Z]+)([a-z|A-Z|)]*)$").match(format);
        if (xpr.isSuccess())
            return StringHelper.join(new String[] {xpr.getGroups().getGroup(1).getValue(), DoubleUtils.toStringWithFormat(value, StringHelper.replace(xpr.getGroups().getGroup(2).getValue(), "?", null)), xpr.getGroups().getGroup(3).getValue()});
        return DoubleUtils.toStringWithFormat(value, format);

    }

    /**
     * Splits a fraction format at its first space into whole and fraction parts. An integral value
     * prints with the whole format, or with 0 when there is none. With a whole format, the integer
     * part is printed first and subtracted from value. Without one, value keeps its integer part
     * and the numerator covers it, giving an improper fraction. A fraction part without '/'
     * returns only the whole text.
     */
    private static String formatFraction(String format, double value) {
        int index = StringHelper.indexOf(format, ' ');
        String wholeFormat = null;
        double wholeValue = MathHelper.integerPart(value);
        double decimalValue = value - wholeValue;
        if (index != -1) {
            wholeFormat = StringHelper.substring(format, 0, index);
            format = StringHelper.substringFrom(format, index + 1);
        }

        TextBuilder2 sb = new TextBuilder2();

        if (wholeValue == value) {
            if (wholeFormat != null) {
                return DoubleUtils.toStringWithFormat(value, wholeFormat);
            }
            return DoubleUtils.toStringWithFormat(value, "0");
        }
        if (wholeFormat != null) {
            sb.append(DoubleUtils.toStringWithFormat(wholeValue, wholeFormat));
            sb.append(' ');
            value -= wholeValue;
        }

        String[] formatSlash = StringHelper.split(format, '/');
        if (formatSlash.length == 1) {
            return sb.toString();
        }
        // Fixed denominator, such as ?/8: the numerator is value * 8 + 0.5 converted by
        // TypeHelper.toInt. A numerator equal to the denominator prints wholeValue + 1 with the
        // whole format, and a numerator of 0 returns just the whole text.
        if (StringHelper.indexOf(formatSlash[1], '?') == -1) {
            // fixed denominator
            int denom = Int32.parseInt(formatSlash[1]);
            int denominator = TypeHelper.toInt(Double.valueOf(value * denom + 0.5), 14);
            if (denominator == denom) {
                return DoubleUtils.toStringWithFormat(wholeValue + 1, wholeFormat);
            }

            if (denominator == 0) {
                return sb.toString();
            }
            sb.appendInt(denominator);
            sb.append("/");
            sb.append(formatSlash[1]);
            return sb.toString();
        }

        // search the denominator with the given number of digits that fits best
        int denom = TypeHelper.toInt(Double.valueOf(MathHelper.pow(10, formatSlash[1].length())), 14);
        double diff = 1;
        double bestResult = diff;
        int best = 2;

        for (int i = 2; i < denom; i++) {
            double newDecimal = decimalValue * i;
            double decimal2 = newDecimal - TypeHelper.toInt(Double.valueOf(newDecimal), 14);
            if (decimal2 < 0.5) {
                if (decimal2 < diff) {
                    diff = decimal2;
                    best = i;
                }
            }
            else {
                double decimal3 = 1 - decimal2;
                if (decimal3 < diff) {
                    diff = decimal3;
                    best = i;
                }
            }
        }
        // The numerator adds 0.5 before the int conversion; a zero numerator returns "0" on its
        // own, without the whole-number text in sb.
        int decimalValue3 = TypeHelper.toInt(Double.valueOf(value * best + 0.5), 14);
        if (decimalValue3 == 0)
            return "0";
        sb.appendInt(decimalValue3);
        sb.append("/");
        sb.appendInt(best);
        return sb.toString();
    }

    /**
     * Removes every double-quoted stretch together with its quotes, and an unclosed quote removes
     * everything after it. Example: 0 "days" becomes '0 '.
     */
    private static String removeQuotedText(String input) {
        int l = input.length();
        TextBuilder2 sb = new TextBuilder2(l);
        int i = 0;
        while (i < l) {
            switch (input.charAt(i)) {
                case '"':
                    i++;
                    while (i < l && input.charAt(i) != '"') {
                        i++;
                    }
                    break;
                default:
                    sb.append(input.charAt(i));
                    break;
            }
            i++;
        }

        return sb.toString();
    }

    /**
     * Reads from the end and returns 1000 for each comma in a run that sits directly after '#' or
     * '0', or 1 otherwise, skipping quoted text. A '#' or '0' met before any comma returns 1. A
     * comma run preceded by another character resets to 1, and scanning resumes at that character.
     * Example: #,##0,, meets two commas, reaching 1000000, then '0', and returns 1000000, while
     * #,##0 returns 1 at once. A comma run that reaches the start of the string returns its
     * accumulated divisor.
     */
    private static int countThousandsSeparators(String format, char comma) {
        int divisor = 1;
        int i = format.length() - 1;

        outer:
        while (i >= 0) {
            switch (format.charAt(i)) {
                case '"':
                    i--;
                    for (; i >= 0 && format.charAt(i) != '"'; i--) {
                    }
                    i--;
                    continue;

                case '#':
                    return 1;
                case '0':
                    return 1;

                default:
                    if (format.charAt(i) != comma) {
                        i--;
                        continue;
                    }

                    int sepcount = 0;
                    divisor = 1000;
                    i--;
                    while (i >= 0) {
                        switch (format.charAt(i)) {
                            case '#':
                                return divisor;
                            case '0':
                                return divisor;
                            default:
                                if (format.charAt(i) == comma) {
                                    divisor *= 1000;
                                    i--;
                                }
                                else {
                                    // not after a digit placeholder: rescan this character unscaled
                                    divisor = 1;
                                    continue outer;
                                }
                                break;

                        }
                    }
                    break;
            }
        }

        return divisor;
    }

    /**
     * Rewrites a spreadsheet-style section, one character at a time, into the pattern text that
     * DoubleUtils and DateTimeValue formatting receive. lcid changes a few letters, and
     * formatNumberSection calls this first with 1 and, for leading currency brackets, again with
     * 0. Example: yyyy-mm-dd becomes yyyy-MM-dd, and h:mm becomes H:mm.
     */
    private static String convertDatePattern(String format, int lcid) {

        int formatLength = format.length();
        TextBuilder2 sb = new TextBuilder2(formatLength);

        for (int i = 0; i < formatLength; i++) {
            formatSwitch:
            switch (format.charAt(i)) {
                // An underscore removes itself and the next character; at the last position only
                // the underscore is removed.
                case '_':
                    if (i != formatLength - 1) i = i + 1;
                    break;

                // Quoted text is copied as is
                case '"':
                    sb.append(format.charAt(i));
                    i++;
                    while (i < formatLength) {
                        sb.append(format.charAt(i));
                        if (format.charAt(i) == '"')
                            break;
                        i++;
                    }
                    break;

                // Single-quoted text becomes a double-quoted literal that opens with an
                // apostrophe. Each further apostrophe is copied, a backslash copies the character
                // after it, and the first other character closes the literal and is stepped back
                // onto so the switch handles it. Example: 0'0 becomes 0"'"0, and that
                // quote-apostrophe pair later sends the section straight to DoubleUtils.
                case '\'':
                    sb.append("\"'");
                    i = i + 1;
                    while (i < formatLength) {
                        if (format.charAt(i) == '\'') {
                            sb.append('\'');
                        }
                        else if (format.charAt(i) == '\\') {
                            i = i + 1;
                            sb.append(format.charAt(i));
                        }
                        else {
                            sb.append('"');
                            i = i - 1;
                            break formatSwitch;
                        }
                        i = i + 1;
                    }

                    // Reached only when the text ends inside the literal, to close it.
                    sb.append('"');
                    break;

                // With at least three characters left, lowercase a characters are counted anywhere
                // after this one, plus this one. Three give ddd, more give dddd, and count3 - 1
                // characters are skipped. Example: aaaa becomes dddd.
                case 'a':
                case 'A':
                    // Day of week.
                    if (format.length() - i >= 3) {
                        int count3 = 1;
                        for (int j = i + 1; j < format.length(); j++) {
                            if (format.charAt(j) == 'a') count3++;
                        }
                        if (count3 >= 3) {
                            if (count3 == 3)
                                sb.append("ddd");
                            else
                                sb.append("dddd");
                            i = i + count3 - 1;
                            break;
                        }
                    }
                    // ampm notation
                    if (format.length() > i + 4 && format.charAt(i + 1) == 'M' &&
                            format.charAt(i + 2) == '/' && format.charAt(i + 3) == 'P' && format.charAt(i + 4) == 'M') {
                        // A literal AM/PM is written as tt followed by the output of append('H',
                        // 'h'), and i moves past all five characters. With lcid 49 and [$-F400] in
                        // the section, nothing is written, so AM/PM disappears.
                        switch (lcid) {
                            case 49:
                                if (!StringHelper.contains(format, "[$-F400]")) {
                                    sb.append("tt");
                                    sb.append('H', 'h');
                                }
                                break;
                            default:
                                sb.append("tt");
                                sb.append('H', 'h');
                                break;
                        }
                        i = i + 4;
                    }
                    else {
                        // Any other a or A is copied as is, except with lcid 39, where it becomes
                        // y.
                        switch (lcid) {
                            case 39:
                                sb.append('y');
                                break;

                            default:
                                sb.append(format.charAt(i));
                                break;
                        }
                        break;
                    }

                    break;

                // Month, or minutes next to hours or seconds
                case 'm':
                case 'M':
                    // Same rule as normalizeDatePattern, except that an uppercase M also starts a
                    // run; the run itself only extends over lowercase m.
                    int j = i + 1;
                    while (j < formatLength && format.charAt(j) == 'm')
                        j = j + 1;
                    sb.append((i > 0 && isTimeSeparator(format.charAt(i - 1))) || (j < formatLength && isTimeSeparator(format.charAt(j))) ? 'm' : 'M', j - i);
                    // continue at j after the loop increment
                    i = j - 1;
                    break;

                // Day and year letters are written in lowercase. g and G become d only with lcid
                // 39, and J and T become y and d only with lcid 49.
                case 'd':
                case 'D':
                    sb.append('d');
                    break;

                // Year
                case 'y':
                case 'Y':
                    sb.append('y');
                    break;

                case 'g':
                case 'G':
                    switch (lcid) {
                        case 39:
                            sb.append('d');
                            break;

                        default:
                            sb.append(format.charAt(i));
                            break;
                    }
                    break;

                case 'J':
                    if (lcid == 49)
                        sb.append('y');
                    else
                        sb.append('J');
                    break;

                case 'T':
                    if (lcid == 49)
                        sb.append('d');
                    else
                        sb.append('T');
                    break;

                case 'h':
                case 'H':
                    // An h or H is written as H unless it follows a lowercase h and is not
                    // followed by ':'. Example: hh becomes H, while hh:mm keeps both and becomes
                    // HH:mm.
                    if (i == 0 || format.charAt(i - 1) != 'h' || (i < format.length() - 1 && format.charAt(i + 1) == ':'))
                        sb.append('H');
                    break;

                // Escapes before a space, quote, dash or slash are dropped
                case '\\':
                    // The character after the backslash is not consumed here, so the switch still
                    // rewrites it on the next pass; a trailing backslash is dropped.
                    if (i + 1 < formatLength) {
                        switch (format.charAt(i + 1)) {
                            case ' ':
                            case '\'':
                            case '-':
                            case '/':
                                break;
                            default:
                                sb.append(format.charAt(i));
                                break;
                        }
                    }
                    break;

                // A '*' is dropped; the character after it is handled normally on the next pass.
                case '*':
                    break;

                default:
                    sb.append(format.charAt(i));
                    break;
            }
        }

        String dateFormatStr = sb.toString();

        // With lcid 49 and [$-F800] in the rewritten text, the exact sequence MMMM\ dd\, is
        // replaced by dd. MMMM.
        switch (lcid) {
            case 49:
                if (StringHelper.contains(dateFormatStr, "[$-F800]")) {
                    dateFormatStr = StringHelper.replace(dateFormatStr, "MMMM\\ dd\\,", "dd. MMMM");
                }
                break;
            default:
                break;
        }
        return dateFormatStr;
    }

    /**
     * Decides whether a condition text reads as a plain number: digits, at most one group
     * separator or '.', a sign only in front, and one E followed by a sign. Example: 100, -1.5 and
     * 1E+5 pass, 1.2.3 fails at its second '.', and text without any digit fails.
     */
    private static boolean isNumericLiteral(String strValue) {
        if (strValue == null || "".equals(strValue)) {
            return false;
        }
        boolean hasDigits = false;

        strValue = StringHelper.trim(strValue);
        if (strValue.length() == 0) {
            return false;
        }

        int countOfThousandSeparator = 0;
        int scientificNotations = 0;

        // The group separator comes from the current thread's culture and the decimal separator
        // below from BindingContext. When the decimal separator is '.', it is counted in the
        // separator branch instead.
        char thousandSeparator = ManagedThread.getCurrent().getCurrentCulture().numberFormat().groupSeparator().charAt(0);
        int lastPoint = -1;
        for (int i = 0; i < strValue.length(); i++) {
            if ((strValue.charAt(i) >= '0' && strValue.charAt(i) <= '9')) {
                hasDigits = true;
            }
            else if (strValue.charAt(i) == thousandSeparator || strValue.charAt(i) == '.') {
                countOfThousandSeparator++;
                if (countOfThousandSeparator > 1 || strValue.length() == 1) {
                    return false;
                }
            }
            else {
                switch (strValue.charAt(i)) {
                    case '-':
                    case '+':
                        // a sign is only allowed in front
                        if (i == 0 && strValue.length() != 1) {
                            continue;
                        }
                        return false;

                    // E must not be first and needs at least two characters after it, the first of
                    // them a sign. Example: in 1E+5, E at index 1 with length 4 passes 1 <= 4 - 3,
                    // its '+' is skipped, and 5 is read as a digit.
                    case 'E':
                        if (strValue.length() != 1 && i != 0 && i <= strValue.length() - 3) {
                            if (strValue.charAt(i + 1) == '+' || strValue.charAt(i + 1) == '-') {
                                scientificNotations++;
                                if (scientificNotations > 1) {
                                    return false;
                                }
                                // skip the exponent sign
                                i++;
                                continue;
                            }
                        }
                        return false;

                    default:
                        // Any other character fails once a separator was seen. Otherwise it must
                        // be the decimal separator, more than three characters after a previous
                        // one and followed by at least three more characters.
                        if (countOfThousandSeparator != 0)
                            return false;

                        if (strValue.charAt(i) == BindingContext.current().numberFormat().decimalSeparator().charAt(0)) {
                            if (lastPoint != -1 && i - lastPoint <= 3)
                                return false;
                            lastPoint = i;
                        }
                        else
                            return false;

                        if (i + 3 >= strValue.length())
                            return false;
                        break;
                }
            }
        }

        return hasDigits;
    }

    /**
     * Maps the operator to its position in comparisonOperators. = accepts values that
     * isApproximatelyEqual calls equal or that lie within 1e-16. < and > are strict and also
     * return false for approximately equal values. <= and >= use only the 1e-16 tolerance. <> is
     * false only for a difference of at most Double.MIN_VALUE, and any other position returns
     * false.
     */
    private static boolean compareWithOperator(double value1, double value2, String operator) {
        switch (comparisonOperators.indexOf(operator)) {
            case 0: // "=":
                if (isApproximatelyEqual(value1, value2))
                    return true;
                // also accept a difference that is only a rounding error
                if (MathHelper.abs(value1 - value2) <= 1e-16)
                    return true;

                return false;

            case 1: // <
                if (isApproximatelyEqual(value1, value2))
                    return false;
                return value1 < value2;

            case 2: // >
                if (isApproximatelyEqual(value1, value2))
                    return false;
                return value1 > value2;

            case 3: // <=:
                if (value1 < value2 || (MathHelper.abs(value1 - value2) <= 1e-16))
                    return true;
                return false;

            case 4: // >=
                if (value1 > value2 || (MathHelper.abs(value1 - value2) <= 1e-16))
                    return true;
                return false;

            case 5: // <>
                if (MathHelper.abs(value1 - value2) <= Double.MIN_VALUE) {
                    return false;
                }
                return true;
        }

        return false;
    }

    /**
     * A difference below Double.MIN_VALUE, the smallest positive double, means the values are
     * identical. A difference under 0.0001 is settled by converting both values to Decimal with
     * mode 14 and comparing those, as long as |a| is below the largest Decimal; otherwise only
     * exact equality counts.
     */
    private static boolean isApproximatelyEqual(double a, double b) {
        double diff = MathHelper.abs(a - b);
        if (diff < Double.MIN_VALUE)
            return true;

        if (diff < 0.0001) {
            double maxDouble = TypeHelper.toDouble(Decimal.MaxValue, 15);
            if (MathHelper.abs(a) < maxDouble)
                return Decimal.equalsDecimal(TypeHelper.toDecimal(Double.valueOf(a), 14), TypeHelper.toDecimal(Double.valueOf(b), 14));
        }

        return a == b;
    }

    /**
     * Turns a spreadsheet serial into a date. Serials above 2958465.99 clamp to
     * DateTimeValue.MAX_VALUE. is1904 adds 1462 days, but both callers pass false. Serials below
     * 60 get one extra day before fromOADate, so serial 1 is read as OA date 2, while serials from
     * 60 on pass unchanged.
     */
    private static DateTimeValue toDateTime(double value, boolean is1904) {
        // beyond the last supported date
        if (value > 2.95846599E06)
        {
            return DateTimeValue.MAX_VALUE;
        }

        if (is1904) {
            value += 1462.0;
        }

        if (value < 60.0D) {
            value += 1.0;
        }

        return DateTimeValue.fromOADate(value);
    }

    /**
     * Copies nothing, because NumberFormatter declares no instance fields; copy(), clone() and
     * Clone() therefore all return a fresh instance.
     */
    public void copyTo(NumberFormatter destNumFormat) {
    }

    public NumberFormatter copy() {
        NumberFormatter df = new NumberFormatter();
        copyTo(df);
        return df;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Returns true for every pair, so equals rejects only null and objects that are not
     * NumberFormatter and treats all NumberFormatter instances as equal.
     */
    private boolean isSameFormat(NumberFormatter other) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;

        if (ObjectHelper.areSame(this, obj))
            return true;

        if (!(obj instanceof NumberFormatter))
            return false;

        return this.isSameFormat((NumberFormatter) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object objInstance) {
        // The argument is cast to NumberFormatter, so an object of any other type throws
        // ClassCastException.
        copyTo((NumberFormatter) objInstance);
    }

}
