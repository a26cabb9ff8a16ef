package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class MarkdownHelper {

    private static String[] markdownEscapes = new String[]{"'", ".", "+", "-", "=", "*", "_", "`", "~", ":", "!", "#", "$", "%", "&", "@", "/", "?", "^", "|", ";", "\\", "\"", "<", ">", "[", "]", "(", ")", "{", "}"};
    private static char[] emphasisChars = new char[]{'*', '_'};
    private static String[] parenPairs = new String[]{"(", ")", "<", ">"};
    private static String[] bracketPairs = new String[]{"[", "]"};

    MarkdownHelper() {
    }

    static char setextHeadingChar(int level) {
        switch (level) {
            case 1:
                return '=';
            case 2:
                return '-';
            default:
                throw new IllegalStateException(StringFormatter.format("Invalid level for a SetextHeading: '{0}'", new Object[]{level}));
        }
    }

    static int getEmphasisCharClass(char ch) {
        if (ListUtil.isWhitespace(ch)) {
            return 0;
        } else {
            switch (ch) {
                case 41:
                    return 5;
                case 42:
                    return 3;
                case 43:
                    return 2;
                case 46:
                    return 4;
                default:
                    return 1;
            }
        }
    }

    static int getSimpleCharClass(char ch) {
        if (ListUtil.isWhitespace(ch)) {
            return 0;
        } else {
            switch (ch) {
                case 41:
                    return 5;
                default:
                    return 4;
            }
        }
    }

    static int getAsteriskCharClass(char ch) {
        if (ListUtil.isWhitespace(ch)) {
            return 0;
        } else {
            switch (ch) {
                case 42:
                    return 3;
                case 43:
                    return 2;
                default:
                    return 1;
            }
        }
    }

    static char listMarkerChar(int marker) {
        switch (marker) {
            case 0:
                return ' ';
            case 1:
                return '-';
            case 2:
                return '+';
            case 3:
                return '*';
            case 4:
                return '.';
            case 5:
                return ')';
            default:
                throw new IllegalStateException(StringFormatter.format("Unknown list marker: '{0}'", new Object[]{marker}));
        }
    }

    static byte getStyleCode(Style style) {
        if (style != null) {
            if (StringFormatter.startsWith(style.getName(), "Quote", StringComparison2.ORDINAL)) {
                return 17;
            }

            if (StringFormatter.startsWith(style.getName(), "List", StringComparison2.ORDINAL)) {
                return 25;
            }

            if (StringFormatter.startsWith(style.getName(), "IndentedCode", StringComparison2.ORDINAL)) {
                return 23;
            }

            if (StringFormatter.startsWith(style.getName(), "FencedCode", StringComparison2.ORDINAL)) {
                return 24;
            }

            if (StringFormatter.startsWith(style.getName(), "SetextHeading", StringComparison2.ORDINAL)) {
                return 16;
            }

            if (StringFormatter.startsWith(style.getName(), "InlineCode", StringComparison2.ORDINAL)) {
                return 4;
            }

            if (style.isHeading()) {
                return (byte) 15;
            }
        }
        return (byte) 13;
    }

    static boolean isOrderedListDelimiter(char ch) {
        return ch == '.' || ch == ')';
    }

    static boolean isBulletListItemStart(StringBuilder builder) {
        if (builder.length() < 2) {
            return false;
        } else if (!isBulletChar(builder.charAt(0))) {
            return false;
        } else {
            return StringUtils.isWhitespace(builder.charAt(1));
        }
    }

    static boolean isOrderedListItemStart(StringBuilder builder) {
        int digitCount;
        for (digitCount = 0; digitCount < builder.length() && StringUtils.isDigit(builder.charAt(digitCount)); ++digitCount) {
            // intentionally empty
        }

        if (digitCount != 0 && digitCount < 10) {
            if (digitCount + 1 >= builder.length()) {
                return false;
            } else if (!isOrderedListDelimiter(builder.charAt(digitCount))) {
                return false;
            } else {
                return StringUtils.isWhitespace(builder.charAt(digitCount + 1));
            }
        } else {
            return false;
        }
    }

    static boolean areLetterOrDigit(char ch1, char ch2) {
        return Character.isLetterOrDigit(ch1) && Character.isLetterOrDigit(ch2);
    }

    static int getFlankingType(char ch1, char ch2) {
        boolean leftFlanking = isLeftFlanking(ch1, ch2);
        boolean rightFlanking = isRightFlanking(ch1, ch2);
        if (leftFlanking && rightFlanking) {
            return 3;
        } else if (leftFlanking) {
            return 1;
        } else {
            return rightFlanking ? 2 : 0;
        }
    }

    static String stripSingleSpaces(String text) {
        text = StringFormatter.replace(text, '\u000b', ' ');
        if (!StringUtils.isNullOrEmpty(text) && text.charAt(0) == ' ' && text.charAt(text.length() - 1) == ' ') {
            text = text.substring(1, 1 + (text.length() - 2));
        }
        return text;
    }

    static int getCharWidth(char ch) {
        return ch == '\t' ? 4 : 1;
    }

    static int getColumnWidth(String text) {
        if (!StringUtils.hasContent(text)) {
            return 0;
        } else {
            int width = 0;

            for (int i = 0; i < text.length(); ++i) {
                width += getCharWidth(text.charAt(i));
            }

            return width;
        }
    }

    static int getCharCountForWidth(String text, int start, int width) {
        if (!StringUtils.hasContent(text)) {
            return 0;
        } else {
            int end;
            for (end = start; width > 0 && end < text.length(); width -= getCharWidth(text.charAt(end++))) {
                // intentionally empty
            }

            return end - start;
        }
    }

    static String escapeQuotes(String input) {
        if (input == null) {
            return null;
        } else {
            input = input.replace("\\\"", "\"");
            input = input.replace("\"", "\\\"");
            return input;
        }
    }

    static String unescapeParens(String input) {
        if (input == null) {
            return null;
        } else {
            input = input.replace("\\'", "'");
            input = input.replace("\\)", ")");
            return input;
        }
    }

    static String escapeParens(String input) {
        return escapeAll(input, parenPairs);
    }

    static String unescapeSpecial(String input) {
        return unescapeAll(input, markdownEscapes);
    }

    static String escapeSquareBrackets(String input) {
        return escapeAll(input, bracketPairs);
    }

    static int indexOfWhitespace(String text, int start, int end) {
        if (text != null) {
            for (int i = start; i <= end; ++i) {
                if (isWhitespace(text.charAt(i))) {
                    return i;
                }
            }
        }

        return -1;
    }

    static int indexOfNonWhitespace(String text, int start, int end) {
        if (text != null) {
            for (int i = start; i <= end; ++i) {
                if (!isWhitespace(text.charAt(i))) {
                    return i;
                }
            }
        }

        return -1;
    }

    static int indexOfUnescaped(String text, char ch, int start, int end) {
        for (int current = start; current < end; ++current) {
            current = StringFormatter.indexOf(text, ch, current, end - current + 1);
            if (current == -1) {
                return -1;
            }

            if (!isEscaped(text, current)) {
                return current;
            }
        }

        return -1;
    }

    static boolean isWhitespace(char ch) {
        switch (ch) {
            case '\t':
            case '\n':
            case '\u000b':
            case '\f':
            case '\r':
            case ' ':
                return true;
            default:
                return false;
        }
    }

    static int getOrderedListStart(String text, String match) {
        int start;
        if ((start = StringFormatter.indexOf(text, match, StringComparison2.INVARIANT_CULTURE_IGNORE_CASE)) == -1) {
            return -1;
        }
        start = start + match.length();
        if (start < text.length() && text.charAt(start) == '.') {
            ++start;
        }

        int digitCount;
        for (digitCount = 0; start + digitCount < text.length() && StringUtils.isDigit(text.charAt(start + digitCount)); ++digitCount) {
            // intentionally empty
        }

        if (digitCount == 0) {
            return 0;
        } else {
            String token;
            token = text.substring(start, start + digitCount);
            return NumberFormatter.parseInt(token);
        }
    }

    static boolean isBalancedParens(String text, int start, int end, char openChar, char closeChar) {
        int openCount = 0;
        int closeCount = 0;
        char previous = 0;

        for (int currentIndex = start; currentIndex <= end; ++currentIndex) {
            char current = text.charAt(currentIndex);
            if (previous != '\\') {
                if (current == '(') {
                    ++openCount;
                } else if (current == ')') {
                    ++closeCount;
                }

                if (openCount < closeCount) {
                    return false;
                }
            }

            previous = current;
        }

        return openCount == closeCount;
    }

    static boolean isBalancedBrackets(DelimiterNode open, DelimiterNode close, char leftDelimiter, char rightDelimiter) {
        String text = open.getText();
        int start = open.getEnd() + 1;
        int end = close.getPosition() - 1;
        int openCount = 0;
        int closeCount = 0;
        char previous = 0;

        for (int currentIndex = start; currentIndex <= end; ++currentIndex) {
            if (getMaxPriorityAt(currentIndex, open, close) > close.getPriority()) {
                previous = 0;
            } else {
                char current = text.charAt(currentIndex);
                if (previous != '\\') {
                    if (current == '[') {
                        ++openCount;
                    } else if (current == ']') {
                        ++closeCount;
                    }

                    if (openCount < closeCount) {
                        return false;
                    }
                }

                previous = current;
            }
        }

        return openCount == closeCount;
    }

    // Escaped when preceded by an odd number of backslashes.
    static boolean isEscaped(String text, int index) {
        if (index >= 0) {
            text.length();
        }
        int previous;
        for (previous = index - 1; previous >= 0 && text.charAt(previous) == '\\'; --previous) {
            // intentionally empty
        }

        int count = index - previous + 1;
        return count % 2 == 1;
    }

    static boolean containsUnescaped(String text, int start, int end, char... chars) {
        char previous = 0;

        for (int current = start; current <= end; ++current) {
            char currentChar = text.charAt(current);
            if (ArrayUtil.contains(chars, currentChar) && previous != '\\') {
                return true;
            }

            previous = currentChar;
        }

        return false;
    }

    static boolean isEmphasisChar(char ch) {
        return ArrayUtil.contains(emphasisChars, ch);
    }

    static StringBuilder unescapeEmphasis(String text) {
        StringBuilder builder = new StringBuilder();
        if (text.length() == 0) {
            return builder;
        } else {
            char previous = text.charAt(0);

            for (int i = 1; i < text.length(); ++i) {
                char current = text.charAt(i);
                if (previous != '\\' || !ArrayUtil.contains(emphasisChars, current)) {
                    builder.append(previous);
                }

                previous = current;
            }

            builder.append(previous);
            return builder;
        }
    }

    static DelimiterNode findBracketBetween(int index, DelimiterNode node1, DelimiterNode node2) {
        DelimiterNode first = node1.isBefore(node2) ? node1 : node2;
        DelimiterNode last = node1 == first ? node2 : node1;
        DelimiterNode current = (DelimiterNode) first.getNext();

        while (current != last) {
            if (!current.isInactive() && current.isPaired() && current.getType() == 6) {
                return current;
            }

            current = (DelimiterNode) current.getNext();
        }

        return null;
    }

    private static int getMaxPriorityAt(int index, DelimiterNode first, DelimiterNode last) {
        first.isBefore(last);
        int maxPriority = Integer.MIN_VALUE;
        DelimiterNode current = first;

        while (current != last) {
            if (!current.isInactive() && current.isPaired() && current.getEnd() < index && index < current.getLinkedNode().getPosition()) {
                maxPriority = current.getPriority();
            }

            current = (DelimiterNode) current.getNext();
        }

        return maxPriority;
    }

    private static String escapeAll(String input, String[] tokens) {
        String result = input;
        String[] tokenArray = tokens;
        int tokenCount = tokens.length;

        for (int i = 0; i < tokenCount; ++i) {
            String token = tokenArray[i];
            result = result.replace(token, StringFormatter.format("{0}{1}", new Object[]{'\\', token}));
        }

        return result;
    }

    private static String unescapeAll(String input, String[] tokens) {
        String result = input;
        if (input.contains(Character.toString('\\'))) {
            String[] tokenArray = tokens;
            int tokenCount = tokens.length;

            for (int i = 0; i < tokenCount; ++i) {
                String token = tokenArray[i];
                result = result.replace(StringFormatter.format("{0}{1}", new Object[]{'\\', token}), token);
            }
        }

        return result;
    }

    private static boolean isBulletChar(char ch) {
        switch (ch) {
            case '*':
            case '+':
            case '-':
                return true;
            default:
                return false;
        }
    }

    private static boolean isLeftFlanking(char ch1, char ch2) {
        if (ListUtil.isWhitespace(ch2)) {
            return false;
        } else if (!isPunctuation(ch2)) {
            return true;
        } else {
            return ListUtil.isWhitespace(ch1) || isPunctuation(ch1);
        }
    }

    private static boolean isRightFlanking(char ch1, char ch2) {
        if (ListUtil.isWhitespace(ch1)) {
            return false;
        } else if (!isPunctuation(ch1)) {
            return true;
        } else {
            return ListUtil.isWhitespace(ch2) || isPunctuation(ch2);
        }
    }

    private static boolean isPunctuation(char ch) {
        switch (ch) {
            case '$':
            case '+':
            case '<':
            case '=':
            case '>':
            case '\\':
            case '^':
            case '`':
            case '|':
            case '~':
                return true;
            default:
                return ListUtil.isPunctuation(ch);
        }
    }
}
