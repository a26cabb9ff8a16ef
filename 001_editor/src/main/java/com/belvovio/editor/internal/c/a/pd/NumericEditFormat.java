/*
 * Turns numeric text into display text by matching it against a picture pattern from a default
 * value element, and registers itself as the "numericEdit" content type. format cleans the pattern
 * and calls matchPattern, which builds the result in a shared builder in two passes. The first
 * pass goes right to left from the pattern's decimal point for the integer part, inserting at the
 * front; the second goes left to right for the fraction, appending. Digit placeholders consume
 * digits of the number, while sign, parenthesis, currency, percent and quoted literal symbols emit
 * text, and separators come from the current culture.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.foundation.rendering.RenderingFrame;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class NumericEditFormat extends EditFormat {
    public NumericEditFormat() {
    }

    /**
     * Filled is true for any fill mode other than NONE and TRANSPARENT, and it is set on a
     * rendering frame built at an empty origin and size. The base class rendering runs afterwards
     * in every case, including when the element is not a FillElement.
     */
    @Override
    void applyRendering(FloatParser parser, XmlNode css) {
        FillElement fillElement = TypeHelper.cast(getElement(), FillElement.class);
        if (fillElement != null) {
            RenderingFrame frame = new RenderingFrame(PointF2.EMPTY.copy(), StringUtil.EMPTY, Extent.resolve(Extent.EMPTY).toSizeF(), true);
            boolean filled = !fillElement.getFillMode().equals(Fill.FillMode.NONE) && !fillElement.getFillMode().equals(Fill.FillMode.TRANSPARENT);
            frame.setFilled(filled);
        }

        super.applyRendering(parser, css);
    }

    /**
     * A fresh instance is a full copy because this class declares no fields of its own.
     */
    @Override
    ContentElement createCopy() {
        return new NumericEditFormat();
    }

    /**
     * Static so the key can be read without an instance; getTypeName returns the same value,
     * keeping the registered name and the instance name in step.
     */
    static String typeName() {
        return "numericEdit";
    }

    @Override
    String getTypeName() {
        return typeName();
    }

    /**
     * Lists the four element types this format relies on, by their own typeName keys.
     */
    @Override
    String[] getDependencies() {
        return new String[]{FontElement.typeName(), ColorElement.typeName(), ReferenceNode.typeName(), Border.typeName()};
    }

    /**
     * Returns false at once for a null or empty number or pattern. It also returns false when a
     * digit placeholder meets a non-digit, or when the integer part has more digits than the
     * pattern can place. result may already be written when false comes back, so format uses it
     * only on true.
     */
    private boolean matchPattern(String number, String pattern, ManagedStringBuilder result) {
        if (StringUtil.isNullOrEmpty(number) || StringUtil.isNullOrEmpty(pattern)) {
            return false;
        }

        int nPatDec = StringUtil.indexOf(pattern, '.');
        String pat = pattern;
        CultureInfo2 nFormatInfo = CultureInfo2.getCurrent();
        int iPat = 0;
        int iNum = 0;
        int nPatLen = pattern.length();

        // Strips leading zeros, then puts back one zero when nothing is left or a point comes
        // first, so the integer part is never empty: 007.5 becomes 7.5, 000 becomes 0, and 0.25
        // becomes .25 and then 0.25.
        String num = StringUtil.trimStart(number, new char[]{'0',});
        if (StringUtil.isNullOrEmpty(num) || num.charAt(0) == '.') {
            num = StringUtil.concat(new Object[]{TypeHelper.box(Character.valueOf('0')), num});
        }

        // One-element arrays act as output parameters for the helper.
        String[] patternHolder = {pat};
        boolean[] zerosHolder = {false};
        countDigitPlaceholders(patternHolder, nPatDec, zerosHolder);
        pat = patternHolder[0];
        boolean bZerosLeading = zerosHolder[0];

        String groupSeparator = nFormatInfo.getNumberFormat().getGroupSeparator();
        boolean bNegNum = false;
        if (num.charAt(0) == '-') {
            bNegNum = true;
            num = StringUtil.substring(num, 0, 1);
        }

        boolean bSignSet = false;
        int nNumLen = num.length();
        // Without a point the number is all integer, so nNumDec becomes its length and the walk
        // starts at the last digit: for 1234, nNumDec is 4 and iNum starts at 3.
        int nNumDec = StringUtil.indexOf(num, '.');
        if (nNumDec == -1) {
            nNumDec = nNumLen;
        }

        // Integer part: walk pattern and number from the decimal point to the left.
        iPat = nPatDec - 1;
        iNum = nNumDec - 1;
        // Each piece goes in at position 0 because the walk moves leftward, so the text ends up in
        // reading order. Cases that consume two pattern characters lower iPat by one extra step on
        // top of the shared decrement at the bottom.
        while (iPat >= 0) {
                switch (pat.charAt(iPat)) {
                    // A parenthesis prints only for a negative number and a space otherwise, so
                    // both keep the same width. bSignSet stops a leading minus from being added
                    // afterwards.
                    case '(': {
                        String openParen;
                        openParen = (bNegNum) ? "(" : " ";
                        result.insert(0, openParen);
                        bSignSet = true;
                        break;
                    }
                    case ')': {
                        String closeParen;
                        closeParen = (bNegNum) ? ")" : " ";
                        result.insert(0, closeParen);
                        break;
                    }
                    // The literal is read backwards from its closing quote, and iPat is left on
                    // the opening quote so the shared decrement moves past the whole literal.
                    case '\'': {
                        int[] posHolder = {iPat};
                        String literal = readQuotedBackward(pat, posHolder);
                        result.insert(0, literal);
                        iPat = posHolder[0];
                        break;
                    }
                    case '$': {
                        result.insert(0, '$');
                        break;
                    }
                    // Lower-case z consumes one digit while any remain and prints nothing once the
                    // number is exhausted, so it adds no padding.
                    case 'z': {
                        if (iNum >= 0) {
                            if (!CharHelper.isDigit(num.charAt(iNum))) {
                                return false;
                            }

                            if (num.charAt(0) == '0') {
                            } else {
                                result.insert(0, num.charAt(iNum));
                            }

                            iNum--;
                        }

                        break;
                    }
                    // db and cr are two-character tokens; when the partner letter comes first,
                    // iPat skips it so it is not copied as a literal, and bSignSet is set.
                    case 'b': {
                        if (iPat - 1 >= 0 && pat.charAt(iPat - 1) == 'd') {
                            if (bNegNum) {
                                result.insert(0, "");
                            }

                            iPat -= 1;
                            bSignSet = true;
                        }

                        break;
                    }
                    case 'r': {
                        if (iPat - 1 >= 0 && pat.charAt(iPat - 1) == 'c') {
                            if (bNegNum) {
                                result.insert(0, "");
                            }

                            iPat -= 1;
                            bSignSet = true;
                        }

                        break;
                    }
                    case '%': {
                        result.insert(0, '%');
                        break;
                    }
                    // Upper-case S always takes a column, a minus or a space, while lower-case s
                    // prints a minus only for negative numbers.
                    case 'S': {
                        if (bNegNum) {
                            result.insert(0, '-');
                            bSignSet = true;
                        } else {
                            result.insert(0, ' ');
                        }

                        break;
                    }
                    case 's': {
                        if (bNegNum) {
                            result.insert(0, '-');
                            bSignSet = true;
                        }

                        break;
                    }
                    // DB and CR take two columns, filled with two spaces for a non-negative
                    // number.
                    case 'B': {
                        if (iPat - 1 >= 0 && pat.charAt(iPat - 1) == 'D') {
                            result.insert(0, bNegNum ? "" : "  ");
                            iPat -= 1;
                            bSignSet = true;
                        }

                        break;
                    }
                    case 'R': {
                        if (iPat - 1 >= 0 && pat.charAt(iPat - 1) == 'C') {
                            result.insert(0, bNegNum ? "" : "  ");
                            iPat -= 1;
                            bSignSet = true;
                        }

                        break;
                    }
                    // Z pads with spaces once the digits run out, and prints a space instead of
                    // the digit when num starts with 0: for 0.5 under Z.9, iNum is 0 and this Z
                    // emits a space.
                    case 'Z': {
                        if (iNum >= 0) {
                            if (!CharHelper.isDigit(num.charAt(iNum))) {
                                return false;
                            }

                            result.insert(0, (num.charAt(0) == '0') ? ' ' : num.charAt(iNum));
                            iNum--;
                        } else {
                            result.insert(0, ' ');
                        }

                        break;
                    }
                    case'E': {
                        String expString;
                        int nExp = 0;
                        expString = StringUtil.format("", new Object[]{TypeHelper.box(nExp)});
                        result.insert(0, expString);
                        break;
                    }
                    // 9 always shows a digit and pads with 0 once the number is exhausted: 5 under
                    // 999.9 gives 005 here, and the fraction pass then adds the separator and a
                    // padding 0.
                    case '9': {
                        if (iNum >= 0) {
                            if (!CharHelper.isDigit(num.charAt(iNum))) {
                                return false;
                            }

                            result.insert(0, num.charAt(iNum));
                            iNum--;
                        } else {
                            result.insert(0, '0');
                        }

                        break;
                    }
                    // Group separators print only while digits remain, so under zz,zzz the number
                    // 12 gets no separator.
                    case ',': {
                        if (iNum >= 0) {
                            result.insert(0, groupSeparator);
                        }

                        break;
                    }
                    default: {
                        result.insert(0, pat.charAt(iPat));
                        break;
                    }
            }

            iPat--;
        }

        // The integer part does not fit the pattern: fall back to plain grouping.
        if (iNum >= 0) {
            // The pattern had too few integer places, so the text is rebuilt with plain groups of
            // three: for 1234567, nNumDec is 7 and grouping is 1, so separators go before indexes
            // 1 and 4, giving 1,234,567.
            int grouping = nNumDec % 3;
            result.setLength(0);
            result.setCapacity(0);
            for (int i = 0; i < nNumDec; i++) {
                if (i % 3 == grouping && i != 0) {
                    result.append(groupSeparator);
                }

                result.append(num.charAt(i));
            }

            if (nNumDec < nNumLen) {
                result.append(nFormatInfo.getNumberFormat().getDecimalSeparator());
                result.append(StringUtil.substring(num, (nNumLen - nNumDec) - 1));
            }

            if (bNegNum) {
                result.insert(0, '-');
            }

            return false;
        }

        if (nPatDec == pat.length()) {
            if (!bSignSet && bNegNum) {
                result.insert(0, '-');
            }

            return true;
        }

        String decSep = nFormatInfo.getNumberFormat().getDecimalSeparator();
        if (pat.charAt(nPatDec) == 'V') {
            result.append(decSep);
        } else if (pat.charAt(nPatDec) == '.') {
            // A pattern point shows the separator only when the number has a fraction or the next
            // placeholder is 9 or Z, which always print a digit. So a whole number under a z
            // fraction gets no trailing separator.
            if (nNumDec < nNumLen) {
                result.append(decSep);
            } else if (pat.charAt(nPatDec + 1) == '9' || pat.charAt(nPatDec + 1) == 'Z') {
                result.append(decSep);
            }
        }

        // Fractional part: walk pattern and number from the decimal point to the right.
        iPat = nPatDec + 1;
        // iNum starts just past the number's point; for a number without one, nNumDec equals its
        // length, so every placeholder here finds the number exhausted.
        iNum = nNumDec + 1;
        while (iPat < nPatLen) {
            // Characters not listed here add nothing, unlike the integer pass, which copies them
            // as literals.
            switch (pat.charAt(iPat)) {
                case '$': {
                    result.append('$');
                    break;
                }
                case '\'': {
                    int[] posHolder = {iPat};
                    String literal = readQuotedForward(pat, posHolder, nPatLen);
                    result.append(literal);
                    iPat = posHolder[0];
                    break;
                }
                case 'z': {
                    if (iNum < nNumLen) {
                        if (!CharHelper.isDigit(num.charAt(iNum))) {
                            return false;
                        }

                        result.append(num.charAt(iNum));
                        iNum++;
                    }

                    break;
                }
                case 'd': {
                    if (iPat + 1 < nPatLen && pat.charAt(iPat + 1) == 'b') {
                        if (bNegNum) {
                            result.append("");
                        }

                        iPat++;
                    }

                    break;
                }
                case 'c': {
                    if (iPat + 1 < nPatLen && pat.charAt(iPat + 1) == 'r') {
                        if (bNegNum) {
                            result.append("");
                        }

                        iPat++;
                    }

                    break;
                }
                case '%': {
                    result.append('%');
                    break;
                }
                case '(': {
                    if (bNegNum) {
                        result.append('(');
                    } else {
                        result.append(' ');
                    }

                    break;
                }
                case ')': {
                    if (bNegNum) {
                        result.append(')');
                    } else {
                        result.append(' ');
                    }

                    break;
                }
                case 'D': {
                    if (iPat + 1 < nPatLen && pat.charAt(iPat + 1) == 'B') {
                        result.append(bNegNum ? "" : "  ");
                        iPat++;
                    }

                    break;
                }
                case 'C': {
                    if (iPat + 1 < nPatLen && pat.charAt(iPat + 1) == 'R') {
                        result.append(bNegNum ? "" : "  ");
                        iPat++;
                    }

                    break;
                }
                // Z and 9 pad the fraction with 0 on the right, so 1.5 under 9.999 gives 1.500.
                case 'Z': {
                    if (iNum < nNumLen) {
                        if (!CharHelper.isDigit(num.charAt(iNum))) {
                            return false;
                        }

                        result.append(num.charAt(iNum));
                        iNum++;
                    } else {
                        result.append('0');
                    }

                    break;
                }
                case 'E': {
                    int nExp = 0;
                    result.appendFormat("", new Object[]{TypeHelper.box(nExp)});
                    break;
                }
                case '9': {
                    if (iNum < nNumLen) {
                        if (!CharHelper.isDigit(num.charAt(iNum))) {
                            return false;
                        }

                        result.append(num.charAt(iNum));
                        iNum++;
                    } else {
                        result.append('0');
                    }

                    break;
                }
                // A run of 8s takes every remaining consecutive digit: 1.2345 under 9.88 prints
                // all of 2345. iPat already points past the run, so continue skips the shared
                // increment.
                case '8': {
                    while (iPat < nPatLen && pat.charAt(iPat) == '8') {
                        iPat++;
                    }

                    while (iNum < nNumLen && CharHelper.isDigit(num.charAt(iNum))) {
                        result.append(num.charAt(iNum));
                        iNum++;
                    }

                    continue;
                }
                case ',': {
                    result.append(groupSeparator);
                    break;
                }
            }

            iPat++;
        }

        return true;
    }

    // Counts the digit placeholders after the decimal point and records whether the last one suppresses zeros.
    private static int countDigitPlaceholders(String[] pattern, int start, boolean[] hasZeros){
        if (start < 0) {
            return 0;
        }

        // Every z, 9 and Z after start is counted, but hasZeros ends up describing only the last
        // one: for .99z the count is 3 and hasZeros is true. A negative start returns 0 and leaves
        // the flag as it was.
        int len = pattern[0].length();
        int i = start + 1;
        int count = 0;
        for (; i < len; i++) {
            char ch = pattern[0].charAt(i);
            if (ch == 'z' || ch == '9' || ch == 'Z') {
                count++;
                hasZeros[0] = ch != '9';
            }
        }

        return count;
    }

    // Reads a quoted literal starting at pos[0]; leaves pos[0] on the closing quote.
    private static String readQuotedForward(String str, int[] pos, int len) {
        if (str.charAt(pos[0]) != '\'') {
            return "";
        }

        ManagedStringBuilder builder = new ManagedStringBuilder();
        // Steps past the opening quote; iCount counts the quotes met so far, starting with that
        // one.
        pos[0]++;
        int iCount = 1;
        while (pos[0] < len) {
            // A quote ends the literal when it is last or not followed by another quote, while a
            // doubled quote is kept as one, so 'it''s' reads as it's.
            if (str.charAt(pos[0]) == '\'') {
                iCount++;
                if (pos[0] + 1 >= len
                        || str.charAt(pos[0] + 1) != '\'' && iCount % 2 == 0) {
                    break;
                }

                iCount++;
                pos[0]++;
            } else if (str.charAt(pos[0]) == '\\'
                    && pos[0] + 1 < len
                    && str.charAt(pos[0] + 1) == 'u') {
                // A backslash-u escape is decoded from up to four following characters, hex digits
                // of either case building the code, so backslash-u 0041 adds A. Other characters
                // in that span are dropped, and a code of zero adds nothing.
                int unicode = 0;
                pos[0] += 2;
                int n = 0;
                for ( ; pos[0] < len && n++ < 4; ) {
                    char ch = str.charAt(pos[0]++);
                    if (ch >= '0' && ch <= '9') {
                        unicode = unicode * 16 + ch - '0';
                    } else if (ch >= 'a' && ch <= 'f') {
                        unicode = unicode * 16 + ch - 'a' + 10;
                    } else if (ch >= 'A' && ch <= 'F') {
                        unicode = unicode * 16 + ch - 'A' + 10;
                    }
                }

                if (unicode != 0) {
                    builder.append((char)(unicode & 65535));
                }

                continue;
            }

            builder.append(str.charAt(pos[0]++));
        }

        return builder.toString();
    }

    // Reads a quoted literal that ends at pos[0], going backwards; leaves pos[0] on the opening quote.
    private static String readQuotedBackward(String str, int[] pos) {
        if (str.charAt(pos[0]) != '\'') {
            return "";
        }

        ManagedStringBuilder builder = new ManagedStringBuilder();
        pos[0]--;
        int iCount = 1;
        while (pos[0] >= 0) {
            // Quotes pair up as in readQuotedForward, so a doubled quote inside the literal yields
            // one quote.
            if (str.charAt(pos[0]) == '\'') {
                iCount++;
                if (pos[0] - 1 < 0
                        || str.charAt(pos[0] - 1) != '\'' && iCount % 2 == 0) {
                    break;
                }

                iCount++;
                pos[0]--;
            } else if (str.charAt(pos[0]) == '\\' && str.charAt(pos[0] + 1) == 'u') {
                // Reading backwards, the escape's hex digits already sit at the front of builder
                // just after the u. Up to four of them, at indexes 1 to 4, are decoded, and when
                // the code is not zero the u and its digits are replaced by the one decoded
                // character.
                pos[0]--;
                int unicode = 0;
                int len = builder.getLength();
                int i = 1;
                for ( ; i < len && i < 5; i++) {
                        char ch = builder.charAt(i);
                        if (ch >= '0' && ch <= '9') {
                            unicode = unicode * 16 + ch - '0';
                            continue;
                        }

                        if (ch >= 'a' && ch <= 'f') {
                            unicode = unicode * 16 + ch - 'a' + 10;
                            continue;
                        }

                        if (ch >= 'A' && ch <= 'F') {
                            unicode = unicode * 16 + ch - 'A' + 10;
                        }
                    }

                if (unicode != 0) {
                    builder.remove(0, i);
                    builder.insert(0, (char)(unicode & 65535));
                }

                continue;
            }

            builder.insert(0, str.charAt(pos[0]--));
        }

        return builder.toString();
    }

    /**
     * Null or empty text gives empty text. Without a default pattern, or when the number does not
     * fit, the input comes back unchanged. Before matching, the pattern is the first split token,
     * lower-cased and trimmed, with a leading num{ or num(en){ removed.
     */
    @Override
    String format(String text, DefaultValueElement defaultValue) {
        if (StringUtil.isNullOrEmpty(text)) {
            return StringUtil.EMPTY;
        }

        if (defaultValue != null && !StringUtil.isNullOrEmpty(defaultValue.getPattern())) {
            ManagedStringBuilder formatted = new ManagedStringBuilder();
            String rawPattern = defaultValue.getPattern();
            String pattern = StringUtil.split(rawPattern, new char[]{})[0];
            pattern = StringUtil.toLower(pattern);
            pattern = StringUtil.trim(pattern, new char[]{});
            if (StringUtil.startsWith(pattern, "num{")) {
                pattern = StringUtil.substring(pattern, 4);
            }

            if (StringUtil.startsWith(pattern, "num(en){")) {
                pattern = StringUtil.substring(pattern, 8);
            }

            if (matchPattern(text, pattern, formatted)) {
                text = formatted.toString();
            }
        }

        return text;
    }
}
