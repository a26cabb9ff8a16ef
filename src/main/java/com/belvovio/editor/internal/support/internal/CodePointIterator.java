package com.belvovio.editor.internal.support.internal;

import java.util.Iterator;

/**
 * The Unicode code points of a text, in order (a surrogate pair gives one code point); the text
 * can be replaced to reuse the iterator.
 */
public class CodePointIterator implements Iterable<Integer> {

    private String text;
    // char index of the next code point that nextCodePoint returns
    private int offset;
    // char index where the last code point returned by nextCodePoint starts
    private int current;

    public CodePointIterator(String text) {
        this.text = text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        this.offset = 0;
        this.current = 0;
    }

    /**
     * True while nextCodePoint has a code point left to return.
     */
    public boolean hasNext() {
        return offset < text.length();
    }

    /**
     * The next code point, moving past it (two chars for a surrogate pair).
     */
    public Integer nextCodePoint() {
        int codePoint = text.codePointAt(offset);
        current = offset;
        offset += Character.charCount(codePoint);
        return codePoint;
    }

    /**
     * The char index where the code point last returned by nextCodePoint starts.
     */
    public int getOffset() {
        return current;
    }

    @Override
    public Iterator<Integer> iterator() {
        return text.codePoints().iterator();
    }
}
