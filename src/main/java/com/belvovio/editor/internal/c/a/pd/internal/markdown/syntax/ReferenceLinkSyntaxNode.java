/*
 * Represents an inline reference link as a syntax-tree node. It holds the bracket tokens and
 * inline content of its text part, plus an optional second bracketed label part. The static create
 * factory passes all seven parts straight to the private constructor, and every field is final
 * from then on. Visitors reach the node through accept, and writeComponentsTo writes the parts
 * back in source order. getLabel falls back to the content when no label part exists.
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

/**
 * The class has no mutators: all six parts are fixed at construction, so changing a link means
 * building a new node through create.
 */
@PreservedMember
@ApiMember
@Constructed
@DocReference(hasMatch = true,note = "origin",remark = "",parameterised = "",memberName = "",signature = "",reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode")
public final class ReferenceLinkSyntaxNode extends InlineSyntaxNode
{
    /**
     * Inline children between the two content tokens; writeComponentsTo writes this without a null
     * check, so it must be present.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.content")
    private final InlineContainerSyntaxNode content;
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.contentClosing")
    private final MarkdownSyntaxToken contentClosing;
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.contentOpening")
    private final MarkdownSyntaxToken contentOpening;
    /**
     * Optional label part; null means only the text part was parsed, and getLabel then returns
     * content instead.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.label")
    private final InlineContainerSyntaxNode label;
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.labelClosing")
    private final MarkdownSyntaxToken labelClosing;
    /**
     * May be null independently of label and labelClosing, since writeComponentsTo checks each of
     * the three on its own.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.labelOpening")
    private final MarkdownSyntaxToken labelOpening;

    /**
     * Only stores references and validates nothing; which parts may be null is enforced only by
     * the null checks in writeComponentsTo.
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,InlineContainerSyntaxNode,MarkdownSyntaxToken,MarkdownSyntaxToken,InlineContainerSyntaxNode,MarkdownSyntaxToken)")
    private ReferenceLinkSyntaxNode(MarkdownSyntaxTree tree, MarkdownSyntaxToken contentOpening, InlineContainerSyntaxNode content, MarkdownSyntaxToken contentClosing, MarkdownSyntaxToken labelOpening, InlineContainerSyntaxNode label, MarkdownSyntaxToken labelClosing)
    {
        super(tree);
        this.contentOpening = contentOpening;
        this.content = content;
        this.contentClosing = contentClosing;
        this.labelOpening = labelOpening;
        this.label = label;
        this.labelClosing = labelClosing;
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,InlineContainerSyntaxNode,MarkdownSyntaxToken,MarkdownSyntaxToken,InlineContainerSyntaxNode,MarkdownSyntaxToken)")
    public static ReferenceLinkSyntaxNode create(MarkdownSyntaxTree tree, MarkdownSyntaxToken contentOpening, InlineContainerSyntaxNode content, MarkdownSyntaxToken contentClosing, MarkdownSyntaxToken labelOpening, InlineContainerSyntaxNode label, MarkdownSyntaxToken labelClosing)
    {
        // The only way for other code to build the node, since the constructor is private.
        return new ReferenceLinkSyntaxNode(tree, contentOpening, content, contentClosing, labelOpening, label, labelClosing);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(hasMatch = true, note = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", parameterised = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.Accept(#1)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.Accept", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.Accept(MarkdownSyntaxVisitor)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor)
    {
        // Double dispatch: the visitor's overload for this node type does the work, and accept
        // adds no behaviour of its own.
        visitor.visit(this);
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer)
    {
        // The content tokens and container are written unconditionally and first, so output starts
        // with the text part; a null among them throws NullPointerException here.
        this.contentOpening.writeTo(writer);
        this.content.writeTo(writer);
        this.contentClosing.writeTo(writer);
        // Each label token is guarded separately, so a node with only content writes nothing more,
        // and a partial label writes just the parts present.
        if (this.labelOpening != null)
            this.labelOpening.writeTo(writer);
        if (this.label != null)
            this.label.writeTo(writer);
        if (this.labelClosing != null)
            this.labelClosing.writeTo(writer);
    }

    @PreservedMember
    @ApiMember
    @DocReference(hasMatch = true,note = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",remark = "",parameterised = "",memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.GetLabel",signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.GetLabel",reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.GetLabel()")
    public final InlineContainerSyntaxNode getLabel()
    {
        // For example, a node built with label null returns the same container as getContent, so
        // the label is non-null whenever content is.
        if (this.label != null)
            return this.label;
        return this.content;
    }

    @PreservedMember
    @ApiMember
    @DocReference(hasMatch = true,note = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",remark = "",parameterised = "",memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.GetContent",signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.GetContent",reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.ReferenceLinkSyntaxNode.GetContent()")
    public final InlineContainerSyntaxNode getContent()
    {
        // Returns the text part even when a separate label exists.
        return this.content;
    }
}
