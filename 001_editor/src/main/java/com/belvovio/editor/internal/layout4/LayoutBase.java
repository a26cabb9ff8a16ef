package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ShapeElement2;

/**
 * Base of the layout node tree (LayoutNode3). A node of that tree is itself an ActionContext, so
 * the layout nodes it holds take it as their parent and owner. Its own parent is the node that
 * holds it (set through setParentList), which is also its owner: a kind-32 node's owner and a
 * kind-8 node's owner's owner are the kind-2 node above them. A node of this tree is not laid out
 * itself: it has no size and no styles.
 */
abstract class LayoutBase extends ActionContext {

    abstract boolean isDirty();

    abstract void setDirty(boolean value);

    /**
     * The nearest node of kind 1 (the story) from this node up, or null.
     */
    abstract LayoutNode3 getContainer();

    /**
     * The kind bits of the node (1 story, 2 section, 4 table, 8 row, 32 paragraph, 64 document).
     */
    abstract int getKind();

    /**
     * The node's type id is its kind.
     */
    @Override
    final int getTypeId() {
        return getKind();
    }

    @Override
    LayoutNode3 getParent() {
        return (LayoutNode3) super.getParent();
    }

    final void setParentList(LayoutNode3 value) {
        setParent(value);
    }

    @Override
    LayoutNode3 getOwner() {
        return getParent();
    }

    /**
     * The topmost node above this one, or this node when it has no parent.
     */
    final LayoutNode3 getRootNode() {
        LayoutBase node = this;
        while (node.getParent() != null)
            node = node.getParent();
        return (LayoutNode3) node;
    }

    /**
     * The document layout at the root of the tree; null for a node that is not under one.
     */
    DocumentLayout getRootLayout() {
        LayoutNode3 parent = getParent();
        return null == parent ? null : parent.getRootLayout();
    }

    /**
     * The layout options are kept by the document layout at the root.
     */
    LayoutState getOptions() {
        return getRootLayout().getOptions();
    }

    void setOptions(LayoutState value) {
        getRootLayout().setOptions(value);
    }

    /**
     * A node of this tree is never hidden.
     */
    @Override
    boolean isHidden() {
        return false;
    }

    @Override
    void setHidden(boolean value) {
        throw new IllegalStateException();
    }

    @Override
    int getWidth() {
        throw new IllegalStateException();
    }

    @Override
    void setWidth(int value) {
        throw new IllegalStateException();
    }

    @Override
    int getHeight() {
        throw new IllegalStateException();
    }

    /**
     * A node of this tree is not placed: it has no position.
     */
    @Override
    int getLeft() {
        throw new IllegalStateException();
    }

    @Override
    int getTop() {
        throw new IllegalStateException();
    }

    @Override
    void setHeight(int value) {
        throw new IllegalStateException();
    }

    /**
     * Keeps no cached styles; dropping them (null) is allowed, setting some is not.
     */
    @Override
    ShapeElement2 getStyles() {
        return null;
    }

    @Override
    void setStyles(ShapeElement2 value) {
        if (value != null)
            throw new IllegalStateException();
    }

    /**
     * The change bits that a layout node passes upward stop here: a node of this tree has nothing
     * to unhide and no styles to drop.
     */
    @Override
    boolean applyFlags(int flags) {
        return true;
    }
}
