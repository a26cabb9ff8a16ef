/*
 * Walks a DOM subtree with a tree walker and applies a sequence of modifiers to every node. Each
 * modifier's enter runs before the node's children are visited, and each modifier's exit runs
 * after them. Status values from the modifiers are combined with bitwise OR; as soon as the
 * combined value equals REMOVED, later modifiers are skipped and the node is detached from its
 * parent. The recursion keeps the walker positioned so the caller can step to the next sibling,
 * and signals when a removal has already moved it there.
 */
package com.belvovio.editor.internal.c.a.pd.internal.modifying;

import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/// <summary>
/// Helper class to perform actual node modification
/// </summary>
@ApiMember
@ApiStatic
@DocReference(value = "T:Aspose.Html.Modifying.NodeExt")
public class NodeTreeModifier {
    /**
     * Returns false only when the current node was removed from a parent and had a next sibling;
     * in that case the walker already points at that sibling. Otherwise it returns true.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Modifying.NodeExt.Traverse(ITreeWalker,IEnumerable<ITreeModifier>)")
    private static boolean traverse(ITreeWalker walker, IEnumerable<ITreeModifier> modifiers) {

        Node node = walker.getCurrentNode();
        if (node == null) {
            return true;
        }

        int modificationStatus = ModificationStatus.UNCHANGED;
        Iterator<ITreeModifier> iterator = modifiers.iterator();
        try {
            while (iterator.hasNext()) {
                ITreeModifier modifier = iterator.next();
                // REMOVED is 3 and already contains the CHANGED bit, so ORing in any later value
                // cannot turn it into anything else.
                modificationStatus |= modifier.enter(node);

                // skip this node if removed in the enter phase
                if (modificationStatus == ModificationStatus.REMOVED)
                    break;
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // A node removed on enter has neither its children visited nor any exit called.
        if (modificationStatus != ModificationStatus.REMOVED) {
            int depth = 0;
            // When the recursive call returns false, the walker already sits on the next sibling,
            // so the loop repeats without calling nextSibling. Otherwise nextSibling advances, and
            // the loop ends after the last child. Example: with children A, B, C and B removed, A
            // returns true and nextSibling gives B. B returns false with the walker on C, C is
            // traversed, and nextSibling then returns null.
            if (walker.firstChild() != null) {
                depth++;
                // recursively traverse the subnodes; a removed node leaves the walker on its next sibling,
                // otherwise move on to the next sibling
                while (!traverse(walker, modifiers) || walker.nextSibling() != null) {
                }
            }

            Iterator<ITreeModifier> iterator1 = modifiers.iterator();
            try {
                while (iterator1.hasNext()) {
                    ITreeModifier modifier = iterator1.next();
                    // Exit sees the status accumulated during enter as well, so a CHANGED from the
                    // enter phase is carried along.
                    modificationStatus |= modifier.exit(node);

                    if (modificationStatus == ModificationStatus.REMOVED)
                        break;
                }
            } finally {
                if (TypeHelper.isInstance(iterator1, Disposable.class)) {
                    ((Disposable) iterator1).dispose();
                }
            }
        }

        // For a kept node the walker, moved down during child traversal, is set back to the node
        // so the parent's nextSibling call steps from here.
        if (modificationStatus == ModificationStatus.REMOVED) {
            Node parentNode = node.getParentNode();
            if (parentNode != null) {
                // The next sibling must be read before removeChild detaches the node from its
                // siblings.
                Node nextSibling = node.getNextSibling();
                parentNode.removeChild(node);
                if (nextSibling != null) {
                    walker.setCurrentNode(nextSibling);
                    return false;
                }
            }
        } else
            walker.setCurrentNode(node);

        return true;
    }

    /// <summary>
    /// This method traverses a tree of nodes starting from <see cref="Node"/> parameter and applies Modifiers collection.
    /// </summary>
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Modifying.NodeExt.Modify(Dom.Node,IEnumerable<ITreeModifier>)")
    public static void modify(Node node, IEnumerable<ITreeModifier> modifiers) {
        // A node without an owner document, such as a Document itself, is left untouched because
        // the walker is created from that document.
        if (node.getOwnerDocument() == null) {
            return;
        }

        // show all node types
        ITreeWalker walker = node.getOwnerDocument()
                .createTreeWalker(node,
                        4294967295L,
                        null);

        // The walker was built with whatToShow 4294967295 (all 32 bits set) and no filter, so
        // text, comments and every other node type reach the modifiers. The boolean result is not
        // needed at the root.
        traverse(walker, modifiers);
    }
}
