package com.belvovio.editor.internal.c.a.pd.internal.apstopdf;

/// <summary>
/// Represents a span of text.
/// </summary>
public class TextSpan {

    /**
     * Span with an index, text and inclusive start and end bounds.
     */
    private int index;
    private String text;
    private int start;
    private int end;

    /**
     * Gets the index.
     *
     * @return The index.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Gets the text.
     *
     * @return The text.
     */
    public final String getText() {
        return text;
    }

    /**
     * Gets the start.
     *
     * @return The start.
     */
    public final int getStart() {
        return start;
    }

    /**
     * Gets the end.
     *
     * @return The end.
     */
    public final int getEnd() {
        return end;
    }

    /**
     * Gets the length of the span.
     *
     * @return The length.
     */
    public final int getLength() {
        // Both bounds count, so start 5 and end 9 give length 5, and start equal to end gives 1.
        return end - start + 1;
    }

    /**
     * Initializes a new instance of the <see cref="TextSpan"/> class.
     *
     * @param index The index.
     * @param text  The text.
     * @param start The start.
     * @param end   The end.
     */
    public TextSpan(int index, String text, int start, int end) {
        initialize(index, text, start, end);
    }

    private void initialize(int index, String text, int start, int end) {
        this.index = index;
        this.text = text;
        this.start = start;
        this.end = end;
    }

    /**
     * Determines whether the specified code is contains.
     *
     * @param code The code.
     * @return <c>true</c> if the specified code is contains; otherwise, <c>false</c>.
     */
    public final boolean contains(int code) {
        // Inclusive on both ends: a code equal to start or to end counts as inside.
        return code >= getStart() &&
                code <= getEnd();
    }

    /**
     * Determines whether the specified code is contains.
     *
     * @param code The code.
     * @return <c>true</c> if the specified code is contains; otherwise, <c>false</c>.
     */
    public final boolean contains(long code) {
        // The narrowing cast keeps the low 32 bits. For example, 4294967361L becomes 65 and is
        // tested as 65.
        return contains((int) code);
    }

    /**
     * Determines whether the specified code is contains.
     *
     * @param code The code.
     * @return <c>true</c> if the specified code is contains; otherwise, <c>false</c>.
     */
    public final boolean contains(char code) {
        // A char widens to its unsigned code unit value without loss.
        return contains((int) code);
    }
}
