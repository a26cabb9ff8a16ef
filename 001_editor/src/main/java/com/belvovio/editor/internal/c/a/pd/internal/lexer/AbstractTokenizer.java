/*
 * Base for string tokenizers that read the source one character at a time and append each
 * character read, other than end of input, to a growable buffer, so token text is a slice of it.
 * current holds the lookahead. nextToken marks the start at that character's slot, lets the
 * subclass's scanToken advance, then trims getTrailingLength characters off the end. create builds
 * a NumberTokenizer over a segment's value without space skipping.
 */
package com.belvovio.editor.internal.c.a.pd.internal.lexer;

import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class AbstractTokenizer implements Disposable {
    protected static final int EOF = -1;
    private String source;
    private StringReader2 reader;
    private char[] buffer;
    private int bufferLength;
    private boolean skipSpaces;
    protected int tokenType;
    private int tokenStart;
    private int tokenEnd;
    protected int current;

    protected AbstractTokenizer(String source, boolean skipSpaces) {
        buffer = new char[128];
        this.source = source;
        this.skipSpaces = skipSpaces;
        // The source is assigned first because the reader is built from getSource(). readChar then
        // primes current, which is already stored in the buffer.
        reader = new StringReader2(getSource());
        current = readChar();
    }

    protected AbstractTokenizer(IToken segment) {
        this(segment.getValue(), false);
    }

    public static AbstractTokenizer create(IToken segment) {
        return new NumberTokenizer(segment);
    }

    public String getSource() {
        return this.source;
    }

    public char[] getBuffer() {
        return buffer;
    }

    protected int readChar() {
        current = reader.read();

        // With skipSpaces set, runs of spaces are read past and never stored.
        if (skipSpaces && current == ' ')
            while (true) {
                current = reader.read();
                if (current != ' ') break;
            }

        if (current == -1)
            return current;

        // Doubles the buffer when it is full, for example from 128 to 256, copying the stored
        // characters.
        if (bufferLength == buffer.length) {
            char[] newBuffer = new char[buffer.length + buffer.length];
            System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
            buffer = newBuffer;
        }

        buffer[bufferLength++] = (char) current;
        return current;
    }

    public String getTokenText() {
        return StringUtil.newString(buffer, tokenStart, tokenEnd - tokenStart);
    }

    public int nextToken() {
        // For "12px" the start is 0, the scan stores four characters and reaches end of input, and
        // a trailing length of 2 gives the text "12".
        tokenStart = bufferLength - 1;
        scanToken();
        tokenEnd = bufferLength - getTrailingLength();
        return tokenType;
    }

    protected abstract void scanToken();

    protected int getTrailingLength() {
        return 0;
    }

    protected void readToEnd() {
        while (true) {
            int c = readChar();
            if (c == -1) break;
        }
    }

    @Override
    public void dispose() {
        if (reader != null) {
            reader.dispose();
            reader = null;
        }
    }
}
