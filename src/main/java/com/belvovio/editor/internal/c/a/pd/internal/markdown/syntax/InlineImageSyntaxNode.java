/*
 * Models an inline image as opening and closing tokens around the alt content, which is held as
 * child nodes, followed by tokens around a declaration that holds the destination and title nodes.
 * The class is final with a private constructor, so instances come from createInstance, which
 * stores every part unchecked. writeComponentsTo writes the parts in source order and calls each
 * one without a null test, so all six parts must be non-null before the node is written.
 * getAltText collects text from the nodes a NodeIterator yields, keeping only text, whitespace and
 * line-break nodes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiConstructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class InlineImageSyntaxNode. This class cannot be inherited.
 * 
 * @see InlineSyntaxNode
 */
@PreservedMember
@ApiMember
@ApiConstructed
@DocReference(documented = true, match = "origin", alias = "", overloadRef = "", nameRef = "", signatureRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode")
public final class InlineImageSyntaxNode extends InlineSyntaxNode
{

    /**
     * field contentClosing.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.contentClosing")
    private final MarkdownSyntaxToken contentClosing;
    /**
     * field contentOpening.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.contentOpening")
    private final MarkdownSyntaxToken contentOpening;
    /**
     * field declarationClosing.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.declarationClosing")
    private final MarkdownSyntaxToken declarationClosing;
    /**
     * field declarationOpening.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.declarationOpening")
    private final MarkdownSyntaxToken declarationOpening;
    /**
     * field destination.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.destination")
    private final LinkDestinationSyntaxNode destination;
    /**
     * field title.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.title")
    private final LinkTitleSyntaxNode title;

    /**
     * Initializes a new instance of the {@code InlineImageSyntaxNode} object.
     * 
     * @param tree
     *            the tree
     * @param contentOpening
     *            content opening
     * @param contentClosing
     *            content closing
     * @param declarationOpening
     *            declaration opening
     * @param destination
     *            destination
     * @param title
     *            title
     * @param declarationClosing
     *            declaration closing
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken,LinkDestinationSyntaxNode,LinkTitleSyntaxNode,MarkdownSyntaxToken)")
    private InlineImageSyntaxNode(MarkdownSyntaxTree tree, MarkdownSyntaxToken contentOpening,
                                  MarkdownSyntaxToken contentClosing, MarkdownSyntaxToken declarationOpening,
                                  LinkDestinationSyntaxNode destination, LinkTitleSyntaxNode title, MarkdownSyntaxToken declarationClosing)
    {
        // The parameter order matches the order writeComponentsTo writes the parts, with the child
        // nodes written between contentOpening and contentClosing.
        super(tree);
        this.contentOpening = contentOpening;
        this.contentClosing = contentClosing;
        this.declarationOpening = declarationOpening;
        this.destination = destination;
        this.title = title;
        this.declarationClosing = declarationClosing;
    }

    /**
     * Creates the instance.
     * 
     * @param tree
     *            the tree
     * @param contentOpening
     *            content opening
     * @param contentClosing
     *            content closing
     * @param declarationOpening
     *            declaration opening
     * @param destination
     *            destination
     * @param title
     *            title
     * @param declarationClosing
     *            declaration closing
     * @return the inline image syntax node
     */
    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken,LinkDestinationSyntaxNode,LinkTitleSyntaxNode,MarkdownSyntaxToken)")
    public static InlineImageSyntaxNode createInstance(MarkdownSyntaxTree tree,
                                                       MarkdownSyntaxToken contentOpening,
                                                       MarkdownSyntaxToken contentClosing,
                                                       MarkdownSyntaxToken declarationOpening,
                                                       LinkDestinationSyntaxNode destination,
                                                       LinkTitleSyntaxNode title,
                                                       MarkdownSyntaxToken declarationClosing)
    {
        // Nothing is validated here; because writeComponentsTo dereferences every part, callers
        // must pass non-null parts for the node to be writable.
        return new InlineImageSyntaxNode(tree, contentOpening, contentClosing, declarationOpening, destination, title,
                declarationClosing);
    }

    /**
     * Accepts the given visitor. Calls an appropriate {@code .visit()} method for this node in the {@code visitor}.
     *
     * @param visitor A visitor that has its visit method called.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(documented = true, match = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.Accept(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.Accept", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.Accept(MarkdownSyntaxVisitor)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor)
    {
        // Double dispatch: the compile-time type of this selects the visit overload for
        // InlineImageSyntaxNode.
        visitor.visit(this);
    }

    /**
     * Writes the components to.
     * 
     * @param writer
     *            the writer
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer)
    {
        // The sequence follows the image's source layout: content opening, alt children, content
        // closing, declaration opening, destination, title, declaration closing.
        this.contentOpening.writeTo(writer);
        // Alt content children are written between the two content tokens, in child order.
        this.getChildren().writeComponentsTo(writer);
        this.contentClosing.writeTo(writer);
        this.declarationOpening.writeTo(writer);
        this.destination.writeTo(writer);
        // title is written without a null check, like every other part, so it must be present for
        // this method to complete.
        this.title.writeTo(writer);
        this.declarationClosing.writeTo(writer);
    }

    /**
     * Gets the destination.
     *
     */
    @PreservedMember
    @ApiMember
    @DocReference(documented = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", overloadRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.GetDestination", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.GetDestination", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.GetDestination()")
    public final LinkDestinationSyntaxNode getDestination()
    {
        return this.destination;
    }

    /**
     * Gets the title.
     *
     */
    @PreservedMember
    @ApiMember
    @DocReference(documented = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", overloadRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.GetTitle", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.GetTitle", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.GetTitle()")
    public final LinkTitleSyntaxNode getTitle()
    {
        return this.title;
    }

    /**
     * Gets the alt text.
     *
     */
    @PreservedMember
    @ApiMember
    @DocReference(documented = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", overloadRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.GetAltText", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.GetAltText", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineImageSyntaxNode.GetAltText()")
    public final String getAltText()
    {
        // With SyntaxNodeFilter.ANY the iterator offers every node it reaches, and the selection
        // happens in the loop below.
        NodeIterator walker = new NodeIterator(this, SyntaxNodeFilter.ANY);
        try
        {
            // Matching nodes are appended in the order the iterator yields them.
            MarkdownWriter writer = new MarkdownWriter(new StringBuilderWriter());
            MarkdownSyntaxNode node;
            // nextNode returns null once the walk is finished, which ends the loop.
            while ((node = walker.nextNode()) != null)
            {
                // Only plain text, whitespace and line breaks contribute, so alt content made of a
                // text node, some other node and another text node yields just the two texts
                // written together.
                if (TypeHelper.isOfType(node, TextSyntaxNode.class)
                        || TypeHelper.isOfType(node, WhitespaceSyntaxNode.class)
                        || TypeHelper.isOfType(node, LineBreakSyntaxNode.class))
                {
                    node.writeTo(writer);

                }
            }
            // The text is read before the finally block runs.
            return writer.toString();
        } finally
        {
            if (walker != null)
            {
                // The iterator is disposed on every exit, including when a writeTo call throws.
                walker.dispose();
            }
        }
    }
}
