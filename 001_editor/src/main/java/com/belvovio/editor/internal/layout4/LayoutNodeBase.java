/*
 * Layout nodes tied to a CellElement context, which they use for character length and as a
 * fallback source of depth. Sibling lookups use the direct next/previous link first. When that
 * link is null, they cross to a neighbouring owner node via getNextLink/getPreviousLink and take
 * that node's first or last child through resolveSibling. getNextNode and getPreviousNode build on
 * these lookups but only return neighbours that share this node's parent.
 */
package com.belvovio.editor.internal.layout4;

// Base for layout container nodes; provides merge checks, depth lookup and
// sibling navigation on top of the layout-node graph.
abstract class LayoutNodeBase extends ContainerNode3 {
    /**
     * Set by setContext; while it is null, getLength returns 0 and getDepth falls back to the
     * parent.
     */
    private CellElement cell;

    /**
     * The checks run in order, and the result is true only when all of these hold: this is the
     * last sibling; it is not both the container's first child and the columns of the first column
     * section; its own container allows merging; and isMergeableWith(container) is false.
     */
    boolean isMergeable(ContainerNode3 container) throws Exception {
        if (!this.isLastSibling()) {
            return false;
        } else if (container != null && this == container.getFirstChild() && this == ((ColumnSection)container.getLayoutBox().getFirstChild()).getColumns()) {
            return false;
        } else if (!this.getContainer().allowsMerge()) {
            return false;
        } else {
            return !this.isMergeableWith(container);
        }
    }

    /**
     * True only when layout options are enabled, the container is this node's parent, and that
     * parent is the first child of the layout box. The parent's first node must also pass
     * NodeTypeChecker, as must this node when its kind code is 8. Finally, this node must directly
     * follow the first node's context node, and the box's side list for true must be empty.
     */
    private boolean isMergeableWith(ContainerNode3 container) {
        if (this.getLayoutOptions().isDisabled()) {
            return false;
        } else if (container != null && container == this.getParent()) {
            LayoutBox2 box = this.getLayoutBox();
            ColumnSection section = (ColumnSection)box.getFirstChild();
            boolean sameContainer = section == (ContainerNode2)this.getParent();
            if (!sameContainer) {
                return false;
            } else {
                ContainerNode2 parentNode = (ContainerNode2)this.getParent();
                LayoutNodeBase firstNode = (LayoutNodeBase)parentNode.getFirstChild();
                if (!NodeTypeChecker.isAllowed(firstNode)) {
                    return false;
                } else if (this.getKindCode() == 8 && !NodeTypeChecker.isAllowed(this)) {
                    return false;
                } else {
                    boolean followsFirst = this == firstNode.getLayoutContext().getNode().getNextNode();
                    if (!followsFirst) {
                        return false;
                    } else {
                        return box.getSideList(true).isEmpty();
                    }
                }
            }
        } else {
            return false;
        }
    }

    final CellElement getContext() {
        return this.getLayoutContext();
    }

    final void setContext(CellElement cell) {
        this.cell = cell;
    }

    protected CellElement getLayoutContext() {
        return this.cell;
    }

    final int getLength() throws Exception {
        if (this.getLayoutContext() == null) {
            return 0;
        } else {
            // refresh() runs before the character count of getRevisions(false) is read.
            this.getLayoutContext().refresh();
            return this.getLayoutContext().getRevisions(false).getCharCount();
        }
    }

    @Override
    final int getDepth() {
        // A non-zero own depth wins. Next comes the context's depth, unless it is
        // Integer.MIN_VALUE, which is treated as unset. Last comes the parent's depth, so an own
        // depth of 0 with a context depth of Integer.MIN_VALUE yields the parent's depth.
        if (super.getDepth() != 0) {
            return super.getDepth();
        } else {
            return this.getLayoutContext() != null && this.getLayoutContext().getDepth() != Integer.MIN_VALUE ? this.getLayoutContext().getDepth() : ((ContainerNode2)this.getParent()).getDepth();
        }
    }

    @Override
    final void setDepth(int depth) throws Exception {
        ((ContainerNode2)this.getParent()).getDepth();
        super.setDepth(depth);
    }

    /**
     * With no direct next, the default getNextLink reads the owner's getPrevSibling, and
     * resolveSibling takes that node's first child.
     */
    final LayoutNodeBase getNextSibling() {
        if (null != this.getNext()) {
            return (LayoutNodeBase)this.getNext();
        } else {
            LayoutNode3 node = this.getNextLink();
            return resolveSibling(node, true);
        }
    }

    final LayoutNodeBase getPreviousSiblingNode() {
        if (null != this.getPrevious()) {
            return (LayoutNodeBase)this.getPrevious();
        } else {
            LayoutNode3 node = this.getPreviousLink();
            return resolveSibling(node, false);
        }
    }

    protected LayoutNode3 getNextLink() {
        return ((LayoutNode3)this.getOwner()).getPrevSibling();
    }

    protected LayoutNode3 getPreviousLink() {
        return ((LayoutNode3)this.getOwner()).getNextSibling();
    }

    // Picks the first (or last) child of the linked node; line nodes go through their owners.
    static LayoutNodeBase resolveSibling(LayoutNode3 node, boolean first) {
        if (node == null) {
            return null;
        } else {
            ActionContext ctx;
            // Any kind other than 4, 8 or 32 yields null, which ends the sibling walk.
            switch (node.getKind()) {
                case 4:
                    LineNode line = (LineNode)node;
                    ctx = first ? ((LinkOwner)line.getFirstRow()).getFirstChild() : ((LinkOwner)line.getLastRow()).getLastChild();
                    break;
                case 8:
                case 32:
                    ctx = first ? node.getFirstChild() : node.getLastChild();
                    break;
                default:
                    ctx = null;
            }

            return (LayoutNodeBase)ctx;
        }
    }

    /**
     * Skips neighbours that have no parent. If the first neighbour that has a parent belongs to a
     * different parent, the result is null rather than a node further on.
     */
    @Override
    final ActionContext getNextNode() {
        this.getOwner();

        LayoutNodeBase next = this;
        do {
            if ((next = next.getNextSibling()) == null) {
                return null;
            }
        } while(next.getParent() == null);

        if (next.getParent() != this.getParent()) {
            return null;
        }

        next.getParent();
        this.getParent();
        return next;
    }

    /**
     * Mirrors getNextNode, walking through getPreviousSiblingNode instead.
     */
    @Override
    final ActionContext getPreviousNode() {
        this.getOwner();

        LayoutNodeBase prev = this;
        do {
            if ((prev = prev.getPreviousSiblingNode()) == null) {
                return null;
            }
        } while(prev.getParent() == null);

        if (prev.getParent() != this.getParent()) {
            return null;
        }

        prev.getParent();
        this.getParent();
        return prev;
    }
}
