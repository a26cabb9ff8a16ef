package com.belvovio.editor.internal.c.a.pd.internal.text;

/**
 * One line of a source text: where it starts in that text and the line's own text (its
 * characters including the line break).
 */
public class LineInfo {
    /**
     * The position of the line's first character in the whole text.
     */
    private final int start;

    /**
     * The characters of the line.
     */
    private final SourceText text;

    /**
     * Initializes a new instance of the {@link LineInfo} class.
     *
     * @param start The position of the line's first character in the whole text.
     * @param text  The characters of the line.
     */
    public LineInfo(int start, SourceText text) {
        this.start = start;
        this.text = text;
    }

    /**
     * Gets the position of the line's first character in the whole text.
     *
     * @return The start position.
     */
    public final int getStart() {
        return this.start;
    }

    /**
     * Gets the characters of the line.
     *
     * @return The line's text.
     */
    public final SourceText getText() {
        return this.text;
    }
}
