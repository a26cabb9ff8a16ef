package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * A source text held in a string, with the encoding it was read in.
 */
class StreamProvider extends SourceText {
    /**
     * The characters of the text.
     */
    private final String source;

    /**
     * The encoding the text was read in.
     */
    private final TextEncoding encoding;

    /**
     * Initializes a new instance of the {@link StreamProvider} class.
     *
     * @param source   The characters of the text.
     * @param encoding The encoding the text was read in.
     */
    StreamProvider(String source, TextEncoding encoding) {
        this.source = source;
        this.encoding = encoding;
    }

    @Override
    public TextEncoding getEncoding() {
        return this.encoding;
    }

    @Override
    public int getLength() {
        return this.source.length();
    }

    @Override
    public char charAt(int index) {
        return this.source.charAt(index);
    }

    @Override
    public void copyTo(int start, char[] target, int targetStart, int count) {
        this.source.getChars(start, start + count, target, targetStart);
    }

    @Override
    public String toString() {
        return this.source;
    }
}
