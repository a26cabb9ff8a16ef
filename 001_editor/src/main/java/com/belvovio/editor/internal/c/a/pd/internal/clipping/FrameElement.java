/*
 * Lays out a framed block: it tracks whether a frame is shown, caches the frame rectangle derived
 * from size plus insets, and measures itself either from its own size or from its children. The
 * frame cache is filled lazily by getFrameBounds, replaced by setBounds and cleared when the frame
 * is switched off.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

import com.belvovio.editor.internal.c.a.pd.internal.layout4.BlockContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;

public class FrameElement extends Parent implements Framed {
    private boolean hasFrame;
    private LayoutBox style;
    private Rectangle2 frameBounds;
    private int rank;
    /**
     * Box this element belongs to; isFilled asks it and reports false when it is absent.
     */
    public BlockContainerBox owner;
    public int offsetX;
    public int offsetY;
    public int extraWidth;
    public int extraHeight;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public FrameElement() {
        this(false, null);
    }

    /**
     * The active flag is inherited from Parent, where it decides whether added children count
     * toward the total height.
     */
    public FrameElement(boolean active, BlockContainerBox owner) {
        this.hasFrame = false;
        this.rank = 0;
        this.owner = null;
        this.offsetX = 0;
        this.offsetY = 0;
        this.extraWidth = 0;
        this.extraHeight = 0;
        this.active = active;
        this.owner = owner;
    }

    public void setStyle(LayoutBox style) {
        this.style = style;
    }

    public LayoutBox getStyle() {
        return this.style;
    }

    /**
     * Turning the frame off discards cached bounds, so turning it on again recomputes them from
     * the current size.
     */
    public void setHasFrame(boolean hasFrame) {
        this.hasFrame = hasFrame;
        if (!this.hasFrame) {
            this.frameBounds = null;
        }
    }

    public boolean isHasFrame() {
        return this.hasFrame;
    }

    public boolean isFilled() {
        return this.owner != null ? this.owner.isReplacedElement() : false;
    }

    /**
     * Stores a copy, so later changes to the caller's rectangle do not move the frame.
     */
    public void setBounds(Rectangle2 bounds) {
        this.frameBounds = bounds.copy();
    }

    /**
     * Without a frame the shared empty rectangle is returned instead of the cache.
     */
    public Rectangle2 getFrameBounds() {
        if (this.hasFrame) {
            if (this.frameBounds == null) {
                // Example: width 100, left and right insets 5 and 7, height 40, top and bottom
                // insets 2 and 3 give a rectangle at 0,0 of size 112 by 45.
                this.frameBounds = new Rectangle2(0.0F, 0.0F, this.getWidth() + this.getLeftInset() + this.getRightInset(), this.getHeight() + this.getTopInset() + this.getBottomInset());
            }

            return this.frameBounds;
        } else {
            return Rectangle2.EMPTY;
        }
    }

    @Override
    public Extent measure(boolean outer) {
        Extent extent = Extent.EMPTY.copy();
        // For any content value type except 9 the element's own width is used, with content height
        // for inner measures and full height for outer ones; type 9 measures the children instead.
        if (this.getContent().getValueType() != 9) {
            extent = new Extent(this.getWidth(), !outer ? this.getContentHeight() : this.getHeight());
        } else {
            this.measureChildren(this.children, outer).copyTo(extent);
        }

        // Inner measures widen the result by both side insets; height is left unchanged.
        if (!outer) {
            extent.setWidth(extent.getWidth() + this.getLeftInset());
            extent.setWidth(extent.getWidth() + this.getRightInset());
        }

        return extent;
    }
}
