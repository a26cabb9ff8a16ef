package com.belvovio.editor.htmlcss.tree;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

/**
 * Static helpers for creating nodes and classifying how two nodes relate.
 */
public class TreeNodes {
    /**
     * Creates a new tree node.
     */
    public static <T> TreeNode<T> createNode() {
        return new TreeNode<T>();
    }

    /**
     * Gets relation type between two provided nodes.
     */
    public static <T> byte getRelation(final TreeNode<T> first, final TreeNode<T> second) {
        // Codes returned: 0 same node, 1 adjacent siblings, 2 other siblings, 3 first is parent of
        // second, 4 first is child of second, 5 first is an ancestor of second, 6 second is an
        // ancestor of first, 7 same tree, 8 unrelated.
        if (first == null) {
            throw new NullPointerException("first");
        }

        if (second == null) {
            throw new NullPointerException("second");
        }

        // Apart from a node compared with itself, any pair involving a root falls through to 8,
        // even a root and its own child.
        if (ObjectExtensions.referenceEquals(first, second)) {
            // Itself
            return 0;
        }

        // Relations are only resolved when neither node is a root
        if (!first.isRoot() && !second.isRoot()) {
            // Siblings are split by index distance: indexes 2 and 3 give 1, indexes 0 and 3 give
            // 2.
            if (TreeNode.isSameReference(first.getParent(), second.getParent())) {
                // When they're from the same parent
                // and the absolute index difference is == 1
                // => they're neighbors
                if (msMath.abs(first.getIndex() - second.getIndex()) == 1) {
                    // Neighbor
                    return 1;
                } else {
                    // Sibling
                    return 2;
                }
            }

            if (TreeNode.isSameReference(second.getParent(), first)) {
                // Parent
                return 3;
            } else if (TreeNode.isSameReference(first.getParent(), second)) {
                // Child
                return 4;
            } else {
                // Root-first list of first's ancestors. It is never empty here, since first is not
                // a root.
                List<TreeNode<T>> firstNodePath = first.getPathToRoot(false, true);
                if (firstNodePath.containsItem(second)) {
                    // Ancestor
                    return 6;
                } else {
                    List<TreeNode<T>> secondNodePath = second.getPathToRoot(false, true);
                    if (secondNodePath.containsItem(first)) {
                        // Descendant
                        return 5;
                    } else {
                        // Index 0 of each path is its tree's root, so equal roots put both nodes
                        // in one tree.
                        if (TreeNode.isSameReference((TreeNode<T>) firstNodePath.get_Item(0),
                                (TreeNode<T>) secondNodePath.get_Item(0))) {
                            // Relative within the same tree
                            return 7;
                        } else {
                            // Unrelated
                            return 8;
                        }
                    }
                }
            }
        }

        // Unrelated
        return 8;
    }
}
