/*
 * Leaf token of kind 11 that takes no children and no text characters, matching only where
 * matchText succeeds and leaves non-empty text.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class WordToken extends NodeVisitor {
    @Override
    final boolean matchesAt(String input, int pos) {
        if (!matchText(input, pos)) {
            return false;
        }
        // A position at the end of non-empty input is rejected, e.g. pos 3 in "abc"; pos 0 in
        // empty input passes this check.
        if (pos > 0 && pos == input.length()) {
            return false;
        }
        String value = getText();
        return StringUtils.isNotEmpty(value);
    }

    @Override
    final boolean canContain(NodeVisitor child) {
        return false;
    }

    @Override
    protected final boolean isTextChar(char c) {
        return false;
    }

    @Override
    final byte getKind() {
        return 11;
    }

    @Override
    final int getNodeKind() {
        return 0;
    }
}
