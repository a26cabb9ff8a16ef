/*
 * Models a fenced code block as an opening token, an optional info text node, child nodes for the
 * body, and an optional closing token that setClosingTag can attach after construction. Both
 * constructors are private, so instances come from the static createInstance factories.
 * writeComponentsTo writes the parts back in source order and skips whichever token or info node
 * is null. getContent rebuilds the body text from the direct children, removing at the start of
 * each line as much whitespace as the opening token's shortest whitespace child holds. getInfo
 * returns the trimmed info text, or an empty string when there is none.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringBuilderWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class FencedCodeBlockSyntaxNode.
 * 
 * @see MarkdownNodeBase
 */
@PreservedMember
@ApiMember
@DocReference(documented = true, match = "origin", alias = "", overloadRef = "", nameRef = "", signatureRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode")
public class FencedCodeBlockSyntaxNode extends BlockSyntaxNode
{

    /**
     * field info.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.info")
    private final TextSyntaxNode info;
    /**
     * field opening.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.opening")
    private final MarkdownSyntaxToken opening;
    /**
     * field closing.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.closing")
    private MarkdownSyntaxToken closing;

    /**
     * Initializes a new instance of the {@code FencedCodeBlockSyntaxNode} object.
     * 
     * @param tree
     *            the tree
     * @param opening
     *            the opening
     * @param info
     *            the info
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,TextSyntaxNode)")
    private FencedCodeBlockSyntaxNode(MarkdownSyntaxTree tree, MarkdownSyntaxToken opening, TextSyntaxNode info)
    {
        // Delegates with a null closing token; writeComponentsTo and getClosingTag both accept a
        // null closing, so a block with no closing fence can be represented.
        this(tree, opening, info, null);
    }

    /**
     * Initializes a new instance of the {@code FencedCodeBlockSyntaxNode} object.
     * 
     * @param tree
     *            the tree
     * @param opening
     *            the opening
     * @param info
     *            the info
     * @param closing
     *            the closing
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)")
    private FencedCodeBlockSyntaxNode(MarkdownSyntaxTree tree, MarkdownSyntaxToken opening, TextSyntaxNode info,
                                      MarkdownSyntaxToken closing)
    {
        // The tree goes to the base classes, and the parts are stored as given, with no null
        // checks.
        super(tree);
        this.opening = opening;
        this.info = info;
        // closing is the only non-final part, because setClosingTag may replace it after
        // construction.
        this.closing = closing;
    }

    /**
     * Creates the instance.
     * 
     * @param tree
     *            the tree
     * @param opening
     *            the opening
     * @param info
     *            the info
     * @return the fenced code block syntax node
     */
    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,TextSyntaxNode)")
    public static FencedCodeBlockSyntaxNode createInstance(MarkdownSyntaxTree tree, MarkdownSyntaxToken opening,
                                                           TextSyntaxNode info)
    {
        // Leaves closing null; the closing fence can be supplied later through setClosingTag.
        return FencedCodeBlockSyntaxNode.createInstance(tree, opening, info, null);
    }

    /**
     * Creates the instance.
     * 
     * @param tree
     *            the tree
     * @param opening
     *            the opening
     * @param info
     *            the info
     * @param closing
     *            the closing
     * @return the fenced code block syntax node
     */
    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)")
    public static FencedCodeBlockSyntaxNode createInstance(MarkdownSyntaxTree tree, MarkdownSyntaxToken opening,
                                                           TextSyntaxNode info, MarkdownSyntaxToken closing)
    {
        // Arguments are stored unchecked; getContent reads opening without a null test, so it
        // requires a non-null opening.
        return new FencedCodeBlockSyntaxNode(tree, opening, info, closing);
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
    @DocReference(documented = true, match = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.Accept(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.Accept", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.Accept(MarkdownSyntaxVisitor)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor)
    {
        // Double dispatch: the compile-time type of this selects the visit overload for
        // FencedCodeBlockSyntaxNode.
        visitor.visit(this);
    }

    /**
     * Writes the block back in source order: opening token, info node, body children, closing
     * token. A null opening, info or closing is skipped, so a block without a closing token is
     * written with no trailing fence.
     */
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(documented = true, match = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.WriteComponentsTo(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.WriteComponentsTo", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.WriteComponentsTo(MarkdownTextWriter)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    @Override
    protected void writeComponentsTo(MarkdownWriter writer)
    {
        if (this.opening != null)
        {
            this.opening.writeTo(writer);
        }
        if (this.info != null)
        {
            this.info.writeTo(writer);
        }
        // Body children go between the info node and the closing token so the output order matches
        // the source text.
        this.getChildren().writeComponentsTo(writer);
        if (this.closing != null)
        {
            this.closing.writeTo(writer);
        }
    }

    /**
     * Gets the opening tag.
     *
     */
    @PreservedMember
    @ApiMember
    @DocReference(documented = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", overloadRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.GetOpeningTag", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.GetOpeningTag", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.GetOpeningTag()")
    public final MarkdownSyntaxToken getOpeningTag()
    {
        return this.opening;
    }

    /**
     * Gets the closing tag.
     *
     */
    @PreservedMember
    @ApiMember
    @DocReference(documented = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", overloadRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.GetClosingTag", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.GetClosingTag", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.GetClosingTag()")
    public final MarkdownSyntaxToken getClosingTag()
    {
        // Null when no closing token was given or when setClosingTag was called with null.
        return this.closing;
    }

    /**
     * Gets the info.
     *
     */
    @PreservedMember
    @ApiMember
    @DocReference(documented = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", overloadRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.GetInfo", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.GetInfo", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.GetInfo()")
    public final String getInfo()
    {
        // A missing info node gives an empty string rather than null, so callers can compare the
        // result directly.
        if (this.info == null)
        {
            return "";
        }
        // Only the returned string is trimmed; the stored node keeps its raw text, so
        // writeComponentsTo still reproduces the original spacing.
        return Strings.trim(this.info.getValue());
    }

    /**
     * Gets the content.
     *
     */
    @PreservedMember
    @ApiMember
    @DocReference(documented = true, match = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", overloadRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.GetContent", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.GetContent", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.GetContent()")
    public final String getContent()
    {
        // Output collects in an in-memory writer that the finally block disposes whether the loop
        // completes or throws.
        MarkdownWriter writer = new MarkdownWriter(new StringBuilderWriter());
        try
        {
            // Only direct children are visited, through getFirstChild and getNextSibling; deeper
            // descendants are written as part of their parent node.
            MarkdownSyntaxNode node = this.getFirstChild();
            // True before the first node and again after each line break met outside a line start;
            // only while it is true is leading whitespace trimmed.
            boolean atLineStart = true;
            // Indentation of the opening fence; it is stripped from the start of each content line.
            final int indent = Enumerable
                    .min(WhitespaceSyntaxNode.class, this.opening.getChildren(), new AsyncFunc1<WhitespaceSyntaxNode, Integer>()
            {
                @Override
                public Integer invoke(WhitespaceSyntaxNode whitespace)
                {
                    // The span length of each whitespace child is compared, and the smallest
                    // becomes indent, so spans of 2 and 4 give an indent of 2.
                    return whitespace.getSpan().getLength();
                }
            });
            // The walk ends when getNextSibling returns null; an empty body skips the loop
            // entirely.
            while (node != null)
            {
                if (atLineStart)
                {
                    // asType yields null for a node that is not whitespace, which sends that node
                    // to the else branch.
                    WhitespaceSyntaxNode whitespace = TypeHelper.<WhitespaceSyntaxNode> asType(node, WhitespaceSyntaxNode.class);
                    if (whitespace != null)
                    {
                        // A longer run keeps only its excess: with indent 2 and a 5-character run
                        // starting at offset 10, the span starting at 12 with length 3 is copied
                        // from the source text.
                        if (whitespace.getSpan().getLength() > indent)
                        {
                            writer.write(whitespace.getSource().toString(
                                    new TextSpan(whitespace.getSpan().getStart() + indent, whitespace.getSpan().getLength() - indent)));
                        } else if (TypeHelper.isOfType(whitespace.getNextSibling(), LineBreakSyntaxNode.class))
                        {
                            // A run no longer than the indent is dropped, except when it alone
                            // fills the line, that is, when the next sibling is a line break; then
                            // a single space is written instead. Under indent 2, two spaces before
                            // text produce a line that starts directly with the text.
                            writer.write(' ');
                        }
                    } else
                    {
                        // A first node that is not whitespace is copied unchanged.
                        node.writeTo(writer);
                    }
                    // The flag clears after the first node of a line, whatever it was, so at most
                    // one node per line is trimmed.
                    atLineStart = false;
                } else
                {
                    // A line break re-arms trimming for the node that follows it, and the break
                    // itself is still written.
                    if (TypeHelper.isOfType(node, LineBreakSyntaxNode.class))
                    {
                        atLineStart = true;
                    }
                    node.writeTo(writer);
                }
                node = node.getNextSibling();
            }
            // The text is read before the finally block disposes the writer.
            return writer.toString();
        } finally
        {
            if (writer != null)
            {
                writer.dispose();
            }
        }
    }

    /**
     * Sets the closing tag.
     *
     * @param closing The closing tag.
     */
    @ApiType
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.FencedCodeBlockSyntaxNode.WithClosingTag(MarkdownSyntaxToken)")
    public final void setClosingTag(MarkdownSyntaxToken closing)
    {
        // Replaces any earlier closing token, null included; later calls to writeComponentsTo and
        // getClosingTag see the new value.
        this.closing = closing;
    }
}
