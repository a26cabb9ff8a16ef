/*
 * Represents an inline character reference by keeping where it sits in the source together with
 * the string it resolves to, which the caller supplies. The raw text is not stored: getReference
 * rebuilds it on demand by reading the source over the span, and writeComponentsTo emits that raw
 * text. Writing a tree therefore reproduces the reference as typed rather than its resolved value.
 * Instances come only from createInstance, and every setter is private and called once from the
 * constructor, so the node stays fixed after construction. The span is copied on the way in and on
 * each read, so no caller shares the stored span object.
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

@PreservedMember
@ApiMember
@Constructed
@DocReference(matched = true, matchKind = "origin", note = "", placeholderSignature = "", memberName = "", shortSignature = "", signature = "T:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode")
public final class CharacterReferenceSyntaxNode extends InlineSyntaxNode {

    /**
     * Source text the span indexes into; getReference throws a NullPointerException if it is null.
     */
    private SourceText source;

    /**
     * Starts as a fresh TextSpan, but the constructor always replaces it with a copy of the given
     * span.
     */
    private TextSpan span = new TextSpan();

    /**
     * Resolved string for the reference as given by the caller; it is only returned by getValue
     * and never written out.
     */
    private String value;

    /**
     * Sets the three properties in order through the private setters; span must be non-null
     * because copy() is called on it right away.
     */
    @ApiField
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.#ctor(MarkdownSyntaxTree,SourceText,TextSpan,string)")
    private CharacterReferenceSyntaxNode(MarkdownSyntaxTree document, SourceText source, TextSpan span, String value) {
        super(document);
        setSource(source);
        setSpan(span.copy());
        setValue(value);
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(matched = true, matchKind = "origin", note = "", placeholderSignature = "", memberName = "", shortSignature = "", signature = "P:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.Source")
    public final SourceText getSource() {
        return source;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(matched = true, matchKind = "origin", note = "", placeholderSignature = "", memberName = "", shortSignature = "", signature = "P:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.Source")
    private void setSource(SourceText value) {
        source = value;
    }

    /**
     * Returns a copy so callers cannot alter the node's recorded position by mutating the result.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(matched = true, matchKind = "origin", note = "", placeholderSignature = "", memberName = "", shortSignature = "", signature = "P:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.Span")
    public final TextSpan getSpan() {
        return span.copy();
    }

    /**
     * Copies again, so the stored span is independent of the argument even though the constructor
     * already passed a copy.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(matched = true, matchKind = "origin", note = "", placeholderSignature = "", memberName = "", shortSignature = "", signature = "P:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.Span")
    private void setSpan(TextSpan value) {
        span = value.copy();
    }

    /**
     * Raw reference text: the slice of the source covered by the span, computed on every call
     * rather than cached.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(matched = true, matchKind = "origin", note = "", placeholderSignature = "", memberName = "", shortSignature = "", signature = "P:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.Reference")
    public final String getReference() {
        return getSource().toString(getSpan().copy());
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(matched = true, matchKind = "origin", note = "", placeholderSignature = "", memberName = "", shortSignature = "", signature = "P:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.Value")
    public final String getValue() {
        return value;
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(matched = true, matchKind = "origin", note = "", placeholderSignature = "", memberName = "", shortSignature = "", signature = "P:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.Value")
    private void setValue(String value) {
        this.value = value;
    }

    /**
     * Copies the span before handing it to the constructor, which copies it twice more; later
     * changes to the caller's span therefore never reach the node.
     */
    @ApiType
    @ApiStatic
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.CreateInstance(MarkdownSyntaxTree,SourceText,TextSpan,string)")
    public static CharacterReferenceSyntaxNode createInstance(MarkdownSyntaxTree document, SourceText source, TextSpan span, String value) {
        return new CharacterReferenceSyntaxNode(document, source, span.copy(), value);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", placeholderSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.Accept(#1)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.Accept", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.Accept(MarkdownSyntaxVisitor)", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Writes the raw reference text rather than getValue(), so the output repeats the reference as
     * it appeared in the source.
     */
    @ApiMethod
    @ConstructorMarker
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.CharacterReferenceSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    @Override
    protected void writeComponentsTo(MarkdownWriter writer) {
        writer.write(getReference());
    }
}
