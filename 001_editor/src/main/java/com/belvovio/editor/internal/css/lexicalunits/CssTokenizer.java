/*
 * Base for character tokenizers over a string. Each char is read through a TextReader into a
 * growing buffer, and subclasses implement scanToken to advance current and set tokenType.
 * nextToken records the buffer span of each token, so getTokenValue can cut its text out without
 * copying during scanning.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.io.TextReader;
import com.belvovio.editor.internal.c.a.s.internal.syntax.TokenNode;
import com.belvovio.editor.internal.c.a.s.internal.lexers.NumberLexer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class CssTokenizer implements IDisposable {

    private boolean ignoreSpaces;

    private String text;

    private TextReader reader;

    protected int current;

    private int tokenStart;
    private int tokenEnd;

    protected int tokenType;

    private int bufferLength;
    private char[] buffer = new char[128];

    protected CssTokenizer(String text, boolean ignoreSpaces) {
        this.text = text;
        this.ignoreSpaces = ignoreSpaces;
        this.reader = new TextReader(getText());
        // Primes current with the first char, so scanToken always starts with one char of
        // lookahead already read.
        this.current = readChar();
    }

    protected CssTokenizer(TokenNode node) {
        this(node.getText(), false);
    }

    public final String getText() {
        return this.text;
    }

    public static CssTokenizer create(TokenNode node) {
        return new NumberLexer(node);
    }

    protected final int readChar() {
        this.current = this.reader.read();
        // With ignoreSpaces set, every run of ' ' chars is skipped; tabs and newlines are kept.
        if (ignoreSpaces && this.current == ' ') {
            do
                this.current = this.reader.read();
            while (this.current == ' ');
        }
        // End of input (-1) is returned but not buffered.
        if (this.current == -1)
            return this.current;
        // A full buffer doubles, for example from 128 to 256 chars, keeping its contents.
        if (bufferLength == buffer.length) {
            char[] dst = new char[buffer.length + buffer.length];
            System.arraycopy(buffer, 0, dst, 0, buffer.length);
            buffer = dst;
        }
        buffer[bufferLength++] = (char) this.current;
        return this.current;
    }

    public final String getTokenValue() {
        return StringHelper.fromChars(buffer, tokenStart, tokenEnd - tokenStart);
    }

    public final int nextToken() {
        // current is already the last buffered char, so the token starts at bufferLength - 1.
        tokenStart = bufferLength - 1;
        scanToken();
        // getTokenLength drops chars read past the token. Example: start 3, scanToken leaves
        // bufferLength 7, getTokenLength returns 1, so tokenEnd is 6 and the value is the 3 chars
        // at 3..5.
        tokenEnd = bufferLength - getTokenLength();
        return tokenType;
    }

    protected abstract void scanToken();

    protected int getTokenLength() {
        return 0;
    }

    protected final void skipToEnd() {
        do readChar(); while (current != -1);
    }

    @Override
    public final void dispose() {
        // The reader is nulled, so a second dispose does nothing.
        if (this.reader != null) {
            this.reader.dispose();
            this.reader = null;
        }
    }
}
