package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A render-tree node that holds other nodes: an ordered list of children. A child added to a story
 * takes it as its parent; a child removed loses it.
 */
public abstract class Story extends ShapeElement2 {
    private final ArrayList<ShapeElement2> children = new ArrayList<ShapeElement2>();

    public final int getCount() {
        return this.children.size();
    }

    public final ShapeElement2 get(int index) {
        return this.children.get(index);
    }

    public final ShapeElement2 getChild(int index) {
        return get(index);
    }

    /** The position of the child, or -1 when this story does not hold it. */
    public final int indexOf(ShapeElement2 child) {
        return this.children.indexOf(child);
    }

    public final void insert(int index, ShapeElement2 child) {
        this.children.add(index, child);
        child.setParent(this);
    }

    public final void add(ShapeElement2 child) {
        insert(this.children.size(), child);
    }

    // The same append under the other names callers use.
    public final void addChild(ShapeElement2 child) {
        add(child);
    }

    /** Puts back a child that was taken out of this story (NodeSplitter), after the ones it holds. */
    public final void restore(ShapeElement2 child) {
        add(child);
    }

    public final void addAll(Collection<? extends ShapeElement2> items) {
        for (ShapeElement2 item : items) {
            add(item);
        }
    }

    public final void removeAt(int index) {
        this.children.remove(index).setParent(null);
    }

    public final void clear() {
        for (ShapeElement2 child : this.children) {
            child.setParent(null);
        }
        this.children.clear();
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    /** Adds copies of this story's children to the target. */
    protected final void copyChildrenTo(Story target) {
        for (ShapeElement2 child : this.children) {
            target.add(child.copy());
        }
    }
}
