/*
 * Models an ordered markdown list node, built through a static factory around a private
 * constructor. It sends visitors to their ordered-list overload. Its insertion check admits only
 * empty lines and list items with ordered markers. The start number and the delimiter are both
 * read from the marker of its first child.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents an ordered list of {@link ListItemSyntaxNode} objects.
 */
@PreservedMember
@ApiMember
@DocReference(ported = true, matching = "origin", note = "", ctorRef = "", ctorSig = "", ctorSigFull = "", docId =
        "T:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode")
public class OrderedListNode extends ListNode {

    /**
     * Private, so code outside this class obtains instances through createInstance.
     */
    @ApiField
    @DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode.#ctor(MarkdownSyntaxTree)")
    private OrderedListNode(MarkdownSyntaxTree tree) {
        super(tree);
    }

    @ApiType
    @ApiStatic
    @DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode.CreateInstance(MarkdownSyntaxTree)")
    public static OrderedListNode createInstance(MarkdownSyntaxTree tree) {
        // Each call builds a new node bound to the given tree.
        return new OrderedListNode(tree);
    }

    /**
     * Dispatches a specific form of visitor.
     *
     * @param visitor The visitor to accept.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(ported = true, matching = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            note = "", ctorRef = "M:Aspose.Html.Toolkit.Markdown.Syntax" +
            ".OrderedListSyntaxNode.Accept(#1)",
            ctorSig = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode.Accept", ctorSigFull =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode.Accept(MarkdownSyntaxVisitor)", docId =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode.Accept(MarkdownSyntaxVisitor)")
    public void accept(MarkdownSyntaxVisitor visitor) {
        // Passing this as an OrderedListNode selects the visitor's ordered-list overload of visit.
        visitor.visit(this);
    }

    /**
     * Validates whether it is possible to insert <paramref name="node"/> as a child.
     *
     * @param node Node to insert.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(ported = true, matching = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            note = "", ctorRef = "M:Aspose.Html.Toolkit.Markdown.Syntax" +
            ".OrderedListSyntaxNode.PreInsertionValidity(#1)",
            ctorSig = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode.PreInsertionValidity", ctorSigFull =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode.PreInsertionValidity(MarkdownSyntaxNode)",
            docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode.PreInsertionValidity(MarkdownSyntaxNode)")
    protected void preInsertionValidity(MarkdownSyntaxNode node) {
        // Empty lines pass without further checks, wherever they are inserted.
        if (TypeHelper.isInstance(node, EmptyLineSyntaxNode.class)) {
            return;
        }

        // A null from tryCast means the node is not a list item, and it is refused with a
        // MarkdownException.
        ListItemSyntaxNode listItem = TypeHelper.tryCast(node, ListItemSyntaxNode.class);
        if (listItem == null) {
            throw MarkdownException.invalidSyntaxNode(node);
        }

        // A list item is refused too unless its marker is an OrderedListMarker, so items carrying
        // other marker kinds cannot join this list.
        if (!TypeHelper.isInstance(listItem.getMarker(), OrderedListMarker.class)) {
            throw MarkdownException.invalidSyntaxNode(node);
        }
    }

    /**
     * Gets starting number for the first list item.
     */
    @PreservedMember
    @ApiMember
    @DocReference(ported = true, matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            note = "", ctorRef = "", ctorSig = "M:Aspose.Html.Toolkit.Markdown.Syntax" +
            ".OrderedListSyntaxNode.GetStart", ctorSigFull =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode.GetStart", docId =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode.GetStart()")
    public final int getStart() {
        // firstOfType with MarkdownSyntaxNode takes the first child, or null when the list has
        // none. That child is cast to a list item and its ordered marker's index is returned. For
        // example, a first item with marker index 3 gives 3, and a list with no children gives 0.
        MarkdownSyntaxNode firstItem = Enumerable.firstOfType(MarkdownSyntaxNode.class, getChildren());
        return firstItem == null ? 0 : ((OrderedListMarker) ((ListItemSyntaxNode) firstItem).getMarker()).getIndex();
    }

    /**
     * Gets the delimiter used for markers of list items.
     */
    @PreservedMember
    @ApiMember
    @DocReference(ported = true, matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            note = "", ctorRef = "", ctorSig = "M:Aspose.Html.Toolkit.Markdown.Syntax" +
            ".OrderedListSyntaxNode.GetDelimiter", ctorSigFull =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode.GetDelimiter", docId =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.OrderedListSyntaxNode.GetDelimiter()")
    public final String getDelimiter() {
        // Uses the same lookup as getStart: the delimiter comes only from the first child's
        // ordered marker, and a list with no children yields Strings.EMPTY.
        MarkdownSyntaxNode firstItem = Enumerable.firstOfType(MarkdownSyntaxNode.class, getChildren());
        return firstItem == null ? Strings.EMPTY :
                ((OrderedListMarker) ((ListItemSyntaxNode) firstItem).getMarker()).getDelimiter();
    }
}
