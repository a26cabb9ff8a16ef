package com.belvovio.editor.internal.layout4;

/**
 * The destination part of a Markdown link, "(uri "title")" after the link text, or the target of a
 * reference definition. Its text is the raw destination: the uri, then an optional title in
 * double quotes, single quotes or parentheses.
 */
final class HyperlinkInfo extends ElementBase {
    @Override
    final byte getKind() {
        return 9;
    }

    @Override
    final int getNodeKind() {
        return 1;
    }

    /**
     * Takes every node put into the parentheses.
     */
    @Override
    final boolean canContain(NodeVisitor child) {
        complete();
        addChild(child);
        return true;
    }

    /**
     * Writes nothing: the link text before it (or the picture in it) reads the uri and title.
     */
    @Override
    final void writeTo(MarkdownNodeConverter converter) {
    }

    final String getUri() {
        String text = getText().trim();
        if (text.startsWith("<")) {
            int close = text.indexOf('>');
            return close == -1 ? text.substring(1) : text.substring(1, close);
        }
        int end = 0;
        while (end < text.length() && !MarkdownHelper.isWhitespace(text.charAt(end))) {
            end++;
        }
        return text.substring(0, end);
    }

    /**
     * The title without its quotes, "" when there is none.
     */
    final String getTitle() {
        String text = getText().trim();
        int start;
        if (text.startsWith("<")) {
            start = text.indexOf('>') + 1;
            if (start == 0) {
                return "";
            }
        } else {
            start = 0;
            while (start < text.length() && !MarkdownHelper.isWhitespace(text.charAt(start))) {
                start++;
            }
        }
        String title = text.substring(start).trim();
        if (title.length() < 2 || title.charAt(title.length() - 1) != closingQuote(title.charAt(0))) {
            return "";
        }
        return MarkdownHelper.unescapeParens(title.substring(1, title.length() - 1));
    }

    /**
     * Whether the '(' opener and the ')' closer enclose a valid destination; the closer is
     * attached to the opener first.
     */
    static boolean canLink(DelimiterNode open, DelimiterNode close) {
        open.attach(close);
        return isValidLink(open.getText(), open.getPosition() + 1, close.getEnd() - 1);
    }

    /**
     * Whether s from start to end (inclusive) is a link destination with an optional title: a uri
     * in angle brackets, or one without whitespace whose parentheses balance; then, after
     * whitespace, a title enclosed in "", '' or ().
     */
    static boolean isValidLink(String s, int start, int end) {
        if (s == null || start < 0 || end >= s.length()) {
            return false;
        }
        int i = skipWhitespace(s, start, end);
        while (end >= i && MarkdownHelper.isWhitespace(s.charAt(end))) {
            end--;
        }
        if (i > end) {
            return true;
        }
        if (s.charAt(i) == '<') {
            for (i++; i <= end && s.charAt(i) != '>'; i++) {
                char c = s.charAt(i);
                if (c == '<' || c == '\n' || c == '\r' || c == '\u000b') {
                    return false;
                }
                if (c == '\\') {
                    i++;
                }
            }
            if (i > end) {
                return false;
            }
            i++;
        } else {
            int depth = 0;
            for (; i <= end && !MarkdownHelper.isWhitespace(s.charAt(i)); i++) {
                char c = s.charAt(i);
                if (Character.isISOControl(c)) {
                    return false;
                }
                if (c == '\\') {
                    i++;
                } else if (c == '(') {
                    depth++;
                } else if (c == ')' && --depth < 0) {
                    return false;
                }
            }
            if (depth != 0) {
                return false;
            }
        }
        if (i > end) {
            return true;
        }
        if (!MarkdownHelper.isWhitespace(s.charAt(i))) {
            return false;
        }
        i = skipWhitespace(s, i, end);
        char close = closingQuote(s.charAt(i));
        if (close == 0 || end == i || s.charAt(end) != close) {
            return false;
        }
        for (int j = i + 1; j < end; j++) {
            if (s.charAt(j) == '\\') {
                j++;
            } else if (s.charAt(j) == close) {
                return false;
            }
        }
        return true;
    }

    private static int skipWhitespace(String s, int i, int end) {
        while (i <= end && MarkdownHelper.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }

    private static char closingQuote(char open) {
        switch (open) {
            case '"':
                return '"';
            case '\'':
                return '\'';
            case '(':
                return ')';
            default:
                return 0;
        }
    }
}
