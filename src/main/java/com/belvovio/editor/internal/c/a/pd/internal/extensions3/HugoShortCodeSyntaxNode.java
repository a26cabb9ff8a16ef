package com.belvovio.editor.internal.c.a.pd.internal.extensions3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineContainerSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxTree;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownWriter;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.NodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.SyntaxNodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.WhitespaceSyntaxNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents Hugo ShortCode shortcode.
 */
@PreservedMember
@ApiMember
@DocReference(matched = true, matchKind = "origin", remarks = "", countedSignature = "", memberName = "", fullSignature = "", signature = "T:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode")
public class HugoShortCodeSyntaxNode extends InlineContainerSyntaxNode {
    /**
     * Show short code parameters filter.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(signature = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.ShowShortCodeParameters")
    private static final ShortCodeParameterFilter showShortCodeParameters = new ShortCodeParameterFilter();
    /**
     * Closing token.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.closing")
    private final MarkdownSyntaxToken closing;
    /**
     * Closing mark token; {@code null} unless this is an end tag.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.closingMark")
    private final MarkdownSyntaxToken closingMark;
    /**
     * Opening token.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.opening")
    private final MarkdownSyntaxToken opening;

    /**
     * Initializes a new instance of the HugoShortCodeSyntaxNode class.
     *
     * @param syntaxTree  Tree to which this node belongs.
     * @param opening     Opening token.
     * @param closingMark Closing mark token.
     * @param closing     Closing token.
     */
    @ApiField
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.#ctor(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    private HugoShortCodeSyntaxNode(MarkdownSyntaxTree syntaxTree, MarkdownSyntaxToken opening, MarkdownSyntaxToken closingMark,
                                    MarkdownSyntaxToken closing) {
        // closingMark may be null, and that alone makes isEndTag() false. opening and closing are
        // written unconditionally, so they must not be null.
        super(syntaxTree);
        this.opening = opening;
        this.closingMark = closingMark;
        this.closing = closing;
    }


    /**
     * Creates a new instance of the HugoShortCodeSyntaxNode class.
     *
     * @param syntaxTree  Tree to which this node belongs.
     * @param opening     Opening token.
     * @param closingMark Closing mark token.
     * @param closing     Closing token.
     * @return A new instance of the HugoShortCodeSyntaxNode class.
     */
    @ApiType
    @ApiStatic
    @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxToken,MarkdownSyntaxToken,MarkdownSyntaxToken)")
    public static HugoShortCodeSyntaxNode createInstance(MarkdownSyntaxTree syntaxTree, MarkdownSyntaxToken opening, MarkdownSyntaxToken closingMark,
                                                         MarkdownSyntaxToken closing) {
        // The constructor is private, so this factory is the only way to create the node. Each
        // call returns a new instance.
        return new HugoShortCodeSyntaxNode(syntaxTree, opening, closingMark, closing);
    }

    /**
     * Validates that syntax node can be added as a child for Hugo ShortCode syntax.
     *
     * @param node The syntax node.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", countedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.PreInsertionValidity(#1)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.PreInsertionValidity", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.PreInsertionValidity(MarkdownSyntaxNode)", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.PreInsertionValidity(MarkdownSyntaxNode)")
    protected void preInsertionValidity(MarkdownSyntaxNode node) {
        // Only parameter and whitespace nodes may become children. Whitespace is allowed so that
        // the spacing between parameters can sit in the child list and be written back out. Any
        // other node is rejected with an ArgumentException naming its type.
        if (!(TypeHelper.isInstanceOf(node, ShortCodeParameterSyntaxNode.class) || TypeHelper.isInstanceOf(node, WhitespaceSyntaxNode.class))) {
            throw new ArgumentException(Strings.format("The syntax node '{0}' can't be added as a child for Hugo ShortCode syntax.",
                    new Object[]{Equality.getType(node).getName()}));
        }
    }

    /**
     * Writes the opening token, the optional closing mark, the child nodes and
     * the closing token of the current syntax node to the supplied text writer.
     *
     * @param writer The text writer to which this syntax node will be flushed.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", countedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.WriteComponentsTo(#1)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.WriteComponentsTo", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.WriteComponentsTo(MarkdownTextWriter)", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
    protected void writeComponentsTo(MarkdownWriter writer) {
        // The output order is opening, optional closing mark, children, closing. For an end tag
        // the mark comes right after the opening, before any children.
        opening.writeTo(writer);

        // A null closing mark writes nothing, which is what a start tag produces.
        if (closingMark != null) {
            closingMark.writeTo(writer);
        }

        // The children include the whitespace nodes, so the spacing between parameters is written
        // as well as the parameters themselves.
        getChildNodes().writeTo(writer);

        closing.writeTo(writer);
    }

    /**
     * Indicates whether the node has a closing mark, i.e. is an end tag.
     */
    @PreservedMember
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", remarks = "", countedSignature = "", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.IsEndTag", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.IsEndTag", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.IsEndTag()")
    public final boolean isEndTag() {
        // The end-tag status depends only on whether a closing mark was given at creation.
        return closingMark != null;
    }

    /**
     * Gets the count of the Hugo ShortCode parameters.
     *
     * @return The count of the Hugo ShortCode parameters.
     */
    @PreservedMember
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", remarks = "", countedSignature = "", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.GetParametersCount", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.GetParametersCount", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.GetParametersCount()")
    public final int getParametersCount() {
        int count = 0;

        // The iterator uses the shared parameter filter, so whitespace children are not counted.
        // For example, a parameter, a space and a parameter give a count of 2. Each call walks the
        // children again.
        NodeIterator iterator = new NodeIterator(this, showShortCodeParameters);
        try {
            while (iterator.nextNode() != null) {
                count++;
            }
        } finally {
            // The iterator is disposed in finally, so it is released even if nextNode throws.
            if (iterator != null) {
                iterator.dispose();
            }
        }

        return count;
    }

    /**
     * Gets the parameter.
     *
     * @param index The parameter index.
     * @return Parameter syntax node.
     */
    @PreservedMember
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", countedSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.GetParameter(#1)", memberName = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.GetParameter", fullSignature = "", signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.GetParameter(int)")
    public final ShortCodeParameterSyntaxNode getParameter(int index) {
        // Negative indexes are rejected before any iteration. Together with the throw after the
        // loop, this limits valid indexes to 0 through getParametersCount() - 1.
        if (index < 0) {
            throw new ArgumentOutOfRangeException();
        }

        // Each call starts again from the first child, so reading every parameter by index walks
        // the children once per index.
        NodeIterator iterator = new NodeIterator(this, showShortCodeParameters);
        try {
            MarkdownSyntaxNode currentNode;
            while ((currentNode = iterator.nextNode()) != null) {
                // The index counts parameters, not child nodes. It is decremented only for nodes
                // the filter passes, so index 1 returns the second parameter even when whitespace
                // lies between the first and the second.
                if (index == 0) {
                    // The filter accepts only ShortCodeParameterSyntaxNode, and this cast relies
                    // on that.
                    return (ShortCodeParameterSyntaxNode) currentNode;
                } else {
                    index--;
                }
            }

        } finally {
            if (iterator != null) {
                iterator.dispose();
            }
        }

        // This is reached when the index is at or past the parameter count, and also for any index
        // when there are no parameters.
        throw new ArgumentOutOfRangeException();
    }

    /**
     * Provides filter to find and show ShortCode parameter syntax nodes.
     */
    @ApiField
    @DocReference(signature = "T:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.ShortCodeParameterFilter")
    private static class ShortCodeParameterFilter extends SyntaxNodeFilter {
        /**
         * Checks whether the node type matches Hugo ShortCode parameter syntax node type.
         *
         * @param n The syntax node to check.
         * @return The value of type short which specifies an acceptance result for a syntax node.
         */
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(signature = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.HugoShortCodeSyntaxNode.ShortCodeParameterFilter.AcceptNode(MarkdownSyntaxNode)")
        public short acceptNode(MarkdownSyntaxNode n) {
            // Parameter nodes get 1 and every other node gets 2. Both getParametersCount and
            // getParameter use this one stateless filter, so the count and the valid indexes
            // always agree.
            return (short) (TypeHelper.isInstanceOf(n, ShortCodeParameterSyntaxNode.class) ? 1 : 2);
        }

    }
}
