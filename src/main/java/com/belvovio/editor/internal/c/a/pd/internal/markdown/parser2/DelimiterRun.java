/*
 * Records one run of delimiter characters found in a Markdown source: the source it came from, the
 * span it covers and an int state code that callers may change later. The span is the only
 * positional data kept, and every read or write of it goes through TextSpan.copy(). Length and
 * text are worked out from the span on each call rather than stored, so they follow any later
 * setSpan. The private debuggerDisplay method turns the run into a readable label of its text and
 * state name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.diagnostics.DebuggerDisplay;
import com.belvovio.editor.internal.c.a.pd.internal.markers.Mapped;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

/**
 Provides access to the Markdown delimiter run data.
 */
@Mapped
@DebuggerDisplay("{DebuggerDisplay()}")
@ApiMember
@DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun")
public class DelimiterRun
{
    /**
     * Set once by the constructor; getText and debuggerDisplay both read slices of this source
     * through the current span.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.source")
    private final SourceText source;

    /**
     * Holds a DelimiterState value as an int; debuggerDisplay reads its name through
     * EnumBase.getName.
     */
    private int state;

    @Mapped
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.State")
    public final int getState()
    {
        return state;
    }

    @Mapped
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.State")
    public final void setState(int value)
    {
        // Any int is accepted here with no range check; the value is only turned into a
        // DelimiterState name when debuggerDisplay calls EnumBase.getName.
        state = value;
    }

    @Mapped
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.Length")
    public final int getLength()
    {
        // Taken from the span on each call, so there is no separate length field that could go
        // stale after setSpan.
        return getSpan().getLength();
    }

    @Mapped
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.Source")
    public final SourceText getSource()
    {
        return source;
    }

    /**
     * Starts as a default TextSpan and is replaced by the constructor through setSpan before the
     * object is returned.
     */
    private TextSpan span = new TextSpan();

    @Mapped
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.Span")
    public final TextSpan getSpan()
    {
        // The caller receives the result of copy() rather than the field itself.
        return span.copy();
    }

    @Mapped
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.Span")
    public final void setSpan(TextSpan value)
    {
        // A null value fails here with a NullPointerException, because copy() is called on it
        // before anything is stored.
        span = value.copy();
    }

    @Mapped
    @ApiOverride
    @ApiMember
    @DocReference(exact = true, kind = "origin", member = "", overload = "", property = "", alias = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.Text")
    public final SourceText getText()
    {
        // Text is looked up in the source each time using the current span, so it changes when the
        // span is replaced.
        return getSource().getText(getSpan().copy());
    }

    /**
     Initializes a new instance of the {@link DelimiterRun} class.
     @param source The original Markdown source.
     @param span The span.
     @param state The state.
     */
    @Mapped
    @ApiMember
    @DocReference(exact = true, kind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", member = "", overload = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.#ctor(#3)", property = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.#ctor", alias = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.#ctor(SourceText,TextSpan,DelimiterState)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.#ctor(SourceText,TextSpan,DelimiterState)")
    public DelimiterRun(SourceText source, TextSpan span, int state)
    {
        this.source = source;
        // Going through setSpan keeps the constructor under the same copy rule that later span
        // updates use.
        setSpan(span.copy());
        setState(state);
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.DelimiterRun.DebuggerDisplay()")
    private String debuggerDisplay()
    {
        // Builds a label such as '**' - followed by the DelimiterState name, with the quoted part
        // taken from the source over the current span.
        return Strings.format("'{0}' - {1}", new Object[]{getSource().toString(getSpan().copy()),
                EnumBase.getName(DelimiterState.class, this.getState())});
    }
}
