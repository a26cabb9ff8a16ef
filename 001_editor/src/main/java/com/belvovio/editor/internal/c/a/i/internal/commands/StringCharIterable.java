/*
 * Lets a String be walked char by char in a for-each loop. hasNext does the work by reading the
 * next char and advancing the index, while next only returns that cached char, so each next must
 * follow exactly one hasNext.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import java.util.Iterator;

class StringCharIterable implements Iterable<Character> {

    final String text;

    StringCharIterable(Calculator owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    final Calculator owner;

    @Override
    public Iterator<Character> iterator() {
        return new Iterator<Character>() {

            int index;
            char ch;

            // For the text "ab", two hasNext calls in a row leave ch at 'b', so 'a' is never
            // returned by next.
            public boolean hasNext() {
                if (this.index < StringCharIterable.this.text.length()) {
                    this.ch = StringCharIterable.this.text.charAt(this.index++);
                    return true;
                }

                return false;
            }

            public Character nextCharacter() {
                return this.ch;
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Character next() {
                return nextCharacter();
            }
        };
    }
}
