/*
 * Splits a string into maximal runs of characters that share the same CharHelper.isSymbol result.
 * Each hasNext call consumes one run and stores it as current, which current and next then return.
 * A run's word flag is true for symbol runs, and FontMetrics2 uses that flag to measure symbol and
 * plain text differently.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout24;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;

public class WordIterator implements Enumerator {
    private String text;
    /**
     * Index of the last character consumed, so -1 means nothing has been read yet.
     */
    private int position = -1;
    private int length;
    private Run2 current;

    public WordIterator(String s) {
        text = s;
        length = s.length();
    }

    public void dispose() {
        text = null;
    }

    public boolean hasNext() {
        // For an empty string, length - 1 is -1, which equals the initial position, so no run is
        // produced.
        if (position == length - 1) {
            return false;
        }
        position++;
        char c = text.charAt(position);
        current = new Run2(CharHelper.isSymbol(c));
        current.appendChar(c);
        // One-element array that peekNext fills in as an out parameter.
        char[] next = {0};
        // The loop extends the run while the next character's symbol test matches the run's. If
        // only '$' is a symbol, "ab$c" yields "ab", "$" and "c".
        while (peekNext(next)) {
            c = next[0];
            boolean isSym = CharHelper.isSymbol(c);
            // a run ends where symbol and non-symbol characters meet
            if ((!current.isWord() || !isSym) && (current.isWord() || isSym)) {
                break;
            }
            position++;
            current.appendChar(c);
        }
        return true;
    }

    private boolean peekNext(char[] buf) {
        int pos = position + 1;
        if (pos < length) {
            buf[0] = text.charAt(pos);
            return true;
        }
        buf[0] = 0;
        return false;
    }

    public void reset() {
        position = -1;
        current = null;
    }

    public Run2 current() {
        return current;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the run built by the last hasNext call without advancing, so hasNext must be called
     * first or the result is null.
     */
    public Object next() {
        return current();
    }

    public static class Run2 {
        private boolean word;
        private ManagedStringBuilder chars = new ManagedStringBuilder();

        public Run2(boolean smbl) {
            word = smbl;
        }

        public void appendChar(char c) {
            chars.append(c);
        }

        public boolean isWord() {
            return word;
        }

        public String getText() {
            return chars.toString();
        }
    }
}
