/*
 * Represents an inline autolink as three parts kept in source order: an opening token, a text node
 * holding the link target, and a closing token. It also keeps a flag, set by the caller, telling
 * whether the link is an e-mail address. Nodes are built only through the static createInstance
 * factories, since both constructors are private, and every field is final, so a node never
 * changes after creation. Rendering writes the three parts back out in order, while getUri reads
 * the target straight from the source text that the content node covers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiMember
@Constructed
@DocReference(matched = true, matchKind = "origin", note = "", placeholderSignature = "", memberName = "", shortSignature = "", signature = "T:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode")
public final class AutoLinkSyntaxNode extends InlineSyntaxNode {

    /**
     * Token written after the content; together with the opening token it brackets the link target
     * when the node is written out.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.closing")
    private final MarkdownSyntaxToken closing;

    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.content")
    private final TextSyntaxNode content;

    /**
     * Fixed at construction and only reported by isMail; it changes neither the text getUri
     * returns nor what writeComponentsTo emits.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.mail")
    private final boolean mail;

    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.opening")
    private final MarkdownSyntaxToken opening;

    /**
     * Shorthand for a non-mail autolink: it forwards to the full constructor with mail set to
     * false.
     */
    @ApiField
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken,bool)")
    private AutoLinkSyntaxNode(MarkdownSyntaxTree document, MarkdownSyntaxToken opening, TextSyntaxNode content, MarkdownSyntaxToken closing) {
        this(document, opening, content, closing, false);
    }

    /**
     * Hands the owning tree to the superclass first, as Java requires, then stores the parts
     * without checking them for null; a null part fails only later, when writeComponentsTo or
     * getUri dereferences it.
     */
    @ApiField
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken,bool)")
    private AutoLinkSyntaxNode(MarkdownSyntaxTree document, MarkdownSyntaxToken opening, TextSyntaxNode content, MarkdownSyntaxToken closing, boolean mail) {
        super(document);
        this.opening = opening;
        this.content = content;
        this.closing = closing;
        this.mail = mail;
    }

    /**
     * Public entry point for building a node; callers pass the opening token, content and closing
     * token already split out of the source.
     */
    @ApiType
    @ApiStatic
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken,bool)")
    public static AutoLinkSyntaxNode createInstance(MarkdownSyntaxTree document, MarkdownSyntaxToken opening, TextSyntaxNode content, MarkdownSyntaxToken closing, boolean mail) {
        return new AutoLinkSyntaxNode(document, opening, content, closing, mail);
    }

    /**
     * Same as the five-argument factory with mail set to false, so a node built this way reports
     * isMail() as false.
     */
    @ApiType
    @ApiStatic
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken,bool)")
    public static AutoLinkSyntaxNode createInstance(MarkdownSyntaxTree document, MarkdownSyntaxToken opening, TextSyntaxNode content, MarkdownSyntaxToken closing) {
        return createInstance(document, opening, content, closing, false);
    }

    /**
     * Double dispatch: because this has the static type AutoLinkSyntaxNode, the compiler binds the
     * most specific visit overload the visitor declares for that type.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", placeholderSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.Accept(#1)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.Accept", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.Accept(MarkdownSyntaxVisitor)", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Writes opening, content and closing in that order, so the output repeats the node's source
     * text piece by piece; reordering the calls would move the brackets around the target.
     */
    @ApiMethod
    @ConstructorMarker
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    @Override
    protected void writeComponentsTo(MarkdownWriter writer) {
        opening.writeTo(writer);
        content.writeTo(writer);
        closing.writeTo(writer);
    }

    /**
     * Reads the raw target text from the content node's source over a copy of its span, so the
     * result is the characters the content node covers as written, with nothing added or changed
     * for mail links.
     */
    @PreservedMember
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", placeholderSignature = "", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.GetUri", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.GetUri", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.GetUri()")
    public final String getUri() {
        return content.getSource().toString(content.getSpan().copy());
    }

    @PreservedMember
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", placeholderSignature = "", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.IsMail", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.IsMail", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.AutoLinkSyntaxNode.IsMail()")
    public final boolean isMail() {
        return mail;
    }
}
