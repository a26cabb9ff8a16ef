package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ShapeElement2;

/**
 * Base node of the layout tree: a parent and the next/previous links of the node chain.
 * ContainerNode3 keeps the child chain (first and last child) and sets the parent when linking;
 * the next and previous links are set by whoever builds the chain, before the node is linked.
 */
abstract class ActionContext implements Cloneable
{
    private ActionContext parent;
    private ActionContext next;
    private ActionContext previous;
    private ActionContext owner;

    /**
     * The node's kind (8 a layout box, 2 a column section, 32 a node whose children are left alone
     * by applyFlags); callers read it under three names (getTypeId, getNodeType, getMaxDepth).
     */
    abstract int getTypeId() throws Exception;

    final int getNodeType() throws Exception {
        return this.getTypeId();
    }

    final int getMaxDepth() throws Exception {
        return this.getTypeId();
    }

    abstract boolean isHidden();

    abstract void setHidden(boolean value);

    abstract int getWidth() throws Exception;

    abstract void setWidth(int value) throws Exception;

    abstract int getHeight() throws Exception;

    abstract void setHeight(int value) throws Exception;

    /**
     * The node's left and top edges in thousandths of a point, relative to its parent's origin (a
     * span's left on its line, a line's or a column section's place in its container).
     */
    abstract int getLeft();

    abstract int getTop();

    /**
     * The top edge plus the height, e.g. top 200 and height 50 give 250.
     */
    final int getBottom() throws Exception {
        return this.getTop() + this.getHeight();
    }

    /**
     * The left edge in the low 32 bits and the top edge in the high 32 bits, as
     * CellRange(long, long) reads a packed location.
     */
    final long getPackedOffset() {
        return MapUtil.pack(this.getLeft(), this.getTop());
    }

    /**
     * The width in the low 32 bits and the height in the high 32 bits, as CellRange(long, long)
     * reads a packed size.
     */
    final long getPackedSize() throws Exception {
        return MapUtil.pack(this.getWidth(), this.getHeight());
    }

    abstract ShapeElement2 getStyles() throws Exception;

    abstract void setStyles(ShapeElement2 value);

    /**
     * Applies the change bits (0x1 unhide, 0x2 pass upward, 0x4 reach the subtree); true when
     * nothing had to be done.
     */
    abstract boolean applyFlags(int flags) throws Exception;

    /**
     * The node this node belongs to, or null: for a layout node, the node of the layout node tree
     * (LayoutNode3) it was laid out for (a row for a row box, the paragraph's node for a line and
     * its spans); callers cast it to the kind they expect.
     */
    ActionContext getOwner() {
        return this.owner;
    }

    void setOwner(ActionContext value) {
        this.owner = value;
    }

    /**
     * The node of the layout node tree this node was laid out for: its owner (LayoutBox2 narrows it
     * to the section node of a page; TableCell reads its cell node through it).
     */
    ActionContext getParentNode() {
        return getOwner();
    }

    ActionContext getParent() {
        return this.parent;
    }

    void setParent(ActionContext value) {
        this.parent = value;
    }

    ActionContext getNext() {
        return this.next;
    }

    void setNext(ActionContext value) {
        this.next = value;
    }

    ActionContext getPrevious() {
        return this.previous;
    }

    void setPrevious(ActionContext value) {
        this.previous = value;
    }

    /**
     * The next linked node when it stands under the same parent, else null (the next child of the
     * same container); LayoutNodeBase resolves it through its layout node's links.
     */
    ActionContext getNextNode() {
        return this.next != null && this.next.getParent() == this.parent ? this.next : null;
    }

    /**
     * The previous linked node when it stands under the same parent, else null.
     */
    ActionContext getPreviousNode() {
        return this.previous != null && this.previous.getParent() == this.parent ? this.previous : null;
    }

    /**
     * The container that holds this node (the one LayoutNode3.findHandler picked for it and appended
     * it to), or null while it stands in none.
     */
    final ContainerNode3 getHandler() {
        return this.parent instanceof ContainerNode3 ? (ContainerNode3)this.parent : null;
    }

    /**
     * The nearest ancestor (from the parent up) whose type id has a bit of the mask (1 a page box,
     * 2 a column section, 2048 a shape box ...), or null.
     */
    final ActionContext findAncestor(final int mask) throws Exception {
        for (ActionContext node = this.parent; node != null; node = node.parent) {
            if ((node.getTypeId() & mask) != 0) {
                return node;
            }
        }
        return null;
    }

    /**
     * The node's extent worked out without storing anything; a node with nothing to estimate gives
     * its height (LayoutNode and ShapeGroupNode sum their last child's estimate instead).
     */
    int estimateExtent() throws Exception {
        return this.getHeight();
    }

    /**
     * A shallow copy that belongs to no tree: parent and chain links are dropped.
     */
    ActionContext copyNode() {
        final ActionContext copy;
        try {
            copy = (ActionContext)super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.parent = null;
        copy.next = null;
        copy.previous = null;
        return copy;
    }

    /**
     * Drops what was computed for this node (its cached styles); containers pass it to their children.
     */
    void invalidate() {
        this.setStyles(null);
    }

    /**
     * Takes the node out of its container; the container stays even if it is left empty.
     */
    void remove() throws Exception {
        if (this.parent instanceof ContainerNode3) {
            ((ContainerNode3)this.parent).removeChild(this, false);
        }
    }

    /**
     * Moves the node from its container to the end of the target container.
     */
    final void moveTo(final ContainerNode3 target) throws Exception {
        ((ContainerNode3)this.parent).transferChild(this, target);
    }
}
