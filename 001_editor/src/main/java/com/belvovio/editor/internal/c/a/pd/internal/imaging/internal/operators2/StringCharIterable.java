/*
 * Lets a string be walked character by character with for-each. Each iterator keeps its own index
 * into text. hasNext does the stepping by storing the next character, and next then returns that
 * stored character.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import java.util.Iterator;

class StringCharIterable implements Iterable<Character> {
    
    final CharSource outer;
    
    final String text;

    StringCharIterable(CharSource outer, String text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public Iterator<Character> iterator() {
        return new Iterator() {
            
            int i = 0;

            char current;

            public Character getCurrent() {
                return current;
            }

            @Override
            public boolean hasNext() {
                // Reading advances i here, so each hasNext call that returns true consumes one
                // character. For "ab", two calls return true and the third returns false.
                if (i < text.length()) {
                    current = text.charAt(i++);
                    return true;
                }

                return false;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Object next() {
                return getCurrent();
            }
        };
    }
}
