/*
 * Base node of a tree of shapes being written for serialization. Each node knows its group parent,
 * reaches the slide save context through that parent, and adds itself to the parent's children on
 * construction. The target container is created lazily through an overridable hook, and
 * getTargetContainer fails if the hook still leaves it null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.ContainerRecord2;

class ShapeNode2 {
    protected ContainerRecord2 targetContainer;
    protected GroupShapeNode parent;
    protected java.lang.Object tag;
    private boolean suspended;
    private AuthorNameField owner;

    /**
     * Empty hook: subclasses that serialize must set targetContainer here, or getTargetContainer
     * throws.
     */
    void createTargetContainer() {
    }

    /**
     * Creates the container on first access only; later calls return the same instance.
     */
    final ContainerRecord2 getTargetContainer() {
        if (this.targetContainer == null) {
            this.createTargetContainer();

            if (this.targetContainer == null) {
                throw new NullReferenceException("TargetConteiner for shape serialization is not created!");
            }
        }

        return this.targetContainer;
    }

    SlideSaveContext getContext() {
        return this.parent != null ? this.parent.getSaveContext() : null;
    }

    final GroupShapeNode getParent() {
        return this.parent;
    }

    final SlideSaveContext getRoot() {
        return this.getContext();
    }

    /**
     * A node with no parent is top level; otherwise the answer is whatever the parent's isGrouped
     * returns.
     */
    final boolean isTopLevel() {
        return this.parent == null ? true : this.parent.isGrouped();
    }

    final boolean isSuspended() {
        return this.suspended;
    }

    final void setSuspended(boolean value) {
        this.suspended = value;
    }

    final void setOwner(AuthorNameField owner) {
        this.owner = owner;
    }

    /**
     * New nodes start suspended with no owner. They join the parent's child list unless the parent
     * is a BookmarkStartElement, in which case the node stays detached from the parent's children
     * while still keeping the parent reference.
     */
    ShapeNode2(GroupShapeNode parent) {
        this.setSuspended(true);
        this.parent = parent;
        this.setOwner(null);

        if (TypeHelper.isInstance2(this.parent, BookmarkStartElement.class)) {
            return;
        }

        if (this.parent != null) {
            this.parent.getChildren().addItem(this);
        }
    }
}
