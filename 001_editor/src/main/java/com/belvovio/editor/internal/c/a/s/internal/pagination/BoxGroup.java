/*
 * Groups LayoutNode children into a row whose extent is the largest child extent and whose span is
 * the sum of child spans, as recalculate computes. A group built with the four-argument
 * constructor carries a Spacing record. shrink uses the spacing type either to move the group's
 * position properties or to scale the variation, which resolveVariation then pushes down to the
 * children. measure adds up the child widths, takes the tallest child height, and adds an extra
 * width from property 21 when that property is set.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.layout6.LayoutNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class BoxGroup extends LayoutItem {
    private int offset = 0;
    /**
     * Null for groups made with the no-argument constructor, which getDiff reports as 0.
     */
    private BoxGroup.Spacing spacing = null;
    private List<LayoutNode> children = new com.belvovio.editor.internal.presentation.Collections.Generic.List();

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int value) {
        this.offset = value;
    }

    public final int getDiff() {
        return this.spacing != null ? this.spacing.diff : 0;
    }

    public BoxGroup() {
    }

    public BoxGroup(int type, int diff, int stretch, int shrink) {
        this.spacing = new BoxGroup.Spacing(type, diff, stretch, shrink);
    }

    @Override
    public void attachChild(LayoutItem child) {
        // Children that are not LayoutNode instances are ignored: they are neither stored nor
        // reparented.
        if (TypeHelper.isInstance2(child, LayoutNode.class)) {
            this.addChild((LayoutNode) child);
            ((LayoutNode) child).setParent(this);
        }

    }

    public final void addChild(LayoutNode child) {
        this.children.addItem(child);
    }

    public final void setChildren(List<LayoutNode> children) {
        Iterator iterator = children.iterator();

        try {
            while (iterator.hasNext()) {
                LayoutNode c = (LayoutNode) iterator.next();
                // Only children without a parent are adopted; children that already have a parent
                // keep it, yet the whole list still becomes this group's children.
                if (c.getParent() == null) {
                    c.setParent(this);
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        this.children = children;
    }

    public final List<LayoutNode> getChildren() {
        return this.children;
    }

    /**
     * Reads as 0 until property 27 is set, so shrink then moves from the origin.
     */
    public final int getX() {
        return this.hasProperty(27) ? this.getIntProperty(27) : 0;
    }

    public final int getY() {
        return this.hasProperty(28) ? this.getIntProperty(28) : 0;
    }

    public final void recalculate() {
        int extent = 0;
        int span = 0;
        int count = this.children.size();

        // Example: children with extents 10 and 14 and spans 5 and 7 give an extent of 14 and a
        // span of 12.
        for (int index = 0; index < count; ++index) {
            extent = MathHelper.max(extent, this.children.get_Item(index).getExtent());
            span += this.children.get_Item(index).getSpan();
        }

        this.setExtent(extent);
        this.setSpan(span);
    }

    public final void shrink(int offset) {
        int x = this.getX();
        int y = this.getY();
        // Type 23 splits the offset between both axes with integer division, so an offset of 5
        // moves each axis by 2. Types 39 and 135 move one axis by the whole offset, and any other
        // type throws.
        switch (this.spacing.type) {
            case 23:
                this.setProperty(27, x - offset / 2);
                this.setProperty(28, y - offset / 2);
                break;
            case 39:
                this.setProperty(27, x - offset);
                break;
            case 70:
                // Scales the variation by the remaining fraction before diff is reduced: with diff
                // 20 and offset 5 the variation is multiplied by 15/20 = 0.75, and diff then
                // becomes 15.
                this.spacing.variation *= (double) ((float) (this.spacing.diff - offset) / (float) this.spacing.diff);
                this.spacing.diff -= offset;
                // The new variation reaches the children at once only when an earlier
                // resolveVariation has marked the spacing dirty.
                if (this.spacing.dirty) {
                    this.resolveVariation();
                }
                break;
            case 135:
                this.setProperty(28, y - offset);
                break;
            default:
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
        }

    }

    /**
     * Acts only for type 70. Each child gets applyScale with the variation and the stretch and
     * shrink limits, and the results are OR-ed, so one changed child is enough to count as
     * modified.
     */
    public final void resolveVariation() {
        if (this.spacing.type == 70) {
            boolean modifed = false;
            int count = this.children.size();

            for (int index = 0; index < count; ++index) {
                modifed |= this.children.get_Item(index).applyScale(this.spacing.variation, this.spacing.stretch, this.spacing.shrink);
            }

            if (!modifed) {
                // When no child changed, the spacing is dropped, and getDiff then returns 0.
                this.spacing = null;
            } else {
                if (!this.spacing.dirty) {
                    this.spacing.dirty = true;
                }

                // The variation resets to 1 because its scale now lives in the children, so later
                // shrinks start scaling afresh.
                this.spacing.variation = 1.0D;
            }
        }

    }

    @Override
    public Size2 measure(boolean wrapping) {
        Size2 result = Size2.EMPTY.copy();
        if (this.children != null) {
            Iterator iterator = this.children.iterator();

            try {
                while (iterator.hasNext()) {
                    LayoutItem item = (LayoutItem) iterator.next();
                    // Example: children measuring 30x10 and 20x12 give a result of 50x12 before
                    // property 21 is added.
                    Size2 itemSize = item.measure(wrapping).copy();
                    result.setWidth(result.getWidth() + itemSize.getWidth());
                    result.setHeight(MathHelper.max(itemSize.getHeight(), result.getHeight()));
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }
        }

        if (this.hasProperty(21)) {
            // Property 21 is read as an Integer and added only after all children have been
            // summed.
            result.setWidth(result.getWidth() + (Integer) this.getProperty(21));
        }

        return result;
    }

    private static class Spacing {
        public int type;
        public int diff;
        public int stretch;
        public int shrink;
        public double variation;
        public boolean dirty;

        public Spacing(int type, int diff, int stretch, int shrink) {
            this.type = type;
            this.diff = diff;
            this.stretch = stretch;
            this.shrink = shrink;
            this.variation = 1.0D;
            this.dirty = false;
        }

        @Override
        public String toString() {
            return StringHelper.concat(new String[]{ObjectHelper.getType(this).getName(), ": diff=", Int32.toStringValue(this.diff), ", variation=", DoubleUtils.toInvariantString(this.variation), ", stretch=", Int32.toStringValue(this.stretch), ", shrink=", Int32.toStringValue(this.shrink)});
        }
    }
}
