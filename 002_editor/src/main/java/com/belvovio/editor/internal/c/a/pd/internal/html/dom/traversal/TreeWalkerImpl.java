/*
 * Moves a cursor over the subtree under a root and stops only on nodes that acceptNode2 accepts.
 * Every move starts from currentNode and tests candidates with acceptNode2. Only an accepted node
 * is stored as currentNode; otherwise the move returns null and the cursor stays put. A reject (2)
 * hides a node and its whole subtree, while a skip (3) hides only the node, so searches still look
 * inside it. firstChild and lastChild share traverseChildren, the two sibling moves share
 * traverseSiblings, and the root bounds every climb.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(reference = "T:Aspose.Html.Dom.Traversal.TreeWalker")
@ApiType
public class TreeWalkerImpl extends Traversal implements ITreeWalker, Disposable {
    /**
     * Cursor position; starts at the root and changes only through setCurrentNode and accepted
     * moves.
     */
    private Node currentNode;

    @Override
    @ApiOverride
    @DocReference(reference = "P:Aspose.Html.Dom.Traversal.TreeWalker.CurrentNode")
    @ApiMember
    public final Node getCurrentNode() {
        return this.currentNode;
    }

    @Override
    @ApiOverride
    @DocReference(reference = "P:Aspose.Html.Dom.Traversal.TreeWalker.CurrentNode")
    @ApiMember
    public final void setCurrentNode(Node value) {
        this.currentNode = value;
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.TreeWalker.#ctor(Node,long,INodeFilter)")
    public TreeWalkerImpl(Node root, long whatToShow, INodeFilter filter) {
        super(root, whatToShow, filter);
        setCurrentNode(root);
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.TreeWalker.FirstChild()")
    public final Node firstChild() {
        Node model = traverseChildren(this, true);
        return model;
    }

    /**
     * Reports the ITreeWalker interface type rather than this class.
     */
    @Override
    @ApiMethod
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.TreeWalker.GetPlatformType()")
    @ApiMember
    public Element2 getPlatformType() {
        return TypeHelper.getType(ITreeWalker.class);
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.TreeWalker.LastChild()")
    public final Node lastChild() {
        Node model = traverseChildren(this, false);
        return model;
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.TreeWalker.NextNode()")
    public final Node nextNode() {
        // Starting at 1 lets the first pass descend into the current node's children, whatever
        // verdict the current node itself would get.
        short result = 1;
        Node node = getCurrentNode();
        while (true) {
            // Descends to the first child unless the last tested node was rejected; a skipped node
            // keeps this path open, so its children are tested next.
            if (result != 2 && node.getFirstChild() != null) {
                Node childCandidate = node.getFirstChild();
                node = childCandidate;
                result = acceptNode2(node);
                if (1 == result) {
                    setCurrentNode(node);
                    return node;
                }
                continue;
            }
            // Climb up until an ancestor (or the node itself) has a following sibling
            for (Node currentCandidate = node; currentCandidate != null; currentCandidate = currentCandidate.getParentNode()) {
                // Reaching the root while climbing means the subtree is exhausted.
                if (currentCandidate == getRoot()) {
                    return null;
                }
                Node modelSiblings = currentCandidate.getNextSibling();
                if (modelSiblings != null) {
                    node = modelSiblings;
                    break;
                }
            }
            // Example: root R has children A (with child B) and C, and the filter rejects A. The
            // first pass tests A and gets 2, so the next pass climbs from A to its sibling C and
            // returns C if accepted, never visiting B. Had A been skipped, B would have been
            // tested instead.
            result = acceptNode2(node);
            if (1 == result) {
                setCurrentNode(node);
                return node;
            }
        }
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.TreeWalker.NextSibling()")
    public final Node nextSibling() {
        Node model = traverseSiblings(this, true);
        return model;
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.TreeWalker.ParentNode()")
    public final Node parentNode() {
        Node candidate = this.getCurrentNode();
        // The root's ancestors are never considered, but the root itself is returned when it is an
        // accepted parent; a current node equal to the root gives null at once.
        while (candidate != getRoot()) {
            Node candidateParent = candidate.getParentNode();
            candidate = candidateParent;
            if (candidate == null) {
                return null;
            }
            if (1 == acceptNode2(candidate)) {
                setCurrentNode(candidate);
                return candidate;
            }
        }
        return null;
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.TreeWalker.PreviousNode()")
    public final Node previousNode() {
        // Example: root R has children A (with children A1 and A2) and B, and the current node is
        // B. The sibling A is tested, then the descent reaches A2, which is returned if accepted,
        // matching reverse document order.
        Node candidate = getCurrentNode();
        while (candidate != getRoot()) {
            // The loop update reads the previous sibling of candidate after any descent. After
            // testing a subtree's deepest last node, the scan continues with that node's earlier
            // siblings and so works back through the subtree.
            for (Node chListRef2 = candidate.getPreviousSibling(); chListRef2 != null; chListRef2 = candidate.getPreviousSibling()) {
                candidate = chListRef2;
                short result = acceptNode2(candidate);
                // Descend to the deepest last child unless the subtree is rejected
                while (2 != result && candidate.getFirstChild() != null) {
                    candidate = candidate.getLastChild();
                    result = acceptNode2(candidate);
                }
                if (result == 1) {
                    setCurrentNode(candidate);
                    return candidate;
                }
            }
            // With no earlier siblings left, the parent is the previous node in document order,
            // unless the climb has reached the root or a node with no parent.
            if (candidate == getRoot() || candidate.getParentNode() == null) {
                break;
            }
            candidate = candidate.getParentNode();
            if (1 == acceptNode2(candidate)) {
                setCurrentNode(candidate);
                return candidate;
            }
        }
        return null;
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.TreeWalker.PreviousSibling()")
    public final Node previousSibling() {
        Node model = traverseSiblings(this, false);
        return model;
    }

    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.TreeWalker.ToTraverseSiblings(TreeWalker,bool)")
    @ApiField
    private static Node traverseSiblings(TreeWalkerImpl treeWalker, boolean forward) {
        Node candidate = treeWalker.getCurrentNode();
        // The root has no siblings inside the traversal.
        if (candidate == treeWalker.getRoot()) {
            return null;
        }
        do {
            Node sibling = forward ? candidate.getNextSibling() : candidate.getPreviousSibling();
            while (sibling != null) {
                candidate = sibling;
                short result = treeWalker.acceptNode2(candidate);
                if (result == 1) {
                    treeWalker.setCurrentNode(candidate);
                    return candidate;
                }
                // A sibling that is not accepted is searched inside, from its first child going
                // forward or its last child going backward. If it was rejected or has no children,
                // the search moves on to the sibling beside it.
                sibling = forward ? candidate.getFirstChild() : candidate.getLastChild();
                if (result == 2 || sibling == null) {
                    sibling = forward ? candidate.getNextSibling() : candidate.getPreviousSibling();
                }
            }
            // When the siblings run out, the search climbs. Reaching the root or a missing parent
            // ends it with null; a parent that is not accepted has its own siblings searched next.
            candidate = candidate.getParentNode();
            if (candidate == null || treeWalker.getRoot() == candidate) {
                return null;
            }
        } while (1 != treeWalker.acceptNode2(candidate));
        // An accepted parent ends the sibling search without a result
        return null;
    }

    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Dom.Traversal.TreeWalker.TraverseChildren(TreeWalker,bool)")
    @ApiField
    private static Node traverseChildren(TreeWalkerImpl treeWalker, boolean forward) {
        Node candidate = treeWalker.getCurrentNode();
        // Example: the current node P has children X (skipped, with one rejected child Y) and Z. X
        // gives 3, so Y is tested. Y gives 2 and has no next sibling, so the search climbs to X,
        // steps to Z and returns Z if accepted.
        Node child = forward ? candidate.getFirstChild() : candidate.getLastChild();
        while (child != null) {
            short result = treeWalker.acceptNode2(child);
            if (result == 1) {
                treeWalker.setCurrentNode(child);
                return child;
            }
            // Skipped nodes still expose their children
            if (result == 3) {
                Node candidateReject = forward ? child.getFirstChild() : child.getLastChild();
                if (candidateReject != null) {
                    child = candidateReject;
                    continue;
                }
            }
            while (child != null) {
                Node candidateSib = forward ? child.getNextSibling() : child.getPreviousSibling();
                if (candidateSib != null) {
                    child = candidateSib;
                    break;
                }
                Node candidateUp = child.getParentNode();
                // Climbing back to the current node, to the root or past a node with no parent
                // means the current node has no visible child in this direction.
                if (candidateUp == null || treeWalker.getRoot() == candidateUp || treeWalker.getCurrentNode() == candidateUp) {
                    return null;
                }
                child = candidateUp;
            }
        }
        return null;
    }
}
