/*
 * Abstract layout container that keeps its children as a chain reached through firstChild at the
 * head and previousSibling at the tail, while the sibling links themselves come from each child's
 * getNext and getPrevious. appendChild, removeChild, transferChild and reparentChild move children
 * in and out, and each calls applyFlags on the containers involved. Geometry is held as left, top,
 * width and height, with width-derived helpers for available and inner width. getContentHeight,
 * getChildrenRange, isFieldEnd and invalidate walk the chain from firstChild onward.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import java.util.ArrayList;

abstract class ContainerNode3 extends ActionContext
{
    private boolean hidden;
    /**
     * Width and height also start at Integer.MIN_VALUE, so a read before setWidth or setHeight
     * returns that value rather than zero.
     */
    private int width = Integer.MIN_VALUE;
    private int height = Integer.MIN_VALUE;
    /**
     * Left and top stay Integer.MIN_VALUE until the node is placed (no position yet).
     */
    private int left = Integer.MIN_VALUE;
    private int top = Integer.MIN_VALUE;
    private boolean laidOut;
    private ShapeElement2 styles;
    private int depth;
    /**
     * Head of the child chain; null means the container has no children, which is what isEmpty
     * tests.
     */
    private ActionContext firstChild;
    /**
     * Tail of the child chain: linkChild advances it when a child follows it, removeChild steps it
     * back to the removed child's previous sibling, and reparentChild pulls children from this
     * end.
     */
    private ActionContext previousSibling;
    
    @Override
    boolean isHidden() {
        return this.hidden;
    }
    
    @Override
    void setHidden(final boolean value) {
        this.hidden = value;
    }
    
    @Override
	ActionContext copyNode() {
        // Child pointers are cleared so the copy starts with no children of its own.
        final ContainerNode3 copy = (ContainerNode3)super.copyNode();
        copy.firstChild = null;
        copy.previousSibling = null;
        return copy;
    }
    
    @Override
	boolean applyFlags(final int flags) throws Exception {
        if (!this.isHidden() && (flags & 0x4) == 0x0) {
            return true;
        }
        if (this.laidOut) {
            return true;
        }
        this.setStyles(null);
        if ((flags & 0x2) != 0x0) {
            if (this.getParent() != null) {
                this.getParent().applyFlags(flags);
            }
            if (this.getDocumentLayout() != null) {
                this.getDocumentLayout().invalidateLayout();
            }
        }
        if ((flags & 0x1) != 0x0) {
            this.setHidden(false);
        }
        if ((flags & 0x4) != 0x0) {
            if (this.getNodeType() != 32) {
                ActionContext child = this.firstChild;
                while (child != null) {
                    child.applyFlags(flags | 0x1);
                    child = child.getNext();
                }
            }
        }
        return false;
    }
    
    /**
     * Expects firstChild to be set. Returns 0 when the first child is not hidden; otherwise the
     * bottom of the last hidden child in the leading run, using the larger of height and minimum
     * height, e.g. top 200, height 300 and minimum height 400 give 600.
     */
    protected final int getContentHeight() throws Exception {
        ActionContext child = null;
        child = this.firstChild;
        // Walks the leading run of hidden children and measures up to the last of them.
        while (child.isHidden()) {
            final ActionContext next = child.getNext();
            if (next == null || !next.isHidden()) {
                return child.getTop() + Math.max(child.getHeight(), child.getMinHeight());
            }
            child = next;
        }
        return 0;
    }
    
    @Override
	int getWidth() throws Exception {
        return this.width;
    }
    
    @Override
    final void setWidth(final int value) {
        this.width = value;
    }
    
    @Override
	int getHeight() throws Exception {
        return this.height;
    }
    
    @Override
	void setHeight(final int value) throws Exception {
        this.height = value;
    }
    
    @Override
    final int getLeft() {
        return this.left;
    }

    final void setLeft(final int value) {
        this.left = value;
    }

    @Override
    final int getTop() {
        return this.top;
    }

    final void setTop(final int value) {
        this.top = value;
    }

    /**
     * The right edge: left plus width, e.g. left 1000 and width 5000 give 6000.
     */
    final int getRight() throws Exception {
        return this.left + this.getWidth();
    }

    /**
     * Base indents, offset and border width are zero; they are not final, so a subclass can
     * override them and change getAvailableWidth and getInnerWidth.
     */
    int getLeftIndent() {
        return 0;
    }
    
    int getRightIndent() {
        return 0;
    }
    
    int getOffset() throws Exception {
        return 0;
    }
    
    int getBorderWidth() {
        return 0;
    }
    
    final int getAvailableWidth() throws Exception {
        return this.getWidth() - this.getOffset();
    }
    
    /**
     * Width minus offset minus left indent, e.g. width 5000, offset 200 and left indent 300 give
     * 4500; the right indent is not subtracted here.
     */
    final int getInnerWidth() throws Exception {
        return this.getAvailableWidth() - this.getLeftIndent();
    }
    
    void appendChild(final ActionContext child) throws Exception {
        child.getOwner();
        // The child gets bit 1 and this container bits 1 and 2 (see applyFlags) before the head
        // and tail pointers are updated.
        child.applyFlags(1);
        this.applyFlags(3);
        this.linkChild(child);
    }
    
    /**
     * Only sets the parent and adjusts head and tail; it reads the child's existing sibling links,
     * so the child must already sit in the chain. The tail moves to the child when the child
     * follows the current tail or the container is empty, and the head moves when the child
     * precedes the current head or the container is empty.
     */
    private void linkChild(final ActionContext child) {
        child.setParent(this);
        if (null != this.previousSibling) {
            final ActionContext lnode = child.getPrevious();
            if (lnode == this.previousSibling) {
                this.previousSibling = child;
            }
        }
        else {
            this.previousSibling = child;
        }
        if (null != this.firstChild) {
            final ActionContext next = child.getNext();
            if (next != this.firstChild) {
                return;
            }
        }
        this.firstChild = child;
    }
    
    void removeChild(final ActionContext child, final boolean removeIfEmpty) throws Exception {
        child.getOwner();
        child.beforeRemove(this);
        this.applyFlags(3);
        // Head and tail step past the child before its parent is cleared, so removing a child with
        // no neighbours leaves both null.
        if (this.firstChild == child) {
            this.firstChild = child.getNext();
        }
        if (this.previousSibling == child) {
            this.previousSibling = child.getPrevious();
        }
        child.setParent(null);
        // With removeIfEmpty the container removes itself once its last child is gone.
        if (removeIfEmpty && this.isEmpty()) {
            this.remove();
        }
    }
    
    void reparentChild(final ActionContext child, ContainerNode3 target) throws Exception {
        int oldWidth = 0;
        boolean isLast = true;
        if (target == this) {
            return;
        }
        if (target == null) {
            target = this.getNextContainer();
        }
        target.applyFlags(4);
        // For a LayoutBox (node type 8) the width is recorded so that a width change caused by the
        // move can be detected afterwards.
        if (child.getNodeType() == 8) {
            oldWidth = ((LayoutBox)child).getWidth();
        }
        // Moves trailing children of the following containers into the target until the given child has been moved.
        for (ContainerNode3 r = (ContainerNode3)target.getSuccessor(); isLast && r != null; r = (ContainerNode3)r.getSuccessor()) {
            while (isLast && r.previousSibling != null) {
                if (r.previousSibling == child) {
                    isLast = false;
                }
                r.previousSibling.moveTo(target);
            }
        }
        // Flags 5 (bits 1 and 4) are applied to the box only if its width changed.
        if (child.getNodeType() == 8 && oldWidth != ((LayoutBox)child).getWidth()) {
            child.applyFlags(5);
        }
    }
    
    final void transferChild(final ActionContext child, final ContainerNode3 targetParent) throws Exception {
        if (child.getParent() == targetParent) {
            return;
        }
        boolean removeIfEmpty = true;
        // For column sections (node type 2) the emptied source is removed only when the two
        // sections differ in index; sections with the same index, e.g. both 3, keep the empty
        // source.
        if (this.getNodeType() == 2) {
            final ColumnSection sourceSection = (ColumnSection)this;
            final ColumnSection targetSection = (ColumnSection)targetParent;
            removeIfEmpty = (sourceSection.getSectionIndex() != targetSection.getSectionIndex());
        }
        this.removeChild(child, removeIfEmpty);
        targetParent.appendChild(child);
    }
    
    final ActionContext getFirstChild() {
        return this.firstChild;
    }
    
    final void setFirstChild(final ActionContext firstChild) {
        this.firstChild = firstChild;
    }
    
    final ActionContext getPreviousSibling() {
        return this.previousSibling;
    }
    
    final void setPreviousSibling(final ActionContext previousSibling) {
        this.previousSibling = previousSibling;
    }
    
    final boolean isEmpty() {
        if (null == this.firstChild) {
            return true;
        }
        return false;
    }
    
    /**
     * Collects children from from (the first child when null) up to but not including to, stopping
     * early at the end of the chain or at a node whose parent is not this container; a null to
     * runs to the end.
     */
    final ArrayList<ActionContext> getChildrenRange(ActionContext from, final ActionContext to) {
        if (from == null) {
            from = this.firstChild;
        }
        final ArrayList<ActionContext> list = new ArrayList<ActionContext>();
        while (from != null && to != from && this == from.getParent()) {
            ListUtil.add(list, from);
            from = from.getNext();
        }
        return list;
    }
    
    final boolean isLaidOut() {
        return this.laidOut;
    }
    
    final void setLaidOut(final boolean value) {
        this.laidOut = value;
    }
    
    /**
     * True when this container is the given node itself or one of its ancestors, found by walking
     * parent links upward.
     */
    final boolean hasAncestor(ActionContext node) {
        while (node != null) {
            if (node == this) {
                return true;
            }
            node = node.getParent();
        }
        return false;
    }
    
    boolean isStructural() {
        return false;
    }
    
    /**
     * Wraps this container in a BaseItem and registers it with the layout builder under the given
     * node.
     */
    final void addNodeTo(final LayoutNode3 maker) {
        this.getLayoutBuilder();
        final BaseItem item = new BaseItem(this);
        this.getLayoutBuilder().addItem(maker, item, this);
    }
    
    /**
     * Here the item comes from element.createItem and the node from the element's source.
     */
    final void attachElement(final CellElement element) {
        this.getLayoutBuilder();
        final LayoutNode3 maker = element.getSource().getNode();
        final BaseItem item = element.createItem(this);
        this.getLayoutBuilder().addItem(maker, item, this);
    }
    
    @Override
	ShapeElement2 getStyles() throws Exception {
        return this.styles;
    }
    
    @Override
	void setStyles(final ShapeElement2 value) {
        this.styles = value;
    }
    
    int getDepth() {
        return this.depth;
    }
    
    void setDepth(final int value) throws Exception {
        this.depth = value;
    }
    
    final boolean isFieldEnd() throws Exception {
        // True only when the container has exactly one child (head equals tail) and that child is
        // a BreakRun with a code from 21857 to 21861; code 21857 counts only when the root
        // layout's option is enabled.
        if (!this.isEmpty() && this.firstChild == this.previousSibling) {
            BreakRun br;
            if ((br = MapUtil.castAs(this.firstChild, BreakRun.class)) == null) {
                return false;
            }
            if (br.getCode() == 21857 && !((LayoutNode3)this.getOwner()).getRootLayout().isOptionEnabled()) {
                return false;
            }
            if (br.getCode() == 21858 || br.getCode() == 21860 || br.getCode() == 21857 || br.getCode() == 21859 || br.getCode() == 21861) {
                return true;
            }
        }
        return false;
    }
    
    @Override
	final void invalidate() {
        // Each child is invalidated after this node; child containers repeat this for their own
        // children.
        super.invalidate();
        ActionContext child = this.firstChild;
        while (child != null) {
            child.invalidate();
            child = child.getNext();
        }
    }
}
