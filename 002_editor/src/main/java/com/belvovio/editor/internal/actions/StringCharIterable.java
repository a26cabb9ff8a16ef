/*
 * Wraps a string, together with an owner reference, so its characters can be walked in a for-each
 * loop. The iterator tracks a position i and the last character read, c.
 */
package com.belvovio.editor.internal.actions;

import java.util.Iterator;

class StringCharIterable implements Iterable<Character> {
    final StringOperators$10 owner;
    final String text;

    StringCharIterable(StringOperators$10 owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public Iterator<Character> iterator() {
        return new Iterator() {

            // The step forward happens here, not in next: each call that returns true stores one
            // character in c, and next only returns c. For "ab", hasNext followed by next yields
            // 'a'. A second hasNext before next moves on to 'b'.
            public boolean hasNext() {
                if (i < text.length()) {
                    c = text.charAt(i++);
                    return true;
                } else {
                    return false;
                }
            }

            public Character currentChar() {
                return Character.valueOf(c);
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }

            public Object next() {
                return currentChar();
            }

            int i;

            char c;
            {
                i = 0;
            }
        };
    }
}
