/*
 * Defines the common base for markdown list nodes and decides whether a list is tight. isTight
 * walks this list's subtree with a tree walker whose TightFilter is bound to this same list. The
 * list counts as loose when any node the walker returns comes after an empty line. Because the
 * filter compares against its own list by reference, blocks inside nested lists and block quotes
 * are kept out of the check. The walker is disposed on every exit from the walk.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents list of {@link ListItemSyntaxNode} elements.
 */
@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(ported = true, matching = "origin", note = "", ctorRef = "", ctorSig = "", ctorSigFull = "", docId =
        "T:Aspose.Html.Toolkit.Markdown.Syntax.ListSyntaxNode")
public abstract class ListNode extends BlockSyntaxNode3 {

    /**
     * Subclasses create list nodes through this constructor, which only hands the owning tree to
     * the block node base.
     */
    @PreservedMember
    @ConstructorMarker
    @DocReference(ported = true, matching = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            note = "", ctorRef = "M:Aspose.Html.Toolkit.Markdown.Syntax" +
            ".ListSyntaxNode.#ctor(#1)",
            ctorSig = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListSyntaxNode.#ctor", ctorSigFull =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.ListSyntaxNode.#ctor(MarkdownSyntaxTree)", docId =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.ListSyntaxNode.#ctor(MarkdownSyntaxTree)")
    protected ListNode(MarkdownSyntaxTree tree) {
        super(tree);
    }

    /**
     * Gets value indicating whether the list is displayed in a <em>tight</em> style.
     */
    @PreservedMember
    @ApiMember
    @DocReference(ported = true, matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            note = "", ctorRef = "", ctorSig = "M:Aspose.Html.Toolkit.Markdown.Syntax" +
            ".ListSyntaxNode.IsTight", ctorSigFull =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.ListSyntaxNode.IsTight", docId =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.ListSyntaxNode.IsTight()")
    public final boolean isTight() {
        // The walker starts at this list and uses a filter bound to this same list, so the filter
        // can tell this list apart from a nested one by identity.
        TreeWalker walker = getTree().createWalker(this, new TightFilter(this));
        try {
            boolean foundEmptyLine = false;
            MarkdownSyntaxNode node;
            while ((node = walker.next()) != null) {
                // Any node returned after an empty line makes the list loose. For the walk item,
                // empty line, item, this returns false on the second item.
                if (foundEmptyLine) {
                    return false;
                }
                if (TypeHelper.isInstance(node, EmptyLineSyntaxNode.class)) {
                    foundEmptyLine = true;
                }
            }
            // Reached when no node follows an empty line. That includes a walk that ends on an
            // empty line and a walk that returns no nodes at all.
            return true;
        } finally {
            // Runs both on the early false return and at the normal end, so the walker is released
            // either way.
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    @ApiField
    @DocReference(docId = "T:Aspose.Html.Toolkit.Markdown.Syntax.ListSyntaxNode.TightFilter")
    private static class TightFilter extends SyntaxNodeFilter {
        /**
         * The list whose tightness is being checked, compared by reference and not by content.
         */
        @ApiField
        @FieldMarker
        @DocReference(docId = "F:Aspose.Html.Toolkit.Markdown.Syntax.ListSyntaxNode.TightFilter.root")
        private final MarkdownSyntaxNode root;

        @ApiMember
        @DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListSyntaxNode.TightFilter.#ctor(MarkdownSyntaxNode)")
        public TightFilter(MarkdownSyntaxNode root) {
            this.root = root;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.ListSyntaxNode.TightFilter.AcceptNode(MarkdownSyntaxNode)")
        public short acceptNode(MarkdownSyntaxNode node) {
            // The list under test gets code 3 rather than the 1 given to accepted kinds, which
            // keeps it apart from its own blocks and from the code 2 used for excluded nodes.
            if (TypeHelper.isInstance(node, ListNode.class) && node == root) {
                return 3;
            }

            // ignore block, which parent list does not belongs to current list
            if (TypeHelper.isInstance(node.getParent(), ListNode.class) && node.getParent() != root) {
                return 2;
            }
            // Nodes directly inside a block quote get 2, so the quote's own blank lines are not
            // accepted by this filter.
            if (TypeHelper.isInstance(node.getParent(), BlockQuoteSyntaxNode.class)) {
                return 2;
            }

            // An empty line that is the last child of a list item gets 2, so a blank line ending
            // an item is not accepted. Empty lines in other positions can still be accepted.
            if (TypeHelper.isInstance(node, EmptyLineSyntaxNode.class)
                    && TypeHelper.isInstance(node.getParent(), ListItemSyntaxNode.class)
                    && node.getParent().getLastChild() == node) {
                return 2;
            }

            // only the listed block kinds are accepted
            return TypeHelper.isInstance(node, BlockQuoteSyntaxNode.class)
                    || TypeHelper.isInstance(node, ListItemSyntaxNode.class)
                    || TypeHelper.isInstance(node, AtxHeadingSyntaxNode.class)
                    || TypeHelper.isInstance(node, FencedCodeBlockSyntaxNode.class)
                    || TypeHelper.isInstance(node, IndentedCodeBlockSyntaxNode.class)
                    || TypeHelper.isInstance(node, SetextHeadingSyntaxNode.class)
                    || TypeHelper.isInstance(node, ParagraphNode.class)
                    || TypeHelper.isInstance(node, EmptyLineSyntaxNode.class)
                    || TypeHelper.isInstance(node, ListNode.class)
                    ? (short) 1 : (short) 2;
        }
    }
}
