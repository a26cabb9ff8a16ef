package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Represents a source text reader used to read characters from a source text.
 */
@PreservedMember
@ApiMember
@DocReference(isOrigin = true, origin = "origin", typeName = "", memberName = "", dispatchName = "", altName = "", value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader")
public class SourceTextReader implements Disposable {
    /**
     * The source text.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.source")
    private final SourceText source;

    /**
     * The end position in the source text.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.textEnd")
    private final int textEnd;

    /**
     * The current position in the source text.
     */
    private int position;

    /**
     * Initializes a new instance of the {@link SourceTextReader} class with the specified source text.
     *
     * @param source The source text.
     */
    @PreservedMember
    @ApiMember
    @DocReference(isOrigin = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", typeName = "", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.#ctor(#1)", dispatchName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.#ctor", altName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.#ctor(SourceText)", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.#ctor(SourceText)")
    public SourceTextReader(SourceText source) {
        this.source = source;
        // setPosition is private, so this call cannot dispatch to a subclass override. That
        // matters because AutoSyncLineReader's overrides write to baseReader, which is still null
        // while this constructor runs; calling reset(0) here instead would reach that override and
        // fail.
        this.setPosition(0);
        // The length is read once; peek and peek(int) compare against this stored value rather
        // than asking the source again.
        textEnd = source.getLength();
    }

    /**
     * Gets the source text.
     *
     * @return The source text.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isOrigin = true, origin = "origin", typeName = "", memberName = "", dispatchName = "", altName = "", value = "P:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Source")
    public final SourceText getSource() {
        return this.source;
    }

    /**
     * Gets the position in the source text.
     *
     * @return The position.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isOrigin = true, origin = "origin", typeName = "", memberName = "", dispatchName = "", altName = "", value = "P:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Position")
    public final int getPosition() {
        return this.position;
    }

    /**
     * Sets the position in the source text.
     *
     * @param value The new position.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isOrigin = true, origin = "origin", typeName = "", memberName = "", dispatchName = "", altName = "", value = "P:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Position")
    private void setPosition(int value) {
        // Private, so outside this class the position only changes through advance, back or reset.
        // AutoSyncLineReader still reaches this setter on its base reader because a nested class
        // may use the enclosing class's private members.
        this.position = value;
    }

    /**
     * Disposes the source text reader.
     */
    @Override
    @PreservedMember
    @ApiMember
    @DocReference(isOrigin = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", typeName = "", memberName = "", dispatchName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Dispose", altName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Dispose", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Dispose()")
    public final void dispose() {
    }

    /**
     * Advances the position by one character.
     */
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(isOrigin = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", typeName = "", memberName = "", dispatchName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Advance", altName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Advance", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Advance()")
    public void advance() {
        // No upper bound: the position may pass textEnd, after which peek returns NUL until it is
        // moved back inside.
        this.setPosition(this.getPosition() + 1);
    }

    /**
     * Moves the position back by one character.
     */
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(isOrigin = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", typeName = "", memberName = "", dispatchName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Back", altName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Back", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Back()")
    public void back() {
        // At the start this is a no-op, so back never takes the position below zero.
        if (this.getPosition() > 0) {
            this.setPosition(this.getPosition() - 1);
        }
    }

    /**
     * Advances the position by the specified number of characters.
     *
     * @param step The number of characters to advance.
     */
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(isOrigin = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", typeName = "", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Advance(#1)", dispatchName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Advance", altName = "", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Advance(int)")
    public void advance(int step) {
        // The step is added unchecked and may be negative; callers keep the result within the
        // text, and a position past textEnd reads as end of text.
        this.setPosition(this.getPosition() + step);
    }

    /**
     * Reads the next character and advances the position.
     *
     * @return The next character, or NUL if the end of the text is reached.
     */
    @PreservedMember
    @ApiMember
    @DocReference(isOrigin = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", typeName = "", memberName = "", dispatchName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Next", altName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Next", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Next()")
    public final char next() {
        // A NUL character inside the text looks the same as the end: it is returned, but the
        // position does not move, so repeated calls keep returning it. At the real end every call
        // returns NUL and leaves the position unchanged.
        char c = this.peek();
        if (c != '\0') {
            this.advance();
        }

        return c;
    }

    /**
     * Peeks at the next character without advancing the position.
     *
     * @return The next character, or NUL if the end of the text is reached.
     */
    @PreservedMember
    @ApiMember
    @DocReference(isOrigin = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", typeName = "", memberName = "", dispatchName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Peek", altName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Peek", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Peek()")
    public final char peek() {
        // Check if the current position is within the bounds of the text.
        if (this.getPosition() < this.textEnd) {
            // Return the character at the current position.
            return this.source.charAt(this.getPosition());
        }

        // If the current position is at or beyond the end of the text, return NUL.
        return '\0';
    }

    /**
     * Peeks at the next character without advancing the position, applying the specified step forward.
     *
     * @param step The number of characters to step forward from the current position.
     * @return The next character, or NUL if the end of the text is reached.
     */
    @PreservedMember
    @ApiMember
    @DocReference(isOrigin = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", typeName = "", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Peek(#1)", dispatchName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Peek", altName = "", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Peek(int)")
    public final char peek(int step) {
        // Calculate the position to check.
        int positionToCheck = this.getPosition() + step;

        // Check if the calculated position is within the bounds of the text.
        if (positionToCheck >= 0 && positionToCheck < this.textEnd) {
            // Return the character at the calculated position.
            return this.source.charAt(positionToCheck);
        }

        // If the calculated position is outside the bounds, return NUL.
        return '\0';
    }

    /**
     * Resets the position to the specified location.
     *
     * @param toPos The position to reset to.
     */
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(isOrigin = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", typeName = "", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Reset(#1)", dispatchName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Reset", altName = "", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.Reset(int)")
    public void reset(int toPos) {
        // No range check is made here; a position past textEnd simply reads as end of text.
        this.setPosition(toPos);
    }

    /**
     * Gets a line reader with optional synchronization.
     *
     * @param autoSync Indicates whether to enable automatic synchronization.
     * @return A {@link SourceTextReader} for the line.
     */
    @PreservedMember
    @ApiMember
    @DocReference(isOrigin = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", typeName = "", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.GetLineReader(#1)", dispatchName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.GetLineReader", altName = "", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.GetLineReader(bool)")
    public final SourceTextReader getLineReader(boolean autoSync) {
        // Find the index of the line in the source text that contains the current position.
        int lineIndex = this.source.getLines().findLineIndex(this.getPosition());

        // Retrieve the line information (start and text) at the specified line index.
        LineInfo lineInfo = this.source.getLines().get_Item(lineIndex).getLine();

        // Create a line reader for the retrieved line's text, either with or without automatic synchronization.
        LineReader lineReader = autoSync ? new AutoSyncLineReader(lineInfo.getText(), this) : new LineReader(lineInfo.getText());

        // If the current position is not at the start of the line, reset to the appropriate position in the line.
        if (lineInfo.getStart() != this.getPosition()) {
            // Convert to a line-local offset, e.g. position 17 on a line starting at 12 gives 5.
            // For an auto-sync reader this reset also writes start + 5 back to this reader. When
            // the position already equals the line start, the new reader stays at 0 and this
            // reader is not touched.
            lineReader.reset(this.getPosition() - lineInfo.getStart());
        }

        // The returned reader's positions are relative to the line's text and its end is the
        // line's length, so its reads stop at the line end.
        return lineReader;
    }

    /**
     * Gets a line reader with automatic synchronization enabled.
     *
     * @return A {@link SourceTextReader} for the line.
     */
    @PreservedMember
    @ApiMember
    @DocReference(isOrigin = true, origin = "none| matchedAsWithoutParams", typeName = "", memberName = "", dispatchName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.GetLineReader", altName = "", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.GetLineReader()")
    public final SourceTextReader getLineReader() {
        // Call the overloaded method with automatic synchronization enabled.
        return this.getLineReader(true);
    }

    /**
     * A private nested class that represents a LineReader within the SourceTextReader.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.LineReader")
    private static class LineReader extends SourceTextReader {
        /**
         * Initializes a new instance of the {@link SourceTextReader.LineReader} class with the specified source text.
         *
         * @param source The source text.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.LineReader.#ctor(SourceText)")
        public LineReader(SourceText source) {
            super(source);
        }
    }

    /**
     * A private nested class that represents an auto-sync LineReader within the SourceTextReader.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.AutoSyncLineReader")
    private static class AutoSyncLineReader extends LineReader {
        /**
         * The base reader associated with the auto-sync line reader.
         */
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.AutoSyncLineReader.baseReader")
        private final SourceTextReader baseReader;

        /**
         * The start position of the auto-sync line reader within the base reader.
         */
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.AutoSyncLineReader.start")
        private final int start;

        /**
         * Initializes a new instance of the {@link SourceTextReader.AutoSyncLineReader} class with the specified source text and base reader.
         *
         * @param source     The source text.
         * @param baseReader The base reader.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.AutoSyncLineReader.#ctor(SourceText,SourceTextReader)")
        public AutoSyncLineReader(SourceText source, SourceTextReader baseReader) {
            // The base constructor sets position 0 via the private setter, not reset, so none of
            // the overrides below run before baseReader and start are assigned.
            super(source);
            this.baseReader = baseReader;
            // Offset of the line's text within the base reader's text; adding it to a local
            // position gives the matching base position.
            this.start = source.getSpan().getStart();
        }

        /**
         * Advances the position by one character and synchronizes with the base reader.
         */
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.AutoSyncLineReader.Advance()")
        public void advance() {
            super.advance();
            // The base position follows the local one, e.g. start 12 and local position 5 give 17.
            // It is written straight through the private setter, so if the base reader is itself
            // auto-syncing, the change is not passed further up.
            this.baseReader.setPosition(this.start + this.getPosition());
        }

        /**
         * Advances the position by the specified number of characters and synchronizes with the base reader.
         *
         * @param step The number of characters to advance.
         */
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.AutoSyncLineReader.Advance(int)")
        public void advance(int step) {
            super.advance(step);
            // Same mapping after a multi-character step; a negative step moves the base reader
            // back as well.
            this.baseReader.setPosition(this.start + this.getPosition());
        }

        /**
         * Resets the position to the specified location and synchronizes with the base reader.
         *
         * @param position The position to reset to.
         */
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReader.AutoSyncLineReader.Reset(int)")
        public void reset(int position) {
            super.reset(position);
            // Uses the requested position rather than getPosition(); both are equal here because
            // super.reset stores the value unchanged.
            this.baseReader.setPosition(this.start + position);
        }
    }
}
