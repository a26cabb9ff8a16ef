/*
 * Holds a layout item with its own bounds rectangle, filled from the constructor argument, and an
 * optional RegionNode parent that style visits are forwarded to. The clip rectangle is built from
 * the current width and height only while clipping is on. Cloning is refused with an exception.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.StyleSource;

public class AnchorBox extends LayoutItem {
    private RegionNode parent;
    private RectangleF2 layoutBounds = new RectangleF2();
    private boolean clipping = false;

    public AnchorBox(RectangleF2 layoutBounds) {
        layoutBounds.copyTo(this.layoutBounds);
        this.setProperty(32, true);
    }

    public final void setParent(RegionNode value) {
        this.parent = value;
    }

    public final RegionNode getParent() {
        return this.parent;
    }

    public final void setClipping(boolean value) {
        this.clipping = value;
    }

    public final RectangleF2 getClipRect() {
        // With clipping on, a 100 by 40 box yields a rectangle at 0,0 sized 100 by 40, relative to
        // the box itself; with clipping off the shared empty rectangle is returned.
        return this.clipping ? new RectangleF2(0.0F, 0.0F, this.getWidth(), this.getHeight()) : RectangleF2.EMPTY;
    }

    public final RectangleF2 getLayoutBounds() {
        return this.layoutBounds;
    }

    @Override
    public final Object clone() {
        throw new NotSupportedException();
    }

    @Override
    public void visitStyle(StyleSource target) {
        // Without a parent the target is left unchanged.
        if (this.parent != null) {
            this.parent.visitStyle(target);
        }

    }
}
