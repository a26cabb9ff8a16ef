/*
 * Splits a string into elements that are one char long, or two chars long when the first char is a
 * surrogate. countTextElements counts these elements, and TextElementIterator yields them as
 * substrings. Both skip one extra index whenever they meet a surrogate, high or low. The iterator
 * does its work in hasNext and next only returns what hasNext stored, so hasNext must be called
 * before each next.
 */
package com.belvovio.editor.internal.c.a.i.internal.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/// Helps working with text elements in a string
public final class TextElements {
    /// Counts text elements in supplied string.
    /// The input string.
    /// A number of text elements in the supplied string.
    public static int countTextElements(String input) {
        int count = 0;
        // Example: "a", a surrogate pair, then "b" makes i go 0, 1 (skips to 2), 3, giving a count
        // of 3.
        for (int i = 0; i < input.length(); i++, count++) {
            char ch = input.charAt(i);
            // Either half starts a two-char element, so a lone low surrogate also takes in the
            // char after it.
            if (Character.isHighSurrogate(ch) || Character.isLowSurrogate(ch)) {
                i++;
            }
        }

        return count;
    }

    /// Enumerates text elements in supplied string.
    /// The input string.
    /// An enumeration of string's text elements
    public static Iterable<String> enumerateTextElements(final String input) {
        // Each iterator() call makes a new iterator at position 0, so the result can be walked
        // more than once.
        return new Iterable<String>() {
            public Iterator<String> iterator() {
                return new TextElementIterator(input);
            }
        };
    }

    private TextElements() {

    }

    public static final class TextElementIterator implements Iterator {
        private final String text;

        public TextElementIterator(String input) {
            this.text = input;
        }

        private int position = 0;
        private String current;

        @Override
        public boolean hasNext() {
            // Calling hasNext twice without next moves past an element that is never returned.
            if (this.position >= this.text.length()) {
                // no elements anymore
                return false;
            } else {
                char ch = this.text.charAt(this.position);
                if (Character.isHighSurrogate(ch) || Character.isLowSurrogate(ch)) {
                    this.current = this.text.substring(this.position, this.position + 2);
                    this.position++;
                } else {
                    this.current = this.text.substring(this.position, this.position + 1);
                }

                this.position++;
                return true;
            }
        }

        public String getCurrent() {
            // Thrown only before the first hasNext that returns true. After the end, current still
            // holds the last element.
            if (this.current == null) {
                throw new NoSuchElementException();
            }

            return this.current;
        }


        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }


        @Override
        public Object next() {
            return this.getCurrent();
        }
    }
}
