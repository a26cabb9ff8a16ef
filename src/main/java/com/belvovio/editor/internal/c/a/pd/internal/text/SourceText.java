/*
 * Abstract text source whose subclasses supply the length, encoding, single characters and bulk
 * copy, while this base builds whole-text spans, sub-texts, strings and a line table on top of
 * those four members. The string factories return a StreamProvider and the array factory returns a
 * CompositeSourceText. getText(TextSpan) returns an empty text, this text itself, or a
 * SubSourceText view, depending on the span. The line table is scanned with a SourceTextReader on
 * the first getLines call and kept in the lines field. dispose() runs the protected dispose(true)
 * hook and then calls GC.suppressFinalize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Source text.
 */
@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(valid = true, source = "origin", alias = "", target = "", member = "", fallback = "", value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText")
public abstract class SourceText implements Disposable {
    /**
     * Cached line table; it stays null until the first getLines call and nothing in this class
     * clears it afterwards, so later calls get the same collection.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.lines")
    private TextLineCollection lines;

    /**
     * Gets this source text encoding.
     */
    @PreservedMember
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference(valid = true, source = "origin", alias = "", target = "", member = "", fallback = "", value = "P:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.Encoding")
    public abstract TextEncoding getEncoding();

    /**
     * Gets the length of this source text.
     */
    @PreservedMember
    @ApiOverride
    @AbstractMarker
    @ApiMember
    @DocReference(valid = true, source = "origin", alias = "", target = "", member = "", fallback = "", value = "P:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.Length")
    public abstract int getLength();

    /**
     * Gets the character at the specified index.
     *
     * @param index The index.
     * @returns Character.
     */
    @IndexerMarker
    @AbstractMarker
    @ApiMember
    @DocReference(value = "I:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.Index")
    public abstract char charAt(int index);

    /**
     * Public span of the source text.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(valid = true, source = "origin", alias = "", target = "", member = "", fallback = "", value = "P:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.Span")
    public TextSpan getSpan() {
        // Always starts at 0 and spans the current length, so a text of length 0 yields an empty
        // span at 0.
        return new TextSpan(0, getLength());
    }

    /**
     * Returns object for iterating through the lines of the source text.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(valid = true, source = "origin", alias = "", target = "", member = "", fallback = "", value = "P:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.Lines")
    public final TextLineCollection getLines() {
        // Scanning is deferred to the first request; every later call returns the stored
        // collection without rescanning.
        if (this.lines == null) {
            // scanLines yields the break-delimited spans, and TextLineCollection.of ties them to
            // this text so lines can be resolved against it.
            this.lines = TextLineCollection.of(this, this.scanLines());
        }

        return this.lines;
    }

    /**
     * Releases all resources used by this source text.
     */
    @Override
    @PreservedMember
    @ApiMember
    @DocReference(valid = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", target = "", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.Dispose", fallback = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.Dispose", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.Dispose()")
    public final void dispose() {
        // Passing true tells subclass overrides of the hook that cleanup was requested explicitly
        // through dispose().
        this.dispose(true);
        // Runs after the hook so that finalization is skipped only once the explicit cleanup has
        // completed.
        GC.suppressFinalize(this);
    }

    /**
     * Calls to constructor.
     *
     * @param s The string.
     * @returns Source text.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(valid = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", target = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.From(#1)", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.From", fallback = "", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.From(string)")
    public static SourceText from(final String s) {
        // Delegates to the two-argument overload with TextEncoding.getDefault(), so both string
        // factories produce the same kind of text.
        return SourceText.from(s, TextEncoding.getDefault());
    }

    /**
     * Calls to constructor.
     *
     * @param s        The string.
     * @param encoding Encoding.
     * @returns Source text.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(valid = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", target = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.From(#2)", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.From", fallback = "", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.From(string,Encoding)")
    public static SourceText from(final String s, TextEncoding encoding) {
        // The string and encoding go straight to StreamProvider, and this method does no checks of
        // its own.
        return new StreamProvider(s, encoding);
    }

    /**
     * Calls to constructor.
     *
     * @param sources The sources.
     * @returns Source text.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(valid = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", target = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.From(#1)", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.From", fallback = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.From(SourceText[])", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.From(SourceText[])")
    public static SourceText from(final SourceText[] sources) {
        // The array is handed to CompositeSourceText as given, with no copy or null check here.
        return new CompositeSourceText(sources);
    }

    /**
     * Joins the sources into one text, in their order, as {@link #from(SourceText[])} does.
     *
     * @param sources The sources.
     * @returns Source text.
     */
    public static SourceText of(final Iterable<SourceText> sources) {
        // The iterable's size is not known up front, so the sources are first gathered into a
        // growable list in iteration order; an empty iterable ends up as an empty array.
        List2<SourceText> parts = new List2<SourceText>();
        for (SourceText source : sources) {
            parts.addItem(source);
        }
        // Copies the list into an array because the array overload of from is the only joining
        // path; index i in the array keeps the i-th item yielded.
        SourceText[] array = new SourceText[parts.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = parts.get_Item(i);
        }
        return SourceText.from(array);
    }

    /**
     * Copies characters from this source text into the given target array.
     *
     * @param start      The start.
     * @param target     The target.
     * @param targetStart The target start.
     * @param count      The count.
     */
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(valid = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", target = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.CopyTo(#4)", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.CopyTo", fallback = "", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.CopyTo(int,char[],int,int)")
    public abstract void copyTo(int start, char[] target, int targetStart, int count);

    /**
     * Returns text source.
     */
    @PreservedMember
    @ApiMember
    @DocReference(valid = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", target = "", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.GetText", fallback = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.GetText", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.GetText()")
    public final SourceText getText() {
        // Goes through getText(TextSpan): a non-empty text comes back as this same object, and an
        // empty one as a new empty text with the same encoding.
        return this.getText(new TextSpan(0, this.getLength()));
    }

    /**
     * Returns text source.
     *
     * @param span The span.
     */
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(valid = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", target = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.GetText(#1)", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.GetText", fallback = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.GetText(TextSpan)", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.GetText(TextSpan)")
    public SourceText getText(final TextSpan span) {
        // Three cases apply: an empty span, a span covering the whole text, and any other span.
        int len = span.getLength();
        SourceText text;
        // Any zero-length span takes this branch whatever its start, so the result is a fresh
        // empty text that keeps this text's encoding.
        if (len == 0) {
            text = SourceText.from(Strings.EMPTY, this.getEncoding());
        } else if (len == this.getLength() && span.getStart() == 0) {
            text = this;
        } else {
            // Other spans are not bounds-checked here, and the result is a view over this text
            // built from span.copy().
            text = new SubSourceText(this, span.copy());
        }

        return text;
    }

    /**
     * Returns text source.
     *
     * @param startIndex The start index.
     */
    @PreservedMember
    @ApiMember
    @DocReference(valid = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", target = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.GetText(#1)", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.GetText", fallback = "", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.GetText(int)")
    public final SourceText getText(int startIndex) {
        // A start equal to the length is allowed. For example, with length 10 and start 10 the
        // span is (10, 0), which takes the empty-text branch of getText(TextSpan).
        if (startIndex < 0 || startIndex > this.getLength()) {
            throw new ArgumentOutOfRangeException("start");
        }

        // Start 0 returns this with no span built. For length 10 and start 3, the span is (3, 7),
        // which reaches the SubSourceText case.
        return startIndex == 0 ? this : this.getText(new TextSpan(startIndex, this.getLength()
                                                                  - startIndex));
    }

    /**
     * Disposing this source text.
     *
     * @param disposing True when called from {@link #dispose()}.
     */
    @PreservedMember
    @ConstructorMarker
    @ApiExposed
    @DocReference(valid = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", target = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.Dispose(#1)", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.Dispose", fallback = "", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.Dispose(bool)")
    protected void dispose(boolean disposing) {
    }

    /**
     * Splits the text into line spans; "\r\n", "\r" and "\n" each end a line,
     * and a non-empty remainder forms the last line.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.GetLines()")
    private Iterable<TextSpan> scanLines() {
        // Builds the spans that getLines caches. A span starts where the previous break ended, and
        // its end is read after the break characters are consumed.
        SourceText text = this;
        List2<TextSpan> lines = new List2<>();

        // The reader walks this text one character at a time; start marks the reader's position
        // where the current line began.
        SourceTextReader reader = new SourceTextReader(text);

        int start = reader.getPosition();

        char ch;
        // The loop stops at the first '\0' that next returns, and characters other than '\r' and
        // '\n' only advance the reader.
        while ((ch = reader.next()) != '\0') {
            switch (ch) {
                case '\r':
                    // When '\n' directly follows '\r', it is consumed here, so a "\r\n" pair
                    // counts as one break and ends up inside a single span instead of producing an
                    // extra empty line.
                    if (reader.peek() == '\n') {
                        reader.advance();
                    }

                    // The end position is taken after the optional advance, so the span covers the
                    // line together with its break.
                    int end = reader.getPosition();
                    TextSpan span = new TextSpan(start, end - start);
                    // The next line begins at the reader's current position, just past the break.
                    start = reader.getPosition();
                    lines.add(span);
                    break;
                case '\n':
                    // A lone '\n' ends a line in the same way, and the span again includes the
                    // break character.
                    int _end = reader.getPosition();
                    TextSpan _span = new TextSpan(start, _end - start);
                    start = reader.getPosition();
                    lines.add(_span);
                    break;
            }
        }

        // Whatever follows the last break, or the whole text when there is no break, forms a
        // trailing candidate line.
        TextSpan span2 = new TextSpan(start, reader.getPosition() - start);

        // An empty remainder is dropped, so a text ending in a break gets no empty last line and
        // an empty text gets no lines at all.
        if (span2.getLength() != 0) {
            lines.add(span2);
        }

        return lines;
    }

    /**
     * Returns the text of this source as a string.
     *
     * @returns String.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(valid = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", target = "", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString", fallback = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString()")
    public String toString() {
        // Covers the whole text through the span overload, so an empty text returns the empty
        // string.
        return this.toString(new TextSpan(0, this.getLength()));
    }

    /**
     * Returns the text of this source from the given start as a string.
     *
     * @param start The start.
     * @returns String.
     */
    @PreservedMember
    @ApiMember
    @DocReference(valid = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", target = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString(#1)", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString", fallback = "", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString(int)")
    public final String toString(int start) {
        // A start equal to the length is accepted and produces an empty span, which returns the
        // empty string.
        if (start < 0 || start > this.getLength()) {
            throw new ArgumentOutOfRangeException("start");
        }

        // For length 8 and start 5, the span is (5, 3).
        return this.toString(new TextSpan(start, this.getLength() - start));
    }

    /**
     * Returns the given part of the text of this source as a string.
     *
     * @param start  The start.
     * @param length The length.
     * @returns String.
     */
    @PreservedMember
    @ApiMember
    @DocReference(valid = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", target = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString(#2)", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString", fallback = "", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString(int,int)")
    public final String toString(int start, int length) {
        // Performs no checks of its own; out-of-range values are clamped by toString(TextSpan).
        return this.toString(new TextSpan(start, length));
    }

    /**
     * Returns the text under the given span as a string; the span is first
     * clamped to the bounds of this source.
     *
     * @param span The span.
     * @returns String.
     */
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(valid = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", target = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString(#1)", member = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString", fallback = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString(TextSpan)", value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceText.ToString(TextSpan)")
    public String toString(TextSpan span) {
        // An empty span returns before any clamping, so an empty span with an out-of-range start
        // still returns the empty string and does not throw.
        if (span.isEmpty()) {
            return Strings.EMPTY;
        }

        int spanStart = span.getStart();
        // The start is clamped to the last index. For example, with length 5 a start of 8 becomes
        // 4.
        spanStart = spanStart > this.getLength() - 1 ? this.getLength() - 1 : spanStart;

        // The length is cut so the span ends at the text's end. For length 5, start 3 and span
        // length 4, 3 + 4 > 5, so the span becomes (3, 2).
        TextSpan s = spanStart + span.getLength() > this.getLength()
                ? TextSpan.create(spanStart,
                                  this.getLength() - spanStart)
                : TextSpan.create(spanStart, span.getLength());

        // The lines below read start and length from span, not from s, so they depend on this call
        // carrying the clamped values into span.
        s.copyTo(span);

        // The buffer is sized from the span, and the subclass's copyTo fills it starting at index
        // 0.
        char[] chars = new char[span.getLength()];
        this.copyTo(span.getStart(), chars, 0, span.getLength());

        // The builder turns exactly span.getLength() characters of the buffer into the returned
        // string.
        TextBuilder2 builder = new TextBuilder2();
        builder.append(chars, 0, span.getLength());
        return builder.toString();
    }
}
