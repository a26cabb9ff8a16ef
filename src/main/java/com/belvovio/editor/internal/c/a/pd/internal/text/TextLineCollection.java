package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * The lines of a source text, as the spans {@link SourceText} finds between its line breaks, in
 * text order.
 */
public final class TextLineCollection {
    /**
     * The text the lines belong to.
     */
    private final SourceText text;

    /**
     * The span of each line in the text; each span includes its own line break.
     */
    private final List2<TextSpan> spans;

    private TextLineCollection(SourceText text, List2<TextSpan> spans) {
        this.text = text;
        this.spans = spans;
    }

    /**
     * Creates the line collection of a text from the spans of its lines.
     *
     * @param text  The text the lines belong to.
     * @param spans The spans of the lines, in text order.
     * @return The line collection.
     */
    public static TextLineCollection of(SourceText text, Iterable<TextSpan> spans) {
        return new TextLineCollection(text, new List2<TextSpan>(spans));
    }

    /**
     * Gets the line at the specified index.
     *
     * @param index The zero-based line index.
     * @return The line.
     */
    public final TextLine get_Item(int index) {
        return new TextLine(this.text, this.spans.get_Item(index).copy());
    }

    /**
     * Finds the index of the line that holds the specified position: the last line that starts at
     * or before it. A position past the end of the text falls in the last line.
     *
     * @param position The position in the text.
     * @return The zero-based line index, or -1 if no line starts at or before the position.
     */
    public final int findLineIndex(int position) {
        // Binary search over the line starts, which grow with the index.
        int low = 0;
        int high = this.spans.size() - 1;
        int found = -1;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            if (this.spans.get_Item(middle).getStart() <= position) {
                found = middle;
                low = middle + 1;
            } else {
                high = middle - 1;
            }
        }
        return found;
    }

    /**
     * One line of the collection: the text and the line's span in it.
     */
    public static final class TextLine {
        private final SourceText text;
        private final TextSpan span;

        TextLine(SourceText text, TextSpan span) {
            this.text = text;
            this.span = span;
        }

        /**
         * Gets the line's start in the text and its characters.
         *
         * @return The line information.
         */
        public final LineInfo getLine() {
            return new LineInfo(this.span.getStart(), this.text.getText(this.span.copy()));
        }
    }
}
