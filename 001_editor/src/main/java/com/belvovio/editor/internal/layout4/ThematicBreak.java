package com.belvovio.editor.internal.layout4;

/**
 * A Markdown thematic break: three or more '*', '-' or '_' of one kind on a line, spaces between
 * them allowed, indented by at most three columns. It becomes an empty paragraph (node type 14,
 * styled like a paragraph).
 */
final class ThematicBreak extends NodeVisitor {
    @Override
    final boolean matchesAt(String text, int offset) {
        if (!matchText(text, offset) || getIndent() > 3 || getRemainder().trim().length() > 0) {
            return false;
        }
        String marker = getMarker();
        int count = 0;
        char kind = 0;
        for (int i = 0; i < marker.length(); i++) {
            char c = marker.charAt(i);
            if (c == ' ' || c == '\t') {
                continue;
            }
            if (kind == 0) {
                kind = c;
            } else if (c != kind) {
                return false;
            }
            count++;
        }
        return count >= 3;
    }

    /**
     * The line after the indent is all marker: the break characters and the blanks between them.
     */
    @Override
    protected final boolean isSeparator(char c) {
        return c == '*' || c == '-' || c == '_' || c == ' ' || c == '\t';
    }

    @Override
    protected final boolean isTerminal() {
        return true;
    }

    @Override
    final byte getKind() {
        return 14;
    }

    @Override
    final int getNodeKind() {
        return 2;
    }
}
