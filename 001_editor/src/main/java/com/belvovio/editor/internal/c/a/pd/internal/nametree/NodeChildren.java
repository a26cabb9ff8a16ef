package com.belvovio.editor.internal.c.a.pd.internal.nametree;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;

/**
 * Child nodes of a name tree node, selected by their key limits.
 */
class NodeChildren<T extends Comparable> {
    private NameTreeNode<T> owner;
    private PdfArray2 children;

    public NodeChildren(NameTreeNode<T> owner, PdfArray2 children) {
        this.children = children;
        this.owner = owner;
    }

    /**
     * Finds the child whose range matches the given key.
     *
     * @param key
     *         The key.
     */
    public NameTreeNode<T> findChild(T key) {
        return findChildInRange(key, false);
    }

    public NameTreeNode<T> findChildInRange(T key, boolean fixRanges) {
        for (int i = 0; i < children.size(); i++) {
            // Children are loaded fresh on every lookup, without caching.
            NameTreeNode<T> node = loadChild(i);

            // Every child must carry a Limits array; if getLimits returns null, this comparison
            // throws.
            if (key.compareTo(TypeHelper.box(node.getLimits().getMin())) >= 0 &&
                    key.compareTo(TypeHelper.box(node.getLimits().getMax())) <= 0) {
                return node;
            }

            // Only the first and last children may take keys outside their range. Their Limits are
            // widened later by the leaf's put or add, not here.
            if (fixRanges) {
                if (i == 0) {
                    if (key.compareTo(TypeHelper.box(node.getLimits().getMin())) < 0) {
                        return node;
                    }
                }

                if (i == children.size() - 1) {
                    if (key.compareTo(TypeHelper.box(node.getLimits().getMax())) > 0) {
                        return node;
                    }
                }

            }
        }

        return null;

    }

    /**
     * Loads the child at the specified index.
     *
     * @param key
     *         The index of the child.
     */
    private NameTreeNode<T> loadChild(int key) {
        // Each Kids element must be a reference to a child node dictionary.
        return owner.createNode(children.getItem(key)
                .asReference(), owner);
    }

    /**
     * Gets the child item at the specified index.
     *
     * @param key
     *         The index of the child.
     */
    public NameTreeNode<T> getChild(int key) {
        return loadChild(key);
    }

    /**
     * Gets the count of child items.
     */
    public int size() {
        return children.size();
    }
}
