package com.belvovio.editor.internal.c.a.pd.internal.datetime;

/**
 * StringInfo.GetTextElementEnumerator: walks a string by text elements (a char, or a surrogate pair).
 */
public final class CharSegmentFactory {
    private CharSegmentFactory() {
    }

    /** An enumerator over the text elements of text, from its first char. */
    public static CharSegmentEnumerator create(String text) {
        return new CharSegmentEnumerator(text, 0);
    }
}
