/*
 * Represents one inline link in the syntax tree as a fixed set of parts: two tokens that enclose
 * the node's children, then an opening token, a destination node, a title node and a closing
 * token. Instances come only from createInstance, which hands every part to the private
 * constructor, and the parts are final, so they never change afterwards. writeComponentsTo emits
 * the parts and the children in text order, and accept passes the node to the visitor.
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

@ApiMember
@PreservedMember
@Constructed
@DocReference(exact = true, match = "origin", signature = "", signatureWithParams = "", shortSignature = "", fullSignature = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode")
public final class InlineLinkSyntaxNode extends InlineSyntaxNode {

    /**
     * Written right after the child nodes. Together with contentOpening it brackets whatever
     * getChildren() holds, so the link's inner content has no field of its own.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.contentClosing")
    private final MarkdownSyntaxToken contentClosing;

    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.contentOpening")
    private final MarkdownSyntaxToken contentOpening;

    /**
     * Written last of all the parts, after the title node.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.declarationClosing")
    private final MarkdownSyntaxToken declarationClosing;

    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.declarationOpening")
    private final MarkdownSyntaxToken declarationOpening;

    /**
     * Written between declarationOpening and title, and returned as is by getDestination.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.destination")
    private final LinkDestinationSyntaxNode destination;

    /**
     * Written after destination and before declarationClosing, and returned as is by getTitle.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.title")
    private final LinkTitleSyntaxNode title;

    /**
     * Private, so createInstance is the only way to build this node. Each argument is stored as
     * given, with no checks. writeComponentsTo later calls writeTo on all six parts, so none of
     * them may be null if the node is to be written.
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken,LinkDestinationSyntaxNode,LinkTitleSyntaxNode,MarkdownSyntaxToken)")
    private InlineLinkSyntaxNode(
            MarkdownSyntaxTree parent,
            MarkdownSyntaxToken contentOpening,
            MarkdownSyntaxToken contentClosing,
            MarkdownSyntaxToken declarationOpening,
            LinkDestinationSyntaxNode destination,
            LinkTitleSyntaxNode title,
            MarkdownSyntaxToken declarationClosing) {
        super(parent);
        this.contentOpening = contentOpening;
        this.contentClosing = contentClosing;
        this.declarationOpening = declarationOpening;
        this.destination = destination;
        this.title = title;
        this.declarationClosing = declarationClosing;
    }

    /**
     * Takes the parts in the same order in which they are written. The children are not among the
     * arguments; writeComponentsTo reads them from getChildren().
     */
    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken,LinkDestinationSyntaxNode,LinkTitleSyntaxNode,MarkdownSyntaxToken)")
    public static InlineLinkSyntaxNode createInstance(
            MarkdownSyntaxTree parent,
            MarkdownSyntaxToken contentOpening,
            MarkdownSyntaxToken contentClosing,
            MarkdownSyntaxToken declarationOpening,
            LinkDestinationSyntaxNode destination,
            LinkTitleSyntaxNode title,
            MarkdownSyntaxToken declarationClosing) {
        return new InlineLinkSyntaxNode(parent, contentOpening, contentClosing, declarationOpening, destination, title, declarationClosing);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exact = true, match = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", signature = "", signatureWithParams = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.Accept(#1)", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.Accept", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.Accept(MarkdownSyntaxVisitor)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        // The compile-time type of this picks the most specific visit overload on the visitor, so
        // this override is what routes a visitor to its handling for this node type.
        visitor.visit(this);
    }

    /**
     * The order of these calls is the order in which the parts appear in the output. Swapping any
     * two calls reorders the written text.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        contentOpening.writeTo(writer);
        // The child collection writes itself through its own writeComponentsTo, which places the
        // children between the two content tokens.
        getChildren().writeComponentsTo(writer);
        contentClosing.writeTo(writer);
        declarationOpening.writeTo(writer);
        destination.writeTo(writer);
        title.writeTo(writer);
        declarationClosing.writeTo(writer);
    }

    @ApiMember
    @PreservedMember
    @DocReference(exact = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", signature = "", signatureWithParams = "", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.GetDestination", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.GetDestination", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.GetDestination()")
    public final LinkDestinationSyntaxNode getDestination() {
        return destination;
    }

    @ApiMember
    @PreservedMember
    @DocReference(exact = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", signature = "", signatureWithParams = "", shortSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.GetTitle", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.GetTitle", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineLinkSyntaxNode.GetTitle()")
    public final LinkTitleSyntaxNode getTitle() {
        return title;
    }

}
