/*
 * Models a Markdown link reference definition as a block node assembled from a label opening
 * token, a label text node, a label closing token, a destination node and an optional title node.
 * The single public factory hands all parts to a private constructor that stores them in final
 * fields, and the getters return the label, destination and title as stored. writeComponentsTo
 * rebuilds the source by writing the parts in that fixed order, with the title last and skipped
 * when null. accept routes the node to the visitor's link reference definition handler.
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
 * Represents a link reference definition block syntax node.
 */
@PreservedMember
@ApiMember
@Constructed
@DocReference(documented = true, kind = "origin", alternateRef = "", positionalRef = "", nameRef = "", overloadRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode")
public final class LinkReferenceDefinitionSyntaxNode extends BlockSyntaxNode {
    /**
     * Written right after the label closing token; writeComponentsTo uses it without a null check,
     * so it must be set before the node is written.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.destination")
    private final LinkDestinationSyntaxNode destination;

    /**
     * Label text written between the two label tokens and returned by getLabel.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.label")
    private final TextSyntaxNode label;

    /**
     * Token that ends the label; written after the label and before the destination.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.labelClosing")
    private final MarkdownSyntaxToken labelClosing;

    /**
     * Token that starts the label; it is the first part written.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.labelOpening")
    private final MarkdownSyntaxToken labelOpening;

    /**
     * Optional title; the only part that writeComponentsTo checks for null.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.title")
    private final LinkTitleSyntaxNode title;

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken,LinkDestinationSyntaxNode,LinkTitleSyntaxNode)")
    private LinkReferenceDefinitionSyntaxNode(MarkdownSyntaxTree markdownSyntaxTree,
            MarkdownSyntaxToken markdownSyntaxToken, TextSyntaxNode textSyntaxNode, MarkdownSyntaxToken markdownSyntaxToken2,
            LinkDestinationSyntaxNode linkDestinationSyntaxNode, LinkTitleSyntaxNode linkTitleSyntaxNode) {
        // Parts are stored as given. Neither this constructor nor the factory validates them, so a
        // null required part shows up as a NullPointerException only when the node is written.
        super(markdownSyntaxTree);
        this.labelOpening = markdownSyntaxToken;
        this.label = textSyntaxNode;
        this.labelClosing = markdownSyntaxToken2;
        this.destination = linkDestinationSyntaxNode;
        this.title = linkTitleSyntaxNode;
    }

    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken,LinkDestinationSyntaxNode,LinkTitleSyntaxNode)")
    public static LinkReferenceDefinitionSyntaxNode createInstance(MarkdownSyntaxTree markdownSyntaxTree,
            MarkdownSyntaxToken markdownSyntaxToken, TextSyntaxNode textSyntaxNode, MarkdownSyntaxToken markdownSyntaxToken2,
            LinkDestinationSyntaxNode linkDestinationSyntaxNode, LinkTitleSyntaxNode linkTitleSyntaxNode) {
        // Arguments pass straight through in the same order: tree, label opening, label, label
        // closing, destination, title.
        return new LinkReferenceDefinitionSyntaxNode(markdownSyntaxTree, markdownSyntaxToken, textSyntaxNode,
                markdownSyntaxToken2, linkDestinationSyntaxNode, linkTitleSyntaxNode);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(documented = true, kind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alternateRef = "", positionalRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.Accept(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.Accept", overloadRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.Accept(MarkdownSyntaxVisitor)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor markdownSyntaxVisitor) {
        // The visitor's link reference definition handler receives this node.
        markdownSyntaxVisitor.visitLinkReferenceDefinition(this);
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter markdownWriter) {
        // The call order is what reproduces the source layout. With parts A, B, C, D and title T
        // the output is ABCDT, or ABCD when the title is null, and reordering these calls changes
        // the written Markdown.
        this.labelOpening.writeTo(markdownWriter);
        this.label.writeTo(markdownWriter);
        this.labelClosing.writeTo(markdownWriter);
        this.destination.writeTo(markdownWriter);
        // A definition without a title ends after the destination.
        if (this.title != null) {
            this.title.writeTo(markdownWriter);
        }
    }

    @PreservedMember
    @ApiMember
    @DocReference(documented = true, kind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alternateRef = "", positionalRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.GetLabel", overloadRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.GetLabel", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.GetLabel()")
    public final TextSyntaxNode getLabel() {
        // Returns the stored node itself rather than a new one, so this definition sees any change
        // made through it.
        return this.label;
    }

    @PreservedMember
    @ApiMember
    @DocReference(documented = true, kind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alternateRef = "", positionalRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.GetDestination", overloadRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.GetDestination", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.GetDestination()")
    public final LinkDestinationSyntaxNode getDestination() {
        // The same node that writeComponentsTo writes; its getValue gives the destination string
        // without framing tokens.
        return this.destination;
    }

    @PreservedMember
    @ApiMember
    @DocReference(documented = true, kind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alternateRef = "", positionalRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.GetTitle", overloadRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.GetTitle", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.LinkReferenceDefinitionSyntaxNode.GetTitle()")
    public final LinkTitleSyntaxNode getTitle() {
        // Null when the definition was created without a title, so callers must check.
        return this.title;
    }
}
