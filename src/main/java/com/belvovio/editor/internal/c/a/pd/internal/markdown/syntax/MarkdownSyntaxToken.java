/*
 * Represents a leaf token of the Markdown syntax tree as a span over a source text instead of a
 * stored string. The private constructor, reached only through createInstance, sets the span and
 * source once; because the setters are private, nothing outside this class can change the pair
 * afterwards. getText and writeComponentsTo both ask the source for the string of this span, while
 * getFullText gathers whatever the inherited writeTextTo produces into a string writer. Every
 * hand-over of the span goes through copy(): in the factory, the constructor, the setter and the
 * getter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;

/**
 * Represents a token of a Markdown syntax tree.
 */
@PreservedMember
@ApiMember
@Constructed
@DocReference(documented = true, kind = "origin", alternateRef = "", positionalRef = "", nameRef = "", overloadRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxToken")
public final class MarkdownSyntaxToken extends MarkdownSyntaxNode {
    /**
     * Starts as a fresh TextSpan and is replaced in the constructor before any read.
     */
    private TextSpan span = new TextSpan();

    /**
     * The source that the span is resolved against; it is never null-checked, so getText and
     * writeComponentsTo need it set.
     */
    private SourceText source;

    @ApiOverride
    @ApiMember
    @PreservedMember
    @DocReference(documented = true, kind = "origin", alternateRef = "", positionalRef = "", nameRef = "", overloadRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxToken.Span")
    public final TextSpan getSpan() {
        // Callers receive the result of copy() instead of the field reference.
        return this.span.copy();
    }

    @ApiOverride
    @ApiMember
    @PreservedMember
    @DocReference(documented = true, kind = "origin", alternateRef = "", positionalRef = "", nameRef = "", overloadRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxToken.Span")
    private void setSpan(TextSpan textSpan) {
        // Stores the result of copy(); a null span fails here with a NullPointerException.
        this.span = textSpan.copy();
    }

    @ApiOverride
    @ApiMember
    @PreservedMember
    @DocReference(documented = true, kind = "origin", alternateRef = "", positionalRef = "", nameRef = "", overloadRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxToken.Source")
    public final SourceText getSource() {
        // Null if the factory was given a null source, since no check is made.
        return this.source;
    }

    @ApiOverride
    @ApiMember
    @PreservedMember
    @DocReference(documented = true, kind = "origin", alternateRef = "", positionalRef = "", nameRef = "", overloadRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxToken.Source")
    private void setSource(SourceText sourceText) {
        // Stored as given, unlike the span, which goes through copy().
        this.source = sourceText;
    }

    @ApiOverride
    @ApiMember
    @PreservedMember
    @DocReference(documented = true, kind = "origin", alternateRef = "", positionalRef = "", nameRef = "", overloadRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxToken.Text")
    public final String getText() {
        // Resolves the span against the source on every call instead of caching a string.
        return getSource().toString(getSpan().copy());
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxToken.#ctor(MarkdownSyntaxTree,SourceText,TextSpan)")
    private MarkdownSyntaxToken(MarkdownSyntaxTree markdownSyntaxTree, SourceText sourceText, TextSpan textSpan) {
        // The tree goes to the base node first, as Java requires; span and source follow through
        // the private setters.
        super(markdownSyntaxTree);
        // copy() is applied here, in the factory before it, and again inside setSpan.
        setSpan(textSpan.copy());
        setSource(sourceText);
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxToken.CreateInstance(MarkdownSyntaxTree,SourceText,TextSpan)")
    public static MarkdownSyntaxToken createInstance(MarkdownSyntaxTree markdownSyntaxTree, SourceText sourceText,
            TextSpan textSpan) {
        // The only public way to create a token; neither the tree nor the source is validated.
        return new MarkdownSyntaxToken(markdownSyntaxTree, sourceText, textSpan.copy());
    }

    @PreservedMember
    @ApiMember
    @DocReference(documented = true, kind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alternateRef = "", positionalRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxToken.GetFullText", overloadRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxToken.GetFullText", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxToken.GetFullText()")
    public final String getFullText() {
        // Collects the text written by the inherited writeTextTo in an in-memory writer.
        StringBuilderWriter stringWriter = new StringBuilderWriter();
        try {
            writeTextTo(stringWriter);
            // The return value is computed before the finally block runs, so the string is read
            // before dispose.
            return stringWriter.toString();
        } finally {
            if (stringWriter != null) {
                // dispose runs both on a normal return and when writeTextTo throws.
                stringWriter.dispose();
            }
        }
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxToken.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter markdownWriter) {
        // Writes exactly the span's text, the same string getText returns, with nothing added
        // around it.
        markdownWriter.write(getSource().toString(getSpan().copy()));
    }
}
