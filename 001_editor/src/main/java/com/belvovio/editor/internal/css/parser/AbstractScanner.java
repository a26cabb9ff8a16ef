/*
 * Scans a string one character at a time through a TextSource, keeping one lookahead character in
 * current and appending every character read to a growing buffer that is never cleared. Subclasses
 * implement scanToken by calling readChar, and nextToken brackets that call to record where the
 * token starts and ends in the buffer. getTokenText then copies that range. With skipSpaces set,
 * runs of ' ' are dropped before they are buffered. dispose releases the reader, and readChar
 * cannot be called after that.
 */
package com.belvovio.editor.internal.css.parser;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.ported.markup.engine.internal.cursors.ImageCursor;
import com.belvovio.editor.internal.ported.markup.engine.internal.lexer.LexToken;
import com.belvovio.editor.internal.ported.markup.engine.internal.text.TextSource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Arrays;

/**
 * Abstract character based scanner.
 */
public abstract class AbstractScanner implements IDisposable
{
    protected static final int EOF = -1;
    private TextSource reader;
    private final String source;
    /**
     * Holds every character read since construction, so token start and end are absolute indices
     * into it, not offsets within one token.
     */
    private char[] buffer = new char[128];
    private int bufferLength;
    protected int tokenType;
    protected int current;
    private int tokenStart;
    private int tokenEnd;
    private final boolean skipSpaces;
    
    protected AbstractScanner(final String source, final boolean skipSpaces)
    {
        this.source = source;
        this.skipSpaces = skipSpaces;
        this.reader = new TextSource(this.source);
        // Primes the lookahead, so the first character is already in the buffer before the first
        // nextToken.
        current = readChar();
    }
    
    protected AbstractScanner(final LexToken token)
    {
        this(token.getText(), false);
    }
    
    /**
     * Gets the source of the scanner.
     * 
     * @return The source of the scanner.
     */
    public String getSource() {
        return source;
    }

    public static AbstractScanner create(LexToken token)
    {
    	return new ImageCursor(token);
    }
    
    /**
     * Gets the buffer with the current token.
     * 
     * @return The buffer with the current token.
     */
    public char[] getBuffer() {
        return buffer;
    }

    /**
     * Gets the simple string value of the current token.
     * 
     * @return The string.
     */
    public String getTokenText() {
        return StringHelper.fromChars(buffer, tokenStart, tokenEnd - tokenStart);
    }
    
    /**
     * Gets the next token type.
     * 
     * @return The next token type.
     */
    public int nextToken() {
        // Minus one because the lookahead character, already buffered, is the token's first
        // character. For "ab" the constructor buffers 'a', so tokenStart is 0.
        tokenStart = bufferLength - 1;
        scanToken();
        // Subclasses override getTokenOffset to leave that many trailing buffered characters out
        // of the token.
        tokenEnd = bufferLength - getTokenOffset();
        return tokenType;
    }
    
    @Override
    public void dispose() {
        if (reader != null) {
            reader.dispose();
            reader = null;
        }
    }
    
    protected int readChar() {
        current = reader.read();

        // Skip all spaces
        if (skipSpaces) {
            // Only the space character is skipped, not other whitespace, and skipped spaces never
            // reach the buffer, so "a b" is buffered as "ab".
            if (current == ' ') {
                do {
                    current = reader.read();
                } while (current == ' ');
            }
        }
        
        // EOF is returned without being buffered, so the buffer holds only real characters.
        if (current == EOF) {
            return current;
        } else {
            if (bufferLength == buffer.length) {
                // Doubles capacity when full, for example from 128 to 256.
                buffer = Arrays.copyOf(buffer, (int) ((buffer.length + buffer.length)));
            }
            
            buffer[bufferLength++] = (char) current;
            return current;
        }
    }
    
    protected abstract void scanToken();
    
    protected int getTokenOffset() {
        return 0;
    }
    
    protected void skipToEnd() {
        do {
            readChar();
        } while (current != EOF);
    }
}
