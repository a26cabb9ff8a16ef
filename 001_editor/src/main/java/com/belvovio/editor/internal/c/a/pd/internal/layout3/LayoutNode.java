/*
 * Base node for the layout tree: it keeps an index, a level set through the inherited setLevel (-1
 * meaning none), an optional Extent whose length can be rescaled into the node's size, and an
 * owner link. addChild sets the owner of LayoutNode children, and advance uses that link to pass a
 * shift up the tree while isDescendantOf walks it. collectSegments lets each subclass add its
 * level data to a shared list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout3;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.Attributes;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.LineItem;
import com.belvovio.editor.internal.c.a.pd.internal.grouping.LevelSegment;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LayoutNode extends Element2 {
    protected int index = 0;
    public int width = 0;
    protected int parent = 0;
    protected int spacing = 0;
    private int detachedShift = 0;
    protected Extent extent = null;

    /**
     * The no-argument node gets level -1, which TextLine treats as not yet set.
     */
    public LayoutNode() {
        this.index = 0;
        this.setLevel(-1);
    }

    protected LayoutNode(int index, int spacing) {
        this.index = index;
        this.setLevel(spacing);
    }

    public Extent getExtent() {
        return extent;
    }

    public void createExtent(int indent, int thickness, int spacing) {
        this.extent = new Extent(indent, thickness, spacing);
    }

    /**
     * Does nothing until createExtent has run.
     */
    public void setExtentLength(int spacing) {
        if (this.extent != null) {
            this.extent.length = spacing;
        }
    }

    public void shift(int motion) {
        this.offset += motion;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getSpacing() {
        return this.spacing;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public int getParent() {
        return this.parent;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Moves this node's inherited offset, then applies the same motion up the owner chain: each
     * LayoutNode owner shifts and passes it on, a LineItem owner calls shrink with it, and an
     * ownerless node adds it to its own running total.
     */
    public void advance(int motion) {
        shift(motion);
        propagateShift(motion);
    }

    protected void propagateShift(int motion) {
        if (TypeHelper.isInstanceOf(this.getOwner(), LayoutNode.class)) {
            ((LayoutNode) this.getOwner()).advance(motion);
        } else if (TypeHelper.isInstanceOf(this.getOwner(), LineItem.class)) {
            ((LineItem) this.getOwner()).shrink(motion);
        } else if (this.getOwner() == null) {
            this.detachedShift += motion;
        }
    }

    public int getEffectiveIndex() {
        return this.getIndex();
    }

    public int getEffectiveSpan() {
        return this.getSpan();
    }

    /**
     * Appends one segment holding this node's single level and returns the same list, so calls can
     * be chained.
     */
    public GenericList<LevelSegment> collectSegments(GenericList<LevelSegment> list) {
        list.addItem(new LevelSegment(this, new int[]{this.getLevel()}));
        return list;
    }

    @Override
    public void addChild(Element2 child) {
        super.addChild(child);
        // Setting the owner here is what lets advance and isDescendantOf climb from child to
        // parent.
        if (child instanceof LayoutNode) {
            ((LayoutNode) child).setOwner(this);
        }
    }

    public boolean hasOptionE() {
        return this.hasFlag(Attributes.OPTION_E);
    }

    public boolean hasOptionH() {
        return this.hasFlag(Attributes.OPTION_H);
    }

    public boolean hasOptionK() {
        return this.hasFlag(Attributes.OPTION_K);
    }

    public boolean hasOptionL() {
        return this.hasFlag(Attributes.OPTION_L);
    }

    /**
     * Changes the size by the change in extent length; for example, length 200 with factor 1.5
     * becomes 300 and the size rises by 100. Without an extent nothing changes, and the result is
     * always false.
     */
    public boolean rescale(double factor, int depth, int k) {
        if (this.extent != null) {
            this.setSize(this.getSize() + this.extent.scaleLength(factor));
        }
        return false;
    }

    public boolean isSameOrDescendantOf(LayoutNode ancestor) {
        return ancestor == this || isDescendantOf(ancestor);
    }

    public boolean isDescendantOf(LayoutNode ancestor) {
        Element2 current = this.getOwner();
        // The walk stops at the first owner that is not a LayoutNode, so ancestors above such an
        // element are not found.
        while (current != null) {
            if (current == ancestor)
                return true;

            current = current instanceof LayoutNode ? ((LayoutNode) current).getOwner() : null;
        }
        return false;
    }

    public static class Extent {
        public int start;
        public int end;
        public int length;

        public Extent(int start, int end, int spacing) {
            this.start = start;
            this.end = end;
            this.length = spacing;
        }

        /**
         * Replaces length with the scaled value and returns the difference, which rescale adds to
         * the node's size.
         */
        public int scaleLength(double factor) {
            int spacing = this.length;
            this.length = TypeHelper.toInt32((this.length * factor), 14);
            return this.length - spacing;
        }
    }
}
