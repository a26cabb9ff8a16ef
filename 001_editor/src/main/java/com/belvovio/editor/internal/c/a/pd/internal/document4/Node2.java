/*
 * Base for document tree nodes, each holding a parent Container2, a DocumentContainer and a
 * layout-node flag. Containers set the first two as they add children. Layout is an empty hook,
 * and findSection follows parent links up to the closest Section2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;

public abstract class Node2 extends DisposableObject2 {
    private Container2 parent;
    private DocumentContainer document;
    private boolean layoutNode;

    public final Container2 getParent() {
        return parent;
    }

    public final void setParent(Container2 value) {
        parent = value;
    }

    public final DocumentContainer getDocument() {
        return document;
    }

    public final void setDocument(DocumentContainer value) {
        document = value;
    }

    public final boolean isLayoutNode() {
        return layoutNode;
    }

    public final void setLayoutNode(boolean value) {
        layoutNode = value;
    }

    /**
     * Does nothing here; Frame overrides it, and Container2 calls it once a child is linked in.
     */
    public void layout() {
    }

    /**
     * Walks up the parent chain to the nearest enclosing section.
     */
    public static Section2 findSection(Node2 node) {
        // The node itself is never tested, so passing a Section2 yields its enclosing section. A
        // root node returns null, and a null node throws.
        if (node.getParent() == null) {
            return null;
        }

        Section2 section = node.getParent() instanceof Section2 ? (Section2) node.getParent() : null;
        if (section != null) {
            return section;
        }

        // For example, a Frame inside a Group2 inside a Section2 first sees the Group2, recurses
        // on it, and returns the Section2.
        return findSection(node.getParent());
    }
}
