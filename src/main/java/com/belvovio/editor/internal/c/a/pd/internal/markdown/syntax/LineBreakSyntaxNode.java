/*
 * Base for line-break nodes that write no tokens or children, only a slice of a source text.
 * Subclasses pass the source and a span to the protected constructor. getValue cuts the source by
 * that span, and writeComponentsTo writes the slice verbatim, so the output is exactly the
 * characters the span covers. Every read and write of the span goes through copy().
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(exact = true, match = "origin", signature = "", signatureWithParams = "", shortSignature = "", fullSignature = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode")
public abstract class LineBreakSyntaxNode extends InlineSyntaxNode {

    /**
     * The text that the span indexes into. getValue reads from it, so it must cover the span's
     * range.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.source")
    private final SourceText source;

    @ApiMember
    @ApiExposed
    @PreservedMember
    @ApiOverride
    @DocReference(exact = true, match = "origin", signature = "", signatureWithParams = "", shortSignature = "", fullSignature = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.Source")
    public SourceText getSource() {
        return source;
    }

    @PreservedMember
    @ConstructorMarker
    @DocReference(exact = true, match = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", signature = "", signatureWithParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.#ctor(#3)", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.#ctor", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.#ctor(MarkdownSyntaxTree,SourceText,TextSpan)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.#ctor(MarkdownSyntaxTree,SourceText,TextSpan)")
    protected LineBreakSyntaxNode(MarkdownSyntaxTree syntaxTree, SourceText source, TextSpan position) {
        // Instance initializers, including the one for span, run only after super returns. During
        // the superclass constructor span is still null; after that it holds a new TextSpan until
        // setSpan replaces it below.
        super(syntaxTree);
        this.source = source;
        // setSpan is private and is called only here, so the span is fixed once construction ends.
        setSpan(position.copy());
    }

    @ApiExposed
    @ApiMember
    @ApiOverride
    @PreservedMember
    @DocReference(exact = true, match = "origin", signature = "", signatureWithParams = "", shortSignature = "", fullSignature = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.Span")
    public TextSpan getSpan() {
        // Returns span.copy() rather than the field itself. getValue, and through it
        // writeComponentsTo, reach the span only through this getter.
        return span.copy();
    }

    /**
     * Declared after the constructor, but its initializer still runs before the constructor body.
     * It keeps this default TextSpan only until setSpan assigns the constructor's position.
     */
    private TextSpan span = new TextSpan();

    @ApiExposed
    @ApiMember
    @ApiOverride
    @PreservedMember
    @DocReference(exact = true, match = "origin", signature = "", signatureWithParams = "", shortSignature = "", fullSignature = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.Span")
    private void setSpan(TextSpan value) {
        span = value.copy();
    }

    @ApiMember
    @ApiExposed
    @PreservedMember
    @DocReference(exact = true, match = "origin", signature = "", signatureWithParams = "", shortSignature = "", fullSignature = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.Value")
    public final String getValue() {
        // Slices the source by the current span. For example, a span that starts at 10 with length
        // 2 yields the two characters at offsets 10 and 11.
        return source.toString(getSpan().copy());
    }

    @Override
    @ConstructorMarker
    @PreservedMember
    @ApiMethod
    @DocReference(exact = true, match = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", signature = "", signatureWithParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.WriteComponentsTo(#1)", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.WriteComponentsTo", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.WriteComponentsTo(MarkdownTextWriter)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LineBreakSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        // Writes the raw slice with no tokens or trivia around it, so the output is the covered
        // source text and nothing else.
        writer.write(getValue());
    }

}
