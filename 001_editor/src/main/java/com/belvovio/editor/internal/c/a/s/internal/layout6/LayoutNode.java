/*
 * Node of a layout tree that carries an integer type code, an optional Spacing record and a width
 * offset that flows up to its ancestors. advance adds an amount to this node's extraWidth, then
 * propagateAdvance hands the same amount to the parent. A LayoutNode parent repeats the step, a
 * BoxGroup parent shrinks and ends the chain, and a root with no parent keeps the sum in
 * orphanOffset. addChild sets the parent link that both this upward walk and isDescendantOf
 * follow.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout6;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pagination.BoxGroup;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.spans.Span;

public class LayoutNode extends LayoutItem {
    protected int type;
    public int depth;
    /**
     * Running total of the advances that reached this node while it had no parent.
     */
    private int orphanOffset;
    protected Spacing spacing;

    public LayoutNode() {
        this.type = 0;
        this.orphanOffset = 0;
        this.spacing = null;
        this.type = 0;
        this.setIndex(-1);
    }

    /**
     * Subclass constructor: b becomes the type code and n the index.
     */
    protected LayoutNode(int b, int n) {
        this.type = 0;
        this.orphanOffset = 0;
        this.spacing = null;
        this.type = b;
        this.setIndex(n);
    }

    /**
     * Replaces any Spacing set before.
     */
    public final void setSpacing(final int n, final int n2, final int n3) {
        this.spacing = new Spacing(n, n2, n3);
    }

    /**
     * Does nothing until setSpacing has created a Spacing.
     */
    public final void setSpacingValue(final int current) {
        if (this.spacing != null) {
            this.spacing.current = current;
        }
    }

    /**
     * Changes only this node; advance also passes the amount to the ancestors.
     */
    public final void advanceWidth(final int n) {
        this.extraWidth += n;
    }

    public final void setType(final int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public void addChild(final LayoutItem layoutItem) {
        super.addChild(layoutItem);
        // This override sets the parent link only for LayoutNode children.
        if (layoutItem instanceof LayoutNode) {
            ((LayoutNode)layoutItem).setParent(this);
        }
    }

    public final boolean isBit10() {
        return this.hasFlag(10);
    }

    public final boolean isBit11() {
        return this.hasFlag(11);
    }

    public final boolean isBit12() {
        return this.hasFlag(12);
    }

    public boolean applyScale(final double n, final int n2, final int n3) {
        if (this.spacing != null) {
            // Extent grows by the change in spacing.current, not by its new value. With no Spacing
            // the extent stays as it is, and false is returned in both cases.
            this.setExtent(this.getExtent() + this.spacing.scale(n));
        }
        return false;
    }

    /**
     * Example: C under B under root A, all LayoutNodes. C.advance(3) adds 3 to the extraWidth of
     * C, B and A, then adds 3 to A's orphanOffset.
     */
    public final void advance(final int n) {
        this.advanceWidth(n);
        this.propagateAdvance(n);
    }

    // Passes the advance up to the parent; without a parent it is kept locally.
    protected final void propagateAdvance(final int n) {
        // The first matching parent kind wins, and a parent of any other LayoutItem type drops the
        // amount.
        if (this.getParent() instanceof LayoutNode) {
            ((LayoutNode)this.getParent()).advance(n);
        }
        else if (this.getParent() instanceof BoxGroup) {
            ((BoxGroup)this.getParent()).shrink(n);
        }
        else if (this.getParent() == null) {
            this.orphanOffset += n;
        }
    }

    public int getKind() {
        return this.getType();
    }

    public int getWidth() {
        return this.measureWidth();
    }

    public List<Span> collectRuns(final List<Span> list) {
        // Adds one Span holding this node's own index and returns the same list, so calls can be
        // chained.
        list.addItem(new Span(this, new int[] { this.getIndex() }));
        return list;
    }

    public final boolean isSelfOrDescendantOf(final LayoutNode layoutNode) {
        return layoutNode == this || this.isDescendantOf(layoutNode);
    }

    public final boolean isDescendantOf(final LayoutNode layoutNode) {
        // Climbs the parent links and never compares the node with itself, so the target this
        // yields false. A non-LayoutNode parent is still compared, but the climb stops there.
        LayoutItem parent = this.getParent();
        while (parent != null) {
            if (parent == layoutNode) {
                return true;
            }
            if (parent instanceof LayoutNode) {
                parent = ((LayoutNode)parent).getParent();
                continue;
            }
            parent = null;
        }
        return false;
    }

    public static class Spacing
    {
        public int start;
        public int length;
        public int current;

        public Spacing(final int start, final int length, final int current) {
            this.start = start;
            this.length = length;
            this.current = current;
        }

        public final int scale(final double n) {
            final int current = this.current;
            // Multiplies current by n and stores the result, then returns the change. If current
            // is 10, n is 1.5 and the conversion yields 15, then 5 is returned.
            this.current = TypeHelper.toInt(Double.valueOf(current * n), 14);
            return this.current - current;
        }
    }
}
