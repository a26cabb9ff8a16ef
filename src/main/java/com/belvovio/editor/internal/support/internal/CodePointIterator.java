package com.belvovio.editor.internal.support.internal;

import java.util.Iterator;

/**
 * The Unicode code points of a text, in order (a surrogate pair gives one code point); the text
 * can be replaced to reuse the iterator.
 */
public class CodePointIterator implements Iterable<Integer> {

    private String text;

    public CodePointIterator(String text) {
        this.text = text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public Iterator<Integer> iterator() {
        return text.codePoints().iterator();
    }
}
