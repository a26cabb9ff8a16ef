package com.belvovio.editor.internal.layout4;

/**
 * Wraps a plain {@link String} as a {@link CharacterSource} for in-memory parsing.
 */
final class CharSource implements CharacterSource
{
    /** The source text.*/
    private String text;

    /** Current 0-based read position (starts before the first character). */
    private int position;

    /**
     * Creates a character source wrapping {@code text}.
     * Advances to the first character immediately.
     */
    CharSource(String text, boolean keepWhitespace)
    {
        this.text = text;
        // Starts at -1 so that the call below lands on index 0.
        this.position = -1;
        // The result is ignored. On empty text the position is already past the end.
        this.isAtEnd();
    }

    @Override
    public final boolean isAtEnd()
    {
        // Moves forward one character first, then returns true while the new position is inside
        // the text and false once it has passed the end.
        this.position++;
        if (this.isLast())
        {
            return false;
        }

        return true;
    }

    @Override
    public final NodePosition peekToken()
    {
        // Plain-text sources have no token position.
        return NodePosition.EMPTY;
    }

    @Override
    public final int getPosition()
    {
        // Always 0, whatever the read position.
        return 0;
    }

    @Override
    public final boolean isEof()
    {
        return false;
    }

    @Override
    public final char currentChar()
    {
        // String.charAt throws StringIndexOutOfBoundsException once the position is past the end,
        // including on empty text.
        return this.text.charAt(this.position);
    }

    @Override
    public final Node getCurrentNode()
    {
        return null;
    }

    @Override
    public final boolean isLast()
    {
        if (this.position >= this.text.length())
        {
            return true;
        }

        return false;
    }

    @Override
    public final int getLineNumber()
    {
        // Line, column and depth are fixed values and are not tracked.
        return 1024;
    }

    @Override
    public final int getColumn()
    {
        return 1024;
    }

    @Override
    public final int getDepth()
    {
        return 1024;
    }

    /**
     * Always returns {@code false}.
     */
    @Override
    public final boolean isValid()
    {
        return false;
    }

    @Override
    public final String getCurrentText()
    {
        return null;
    }
}
