package com.belvovio.editor.htmlcss.tree;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;

public class TreeNodeRelation {
    /**
     * Creates the new instance of the tree node which can be used as a starting point of the tree.
     *
     * @param <T> The type of the nodes value.
     * @return New instance of the tree.
     */
    public static <T> TreeNode<T> createNode() {
        return new TreeNode<T>();
    }

    /**
     * Gets the relation between two nodes: 0 the same node, 1 adjacent siblings, 2 other siblings,
     * 3 the second node is a child of the first, 4 the first node is a child of the second,
     * 5 the first node is an ancestor of the second, 6 the second node is an ancestor of the first,
     * 7 nodes share the root, 8 unrelated or one of them is a root.
     */
    public static <T> byte getRelation(TreeNode<T> one, TreeNode<T> other) {
        if (one == null) {
            throw new NullPointerException("first");
        }
        if (other == null) {
            throw new NullPointerException("second");
        }

        if (ObjectExtensions.referenceEquals(one, other)) {
            return 0;
        }
        // A root is reported as 8 even when the other node lies beneath it.
        if (one.isRoot() || other.isRoot()) {
            return 8;
        }

        // Both parents are non-null here, because neither node is a root.
        if ((TreeNode.sameNode(one.getParent(), other.getParent()))) {
            if (msMath.abs(one.getIndex() - other.getIndex()) == 1) {
                return 1;
            }

            return 2;
        }

        if ((TreeNode.sameNode(other.getParent(), one))) {
            return 3;
        }
        if ((TreeNode.sameNode(one.getParent(), other))) {
            return 4;
        }

        // Paths are root-first and exclude the node itself, so each has at least one entry and
        // element 0 is the root.
        List<TreeNode<T>> onePath = one.getPathToRoot(false, true);
        if (onePath.containsItem(other)) {
            return 6;
        }

        List<TreeNode<T>> otherPath = other.getPathToRoot(false, true);
        if (otherPath.containsItem(one)) {
            return 5;
        }

        // both paths start at the root
        if (TreeNode.sameNode(onePath.get_Item(0), otherPath.get_Item(0))) {
            return 7;
        }

        return 8;
    }
}
