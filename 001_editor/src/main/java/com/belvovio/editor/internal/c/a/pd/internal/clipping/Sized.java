/*
 * Base element that owns an ordered child list and wires each child's parent link as it is added,
 * along with depth, order and display flags set in groups of three. The list is created only on
 * the first addChild.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class Sized extends Element2 {
    protected int depth;
    protected int order;
    private boolean expanded;
    private boolean collapsible;
    private boolean visible;
    private boolean selectable;
    /**
     * Stays null until the first child is added.
     */
    protected GenericList<Element2> children = null;

    /**
     * Sets the parent link before appending, so the child already points back here once it is in
     * the list.
     */
    @Override
    public void addChild(Element2 child) {
        if (this.children == null) {
            this.children = new GenericList<>();
        }

        child.setParent(this);
        this.children.addItem(child);
    }

    /**
     * Plain attach with no height bookkeeping; Parent overrides it to count heights.
     */
    public void addTo(Parent child) {
        this.addChild(child);
    }

    /**
     * Returns null when no child was ever added; isEmpty covers both null and an empty list.
     */
    public GenericList<Element2> getChildren() {
        return this.children;
    }

    public boolean isEmpty() {
        return this.children == null || this.children.size() == 0;
    }

    /**
     * Sets depth and the expand flags together; setPosition does the same for order and the
     * visibility flags.
     */
    public void setFlags(int depth, boolean expanded, boolean collapsible) {
        this.depth = depth;
        this.expanded = expanded;
        this.collapsible = collapsible;
    }

    public void setPosition(int order, boolean visible, boolean selectable) {
        this.order = order;
        this.visible = visible;
        this.selectable = selectable;
    }

    public int getDepth() {
        return this.depth;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    public int getOrder() {
        return this.order;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public boolean isCollapsible() {
        return this.collapsible;
    }
}
