package com.belvovio.editor.internal.emfobjects.internal.io;

/**
 * Reads the characters of a string from the start to the end.
 */
public class TextSource {
    private final String text;
    private int position;

    public TextSource(String text) {
        this.text = text;
    }

    public boolean isAtEnd() {
        return position >= text.length();
    }

    public char peek() {
        return text.charAt(position);
    }

    public char read() {
        return text.charAt(position++);
    }

    /**
     * True when the characters from the current position on begin with prefix.
     */
    public boolean startsWith(String prefix) {
        return text.startsWith(prefix, position);
    }

    public void skip(int count) {
        position = Math.min(text.length(), position + count);
    }

    /**
     * The characters before the next terminator, moving past the terminator; the rest of the text
     * when there is no terminator.
     */
    public String readUntil(String terminator) {
        int end = text.indexOf(terminator, position);
        if (end < 0) {
            end = text.length();
        }
        String result = text.substring(position, end);
        position = Math.min(text.length(), end + terminator.length());
        return result;
    }
}
