/*
 * Declares the navigation contract a tree walker exposes to the DOM binding layer: a settable
 * current node, plus moves to the first or last child, the next or previous sibling, the parent,
 * and the next or previous node in document order. The name attributes give each member its
 * script-visible name, such as currentNode or nextSibling. In TreeWalkerImpl, each move starts
 * from the current node and tests candidates through the inherited acceptNode2. On success the
 * found node becomes the new current node. A failed move returns null and leaves the current node
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Implementations in this package take root, whatToShow and filter from the Traversal base.
 * NodeIteratorImpl builds one of these internally, over the same root and whatToShow, to supply
 * its raw candidates.
 */
@DOMNameAttribute(name = "TreeWalker")
@PreservedMember
@DOMObjectAttribute
@ApiMember
@DocReference(enabled = true, matchKind = "origin", alias = "", remark = "", truncatedMatch = "", parameterlessMatch = "", reference = "T:Aspose.Html.Dom.Traversal.ITreeWalker")
public interface ITreeWalker extends ITraversal, Disposable {
    /**
     * Returns the node the walker is positioned on; TreeWalkerImpl starts it at the root passed to
     * its constructor.
     */
    @DOMNameAttribute(name = "currentNode")
    @PreservedMember
    @ApiOverride
    @DocReference(enabled = true, matchKind = "origin", alias = "", remark = "", truncatedMatch = "", parameterlessMatch = "", reference = "P:Aspose.Html.Dom.Traversal.ITreeWalker.CurrentNode")
    Node getCurrentNode();

    /**
     * Repositions the walker directly; TreeWalkerImpl stores the value as given, and every later
     * move starts from it.
     */
    @DOMNameAttribute(name = "currentNode")
    @PreservedMember
    @ApiOverride
    @DocReference(enabled = true, matchKind = "origin", alias = "", remark = "", truncatedMatch = "", parameterlessMatch = "", reference = "P:Aspose.Html.Dom.Traversal.ITreeWalker.CurrentNode")
    void setCurrentNode(Node val);

    /**
     * Moves to the first visible child of the current node, searching inside skipped children;
     * returns null when there is none.
     */
    @DOMNameAttribute(name = "firstChild")
    @PreservedMember
    @DocReference(enabled = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", remark = "", truncatedMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.FirstChild", parameterlessMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.FirstChild", reference = "M:Aspose.Html.Dom.Traversal.ITreeWalker.FirstChild()")
    Node firstChild();

    /**
     * Mirror of firstChild, scanning from the last child backwards.
     */
    @DOMNameAttribute(name = "lastChild")
    @PreservedMember
    @DocReference(enabled = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", remark = "", truncatedMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.LastChild", parameterlessMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.LastChild", reference = "M:Aspose.Html.Dom.Traversal.ITreeWalker.LastChild()")
    Node lastChild();

    /**
     * Moves to the next accepted node in document order inside the root's subtree; the descendants
     * of a rejected node are not visited.
     */
    @DOMNameAttribute(name = "nextNode")
    @PreservedMember
    @DocReference(enabled = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", remark = "", truncatedMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.NextNode", parameterlessMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.NextNode", reference = "M:Aspose.Html.Dom.Traversal.ITreeWalker.NextNode()")
    Node nextNode();

    /**
     * Moves to the next accepted sibling, possibly entering the children of skipped siblings;
     * returns null when positioned on the root.
     */
    @DOMNameAttribute(name = "nextSibling")
    @PreservedMember
    @DocReference(enabled = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", remark = "", truncatedMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.NextSibling", parameterlessMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.NextSibling", reference = "M:Aspose.Html.Dom.Traversal.ITreeWalker.NextSibling()")
    Node nextSibling();

    /**
     * Moves to the nearest accepted ancestor, never going above the root.
     */
    @DOMNameAttribute(name = "parentNode")
    @PreservedMember
    @DocReference(enabled = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", remark = "", truncatedMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.ParentNode", parameterlessMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.ParentNode", reference = "M:Aspose.Html.Dom.Traversal.ITreeWalker.ParentNode()")
    Node parentNode();

    /**
     * Moves to the previous accepted node in document order: the deepest last descendant of an
     * earlier sibling, or else an ancestor.
     */
    @DOMNameAttribute(name = "previousNode")
    @PreservedMember
    @DocReference(enabled = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", remark = "", truncatedMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.PreviousNode", parameterlessMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.PreviousNode", reference = "M:Aspose.Html.Dom.Traversal.ITreeWalker.PreviousNode()")
    Node previousNode();

    /**
     * Mirror of nextSibling, moving toward earlier siblings.
     */
    @DOMNameAttribute(name = "previousSibling")
    @PreservedMember
    @DocReference(enabled = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", remark = "", truncatedMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.PreviousSibling", parameterlessMatch = "M:Aspose.Html.Dom.Traversal.ITreeWalker.PreviousSibling", reference = "M:Aspose.Html.Dom.Traversal.ITreeWalker.PreviousSibling()")
    Node previousSibling();
}
