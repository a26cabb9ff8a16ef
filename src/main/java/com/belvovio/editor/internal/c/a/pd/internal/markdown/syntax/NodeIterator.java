/*
 * Provides a filtered, two-way iterator over a markdown syntax subtree. A TreeWalker built with
 * the ANY filter moves through every node under the root. next and previous apply this iterator's
 * acceptNode check and pass over any node not answered with 1. The position is a reference node
 * plus a flag saying whether the pointer sits before or after it. Both start at the root with the
 * pointer before it, change only when a node is found, and the reference is cleared on disposal.
 * nextNode and previousNode are the public entry points to next and previous.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Provides iterator used to traverse a syntax tree linearly.
 */
@DocReference(ported = true, matching = "origin", note = "", ctorRef = "", ctorSig = "", ctorSigFull = "", docId =
        "T:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator")
@PreservedMember
@ApiMember
public class NodeIterator extends Traversal implements Disposable {

    /**
     * Walks every node under the root without filtering, so acceptance is decided once, in next
     * and previous, and not by the walker as well.
     */
    @ApiField
    @FieldMarker
    @DocReference(docId = "F:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.walker")
    private final TreeWalker walker;

    /**
     * The last node returned, or the root before the first call; set to null when disposed with
     * disposing true.
     */
    private MarkdownSyntaxNode referenceNode;
    /**
     * True when the pointer sits before referenceNode, so the next call to next examines
     * referenceNode itself instead of advancing.
     */
    private boolean pointerBeforeReferenceNode;

    /**
     * Initializes a new instance of the {@link NodeIterator} class with the specified <see cref="MarkdownSyntaxNode"/>.
     *
     * @param root   The root node used for enumeration.
     * @param filter Specifies which root nodes to include in enumeration.
     */
    @ApiType
    @DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.#ctor(MarkdownSyntaxNode,MarkdownSyntaxNodeFilter)")
    public NodeIterator(MarkdownSyntaxNode root, SyntaxNodeFilter filter) {
        super(root, filter);
        // Starting before the root means the first next call tests the root itself before it moves
        // the walker.
        setRoot(root);
        setPointerBeforeReferenceNode(true);
        walker = new TreeWalker(root, SyntaxNodeFilter.ANY);
    }

    /**
     * Gets reference node.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(ported = true, matching = "origin", note = "", ctorRef = "", ctorSig = "", ctorSigFull = "", docId =
            "P:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.ReferenceNode")
    public final MarkdownSyntaxNode getReferenceNode() {
        return referenceNode;
    }

    /**
     * Setter for {@link #getReferenceNode} property.
     *
     * @param referenceNode Reference node property value.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(ported = true, matching = "origin", note = "", ctorRef = "", ctorSig = "", ctorSigFull = "", docId =
            "P:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.ReferenceNode")
    private void setRoot(MarkdownSyntaxNode referenceNode) {
        // Stores referenceNode, the iterator's position. Callers pass the root at construction,
        // each node found by next or previous afterwards, and null on disposal.
        this.referenceNode = referenceNode;
    }

    /**
     * Gets pointer before reference node property value. With <see langword="true"/> the pointer will be pointed before root node.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(ported = true, matching = "origin", note = "", ctorRef = "", ctorSig = "", ctorSigFull = "", docId =
            "P:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.PointerBeforeReferenceNode")
    public final boolean getPointerBeforeReferenceNode() {
        return pointerBeforeReferenceNode;
    }

    /**
     * Setter for {@link #getPointerBeforeReferenceNode} property.
     *
     * @param pointerBeforeReferenceNode Pointer before reference node property value.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(ported = true, matching = "origin", note = "", ctorRef = "", ctorSig = "", ctorSigFull = "", docId =
            "P:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.PointerBeforeReferenceNode")
    private void setPointerBeforeReferenceNode(boolean pointerBeforeReferenceNode) {
        this.pointerBeforeReferenceNode = pointerBeforeReferenceNode;
    }

    /**
     * Returns the next {@link MarkdownSyntaxNode} in the iterator.
     */
    @PreservedMember
    @ApiMember
    @DocReference(ported = true, matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            note = "", ctorRef = "", ctorSig = "M:Aspose.Html.Toolkit.Markdown.Syntax" +
            ".NodeIterator.NextNode", ctorSigFull = "M:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.NextNode", docId =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.NextNode()")
    public final MarkdownSyntaxNode nextNode() {
        return next();
    }

    /**
     * Returns the previous {@link MarkdownSyntaxNode} in the iterator.
     */
    @PreservedMember
    @ApiMember
    @DocReference(ported = true, matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            note = "", ctorRef = "", ctorSig = "M:Aspose.Html.Toolkit.Markdown.Syntax" +
            ".NodeIterator.PreviousNode", ctorSigFull =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.PreviousNode", docId =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.PreviousNode()")
    public final MarkdownSyntaxNode previousNode() {
        return previous();
    }

    @PreservedMember
    @ApiMember
    @DocReference(ported = true, matching = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
            note = "", ctorRef = "", ctorSig = "M:Aspose.Html.Toolkit.Markdown.Syntax" +
            ".NodeIterator.Detach", ctorSigFull = "M:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.Detach", docId =
            "M:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.Detach()")
    public final void detach() {
    }

    /**
     * Returns the previous {@link MarkdownSyntaxNode} accepted by the filter, or null if there is no previous one.
     */
    @ApiField
    @DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.Previous()")
    private MarkdownSyntaxNode previous() {
        // Works on local copies of the position, so a search that runs off the start returns null
        // without writing a new position.
        MarkdownSyntaxNode result = getReferenceNode();
        boolean beforeNode = getPointerBeforeReferenceNode();

        do {
            // When the pointer is after the reference node, the first pass only flips the flag and
            // retests that same node. So right after next returned X, previous returns X again if
            // acceptNode still gives 1 for it.
            if (beforeNode) {
                result = walker.previous();
                if (result == null) {
                    return null;
                }
            } else {
                beforeNode = true;
            }
        } while (acceptNode(result) != 1);

        setRoot(result);
        setPointerBeforeReferenceNode(beforeNode);
        return result;
    }

    /**
     * Returns the next {@link MarkdownSyntaxNode} accepted by the filter, or <see langword="null"/> if there is no next one.
     */
    @ApiField
    @DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.Next()")
    private MarkdownSyntaxNode next() {
        // Mirrors previous. Starting before the reference node, the first pass flips the flag and
        // tests that node without moving the walker. On a fresh iterator the first call returns
        // the root if acceptNode gives 1; otherwise it advances the walker until a node gives 1 or
        // the walker returns null.
        MarkdownSyntaxNode result = getReferenceNode();
        boolean beforeNode = getPointerBeforeReferenceNode();
        do {
            if (!beforeNode) {
                result = walker.next();
                if (result == null) {
                    return null;
                }
            } else {
                beforeNode = false;
            }
        } while (acceptNode(result) != 1);

        // Only a found node is stored, with the pointer now after it, so a following previous call
        // starts by retesting it.
        setRoot(result);
        setPointerBeforeReferenceNode(beforeNode);
        return result;
    }

    /**
     * Clears the reference node when disposing.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(ported = true, matching = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            note = "", ctorRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator" +
            ".Dispose(#1)", ctorSig = "M:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.Dispose", ctorSigFull =
            "", docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.NodeIterator.Dispose(bool)")
    protected void disposeResources(boolean disposing) {
        // Drops the reference only when disposing is true, then lets the base class run its own
        // disposal.
        if (disposing) {
            setRoot(null);
        }

        super.disposeResources(disposing);
    }
}
