/*
 * A floating element with margins, a depth, a Matrix2 owner and optional bounds. While bounds are
 * enabled, getBounds returns a rectangle set through setBounds, or else builds one lazily from the
 * size plus paddings. Disabling bounds clears the cache, so the next enabled read recomputes it.
 * Readiness is delegated to the block container layout context, and measure uses either the stored
 * size or a content measurement depending on the style level.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BlockContainerLayout;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class FloatingBox2 extends Element2 {
    private boolean boundsEnabled;
    private Matrix2 owner;
    private Nullable<RectangleF2> boundsCache;
    private int depth;
    public BlockContainerLayout layoutContext;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;

    public final int getDepth() {
        return this.depth;
    }

    public final void setDepth(int value) {
        this.depth = value;
    }

    public FloatingBox2() {
        this(false, (BlockContainerLayout) null);
    }

    public FloatingBox2(boolean wrapping, BlockContainerLayout layoutContext) {
        this.boundsEnabled = false;
        this.boundsCache = new Nullable<RectangleF2>();
        this.depth = 0;
        this.layoutContext = null;
        this.leftMargin = 0;
        this.topMargin = 0;
        this.rightMargin = 0;
        this.bottomMargin = 0;
        // The wrapping argument sets the inherited splittable flag, which decides whether
        // accumulate counts child spans.
        this.splittable = wrapping;
        this.layoutContext = layoutContext;
    }

    public final void setOwner(Matrix2 value) {
        this.owner = value;
    }

    public final Matrix2 getOwner() {
        return this.owner;
    }

    public final void setBoundsEnabled(boolean boundsEnabled) {
        this.boundsEnabled = boundsEnabled;
        if (!this.boundsEnabled) {
            this.boundsCache = new Nullable<RectangleF2>();
        }
    }

    public final boolean getBoundsEnabled() {
        return this.boundsEnabled;
    }

    public final boolean isReady() {
        // Needs the layout context given at construction; the no-argument constructor passes null.
        return this.layoutContext.newEndMarker();
    }

    public final void setBounds(RectangleF2 bounds) {
        // The stored rectangle is returned only while bounds are enabled, and it is discarded when
        // they are disabled.
        this.boundsCache = new Nullable(bounds.copyRect());
    }

    public final RectangleF2 getBounds() {
        if (this.boundsEnabled) {
            // computed lazily from the size and paddings on first access
            if (Nullable.areEqual(this.boundsCache, null)) {
                // Width adds the before and after paddings; height adds the leading and trailing
                // paddings. A 100x50 box with paddings 2 and 3, then 4 and 1, gives 105x55.
                this.boundsCache = new Nullable<RectangleF2>(new RectangleF2(0.0F, 0.0F,
                        this.getWidth() + this.getPaddingBefore() + this.getPaddingAfter(),
                        this.getHeight() + this.getLeadingPadding() + this.getTrailingPadding()));
            }
            return this.boundsCache.getValue();
        } else {
            return RectangleF2.EMPTY;
        }
    }

    @Override
    public Size2 measure(boolean wrapping) {
        Size2 result = new Size2();
        // At any level other than 9 the stored size is used, and the height is the span when not
        // wrapping.
        if (this.getStyle().getLevel() != 9) {
            result = new Size2(this.getWidth(), !wrapping ? (float) this.getSpan() : (float) this.getHeight());
        } else {
            this.measureContent(this.contentArea, wrapping).copyTo(result);
        }

        // Without wrapping, the leading and trailing paddings are added to the width.
        if (wrapping) {
            return result;
        } else {
            result.setWidth(result.getWidth() + (float) this.getLeadingPadding());
            result.setWidth(result.getWidth() + (float) this.getTrailingPadding());
            return result;
        }
    }
}
