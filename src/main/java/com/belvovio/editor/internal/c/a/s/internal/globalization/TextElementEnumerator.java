package com.belvovio.editor.internal.c.a.s.internal.globalization;

import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * An enumerator whose underlying type is String which supports an iteration over a String.
 */
@Attribute2
public class TextElementEnumerator implements IEnumerator2 {
    /**
     * Points to the last character of the current element.
     */
    private int index = -1;
    /**
     * Points to the first character of the next element.
     */
    private int nextIndex;
    private int startIndex;
    private String text;
    private String current;

    /**
     * Initializes a new instance of the TextElementEnumerator class.
     */
    TextElementEnumerator(String str, int index) {
        this.startIndex = index;
        // Works on the tail of str starting at index, so every position below is relative to that
        // start.
        text = StringHelper.substringFrom(str, index);
        current = null;
    }

    /**
     * Gets the return value at the current position of the enumerator.
     */
    @Override
    public Object next() {
        // Throws before the first hasNext and after iteration has ended, because both leave
        // current null.
        if (current == null) {
            throw new InvalidOperationException();
        }
        return current;
    }

    /**
     * Gets the current text element in the collection of text elements.
     */
    public String getCurrentElement() {
        if (current == null) {
            throw new InvalidOperationException();
        }
        return current;
    }

    /**
     * Advances the enumerator to the next element of the collection of text elements.
     */
    @Override
    public boolean hasNext() {
        // hasNext does the advancing and next only returns current. Example: for "ab", index moves
        // -1 to 0 to 1, then the call returns false and current becomes null.
        nextIndex = index + 1;
        if (nextIndex < text.length()) {
            current = TextElementLookup.getTextElement(text, nextIndex);
            // A combined element is longer than one char, so index jumps to its last char; a base
            // letter plus one mark moves index by 2.
            index += current.length();
            return true;
        }
        current = null;
        return false;
    }

    /**
     * Sets the enumerator to its initial position, which is before the first text element in the collection of text elements.
     */
    @Override
    public void reset() {
        current = null;
        // Only the position and current are cleared; the text stays the tail taken at
        // construction.
        index = -1;
    }

    /**
     * Not supported.<br>
     * Throws NotSupportedException.
     */
    @Override
    public void remove() {
        throw new NotSupportedException();
    }
}
