/*
 * Steps through the nodes under a root in document order, one at a time, forward or backward. The
 * position is a reference node plus a flag that tells whether the iterator sits before or after
 * that node. nextNode and previousNode delegate to next and previous, which pull raw candidates
 * from an internal TreeWalkerImpl and test them with this iterator's own filter through
 * acceptNode2. Only an accepted candidate updates the position. The nested NodeIteratorCollection
 * lets a node removal move an iterator's position out of the removed subtree, and releaseResources
 * takes the iterator out of its document's iterators list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.extensions2.NodeExtensions;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(reference = "T:Aspose.Html.Dom.Traversal.NodeIterator")
@ApiType
public class NodeIteratorImpl extends Traversal implements INodeIterator, Disposable {
    /**
     * Supplies raw candidates in document order. It keeps its own current node, which advances
     * with each nextNode or previousNode call it answers.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Traversal.NodeIterator.walker")
    private ITreeWalker walker;
    /**
     * True when the iterator sits before referenceNode, so the next forward step tests
     * referenceNode itself; false when it sits after it.
     */
    private boolean pointerBeforeReferenceNode;
    /**
     * The last node returned, or the root before any step; cleared on disposal.
     */
    private Node referenceNode;

    @Override
    @ApiOverride
    @DocReference(reference = "P:Aspose.Html.Dom.Traversal.NodeIterator.PointerBeforeReferenceNode")
    @ApiMember
    public final boolean getPointerBeforeReferenceNode() {
        return this.pointerBeforeReferenceNode;
    }

    @ApiOverride
    @DocReference(reference = "P:Aspose.Html.Dom.Traversal.NodeIterator.PointerBeforeReferenceNode")
    @ApiMember
    private void setPointerBeforeReferenceNode(boolean value) {
        this.pointerBeforeReferenceNode = value;
    }

    @Override
    @ApiOverride
    @DocReference(reference = "P:Aspose.Html.Dom.Traversal.NodeIterator.ReferenceNode")
    @ApiMember
    public final Node getReferenceNode() {
        return this.referenceNode;
    }

    @ApiOverride
    @DocReference(reference = "P:Aspose.Html.Dom.Traversal.NodeIterator.ReferenceNode")
    @ApiMember
    private void setReferenceNode(Node value) {
        this.referenceNode = value;
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.NodeIterator.#ctor(Node,long,INodeFilter)")
    public NodeIteratorImpl(Node root, long whatToShow, INodeFilter filter) {
        super(root, whatToShow, filter);
        // Starting before the root makes the first nextNode call test the root itself before
        // anything under it.
        setReferenceNode(root);
        setPointerBeforeReferenceNode(true);
        // The walker shares root and whatToShow but gets NodeFilter.Any instead of filter, so this
        // iterator's filter runs only in next and previous, once per candidate.
        this.walker = new TreeWalkerImpl(root, whatToShow, NodeFilter.Any);
    }

    /**
     * Has no effect; taking the iterator out of its document happens in releaseResources.
     */
    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.NodeIterator.Detach()")
    public final void detach() {
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.NodeIterator.Dispose(bool)")
    protected void releaseResources(boolean disposing) {
        // Unregisters from the document while getRoot() is still set; the base call afterwards
        // clears the root and the filter.
        if (disposing) {
            setReferenceNode(null);
            if (getRoot() != null) {
                getRoot().nodeDocument.getIterators().removeItem(this);
            }
        }
        super.releaseResources(disposing);
    }

    /**
     * Reports the INodeIterator interface type rather than this class.
     */
    @Override
    @ApiMethod
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.NodeIterator.GetPlatformType()")
    @ApiMember
    public RuntimeType getPlatformType() {
        return TypeHelper.typeOf(INodeIterator.class);
    }

    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.NodeIterator.Next()")
    @ApiField
    private Node next() {
        // Works on local copies so that the stored position changes only when a node is accepted;
        // returning null leaves it as it was.
        Node originRef = getReferenceNode();
        boolean originPointer = getPointerBeforeReferenceNode();
        Node candidate = originRef;
        boolean pointer = originPointer;
        while (true) {
            // When the iterator sits after the reference node, the walker supplies the candidate.
            // When it sits before, the reference node is tested first and the pointer flips.
            // Example: a fresh iterator has reference root and pointer true, so the first call
            // tests the root and, if accepted, returns it with the pointer false.
            if (!pointer) {
                candidate = this.walker.nextNode();
                if (candidate == null) {
                    return null;
                }
            } else {
                pointer = false;
            }
            // Reject (2) and skip (3) are treated alike: the loop just takes the next candidate.
            int result = acceptNode2(candidate);
            if (1 == result) {
                Node modelRefToCandidate = candidate;
                setReferenceNode(modelRefToCandidate);
                // pointer is false on every path that reaches here, leaving the iterator after the
                // returned node.
                setPointerBeforeReferenceNode(pointer);
                return modelRefToCandidate;
            }
        }
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.NodeIterator.NextNode()")
    public final Node nextNode() {
        Node model = next();
        return model;
    }

    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.NodeIterator.Previous()")
    @ApiField
    private Node previous() {
        // Mirror of next: when the iterator sits after the reference node, that node is tested
        // first and the pointer flips to before. Example: right after nextNode returned X,
        // previousNode returns X again, with the pointer now before it.
        Node originRef = getReferenceNode();
        boolean originPointer = getPointerBeforeReferenceNode();
        Node candidate = originRef;
        boolean pointer = originPointer;
        while (true) {
            if (pointer) {
                candidate = this.walker.previousNode();
                if (candidate == null) {
                    return null;
                }
            } else {
                pointer = true;
            }
            int result = acceptNode2(candidate);
            if (1 == result) {
                Node modelRefToCandidate = candidate;
                setReferenceNode(modelRefToCandidate);
                // pointer is true on every path that reaches here, leaving the iterator before the
                // returned node.
                setPointerBeforeReferenceNode(pointer);
                return modelRefToCandidate;
            }
        }
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.NodeIterator.PreviousNode()")
    public final Node previousNode() {
        Node model = previous();
        return model;
    }

    /**
     * Holds iterators whose positions onRemove adjusts when a node is removed.
     */
    @ApiMember
    @DocReference(reference = "T:Aspose.Html.Dom.Traversal.NodeIterator.NodeIteratorCollection")
    public static class NodeIteratorCollection extends List2<NodeIteratorImpl> {
        // Moves the reference node of iterators in the removed node's document out of the removed subtree
        @ApiMember
        @DocReference(reference = "M:Aspose.Html.Dom.Traversal.NodeIterator.NodeIteratorCollection.OnRemove(Node)")
        public final void onRemove(Node node) {
            for (NodeIteratorImpl item : this) {
                // Only iterators rooted in the removed node's document are affected.
                if (item.getRoot().nodeDocument == node.nodeDocument) {
                    // Removing the iterator's root ends the method without moving anything.
                    if (node == item.getRoot()) {
                        return;
                    }
                    Node originRef = item.getReferenceNode();
                    // A reference node outside the removed subtree needs no change, and the method
                    // returns.
                    if (NodeExtensions.isDescendantOf(originRef, node)) {
                        // When the iterator sits before the reference node, it advances with
                        // nextNode past every node in the removed subtree; the first node outside
                        // the subtree becomes the reference node.
                        if (item.getPointerBeforeReferenceNode()) {
                            Node candidate = item.nextNode();
                            while (candidate != null && NodeExtensions.isDescendantOf(candidate, node)) {
                                candidate = item.nextNode();
                            }
                            if (candidate != null) {
                                item.setReferenceNode(candidate);
                                return;
                            }
                            // No node follows the subtree, so the iterator is placed after the
                            // fallback node chosen below.
                            item.setPointerBeforeReferenceNode(false);
                        }
                        // The fallback is the removed node's previous sibling, or its parent when
                        // it has no previous sibling.
                        Node previousSibling = node.getPreviousSibling();
                        if (previousSibling == null) {
                            item.setReferenceNode(node.getParentNode());
                        } else {
                            item.setReferenceNode(node.getPreviousSibling());
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
