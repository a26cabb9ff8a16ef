package com.belvovio.editor.internal.layout4;

/**
 * Immutable pairing of a text with a value, plus a boolean flag.
 */
final class TextValuePair {
    /** The text part of the pair. */
    private String text;
    /** The flag passed at construction. */
    private boolean marked;
    /** The value part of the pair. */
    private String value;

    /** Creates an immutable text-value pair. */
    TextValuePair(String text, String value, boolean markedUnsupported) {
        this.text = text;
        this.value = value;
        // The third argument is the only source of isMarked(); no method changes any field after
        // construction.
        this.marked = markedUnsupported;
    }

    /** @return the text. */
    final String getText() {
        return text;
    }

    /** @return the flag passed at construction. */
    final boolean isMarked() {
        return marked;
    }

    /** @return the value. */
    final String getValue() {
        return value;
    }
}
