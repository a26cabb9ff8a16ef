/*
 * Splits a non-null string into alternating tokens: runs of spaces that have a neighbouring space,
 * and runs of everything else, lone spaces included. Each moveNext call takes the longest run of
 * one kind from position and sets current and currentIsSpace; past the end it clears both and
 * returns false. For "a  b c" the tokens are "a", "  " and "b c".
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class SpaceRunTokenizer {
    private String text;
    private int position;
    private boolean boundaryIsSpace;
    private String current;
    private boolean currentIsSpace;

    SpaceRunTokenizer(final String s, final boolean boundaryIsSpace) {
        StringUtils.checkNotNull(s);
        this.text = s;
        this.boundaryIsSpace = boundaryIsSpace;
    }

    final boolean moveNext() {
        if (this.position >= this.text.length()) {
            this.current = null;
            this.currentIsSpace = false;
            return false;
        }
        final int start = this.position;
        this.currentIsSpace = this.isSpaceRunAt(this.position);
        do {
            ++this.position;
        } while (this.position < this.text.length() && this.isSpaceRunAt(this.position) == this.currentIsSpace);
        final int n = this.position - start;
        this.current = this.text.substring(start, start + n);
        return true;
    }

    // a space counts as part of a run when a neighbouring character is also a space
    private boolean isSpaceRunAt(final int n) {
        if (this.text.charAt(n) == ' ') {
            if (n + 1 >= this.text.length() || this.text.charAt(n + 1) != ' ') {
                // boundaryIsSpace decides only a lone space at index 0: with true, " a" yields " "
                // then "a".
                return n - 1 >= 0 ? (this.text.charAt(n - 1) == ' ') : this.boundaryIsSpace;
            }
            return true;
        }
        return false;
    }

    final String getCurrent() {
        return this.current;
    }

    final boolean isCurrentSpace() {
        return this.currentIsSpace;
    }
}
