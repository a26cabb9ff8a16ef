/*
 * Base for items placed on a slide. Each item has a position, an offset, an opacity, and visible
 * and locked flags. Subclasses implement arrange, which receives the slide's own position,
 * visibility and opacity, and render, which draws the item into a RenderContext3.
 */
package com.belvovio.editor.internal.presentation;

abstract class LayoutItem {
    private PointF3 position;
    private Vector33 offset;
    private float opacity;
    private boolean visible;
    private boolean locked;

    /**
     * Only position and offset get objects here. Opacity starts at 0 and both flags start false
     * until a setter changes them.
     */
    LayoutItem() {
        position = new PointF3();
        offset = new Vector33();
    }

    public final PointF3 getPosition() {
        // Returns position.copy() rather than the stored field, and setPosition stores
        // value.copy(), so the item and its callers do not share the object they pass or receive.
        return position.copy();
    }

    public final void setPosition(PointF3 value) {
        position = value.copy();
    }

    public final Vector33 getOffset() {
        return offset.copy();
    }

    protected final void setOffset(Vector33 value) {
        // This setter is protected, so only subclasses can change the offset, while any caller can
        // read a copy of it.
        offset = value.copy();
    }

    public final float getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(float value) {
        this.opacity = value;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final void setLocked(boolean value) {
        this.locked = value;
    }

    public abstract void arrange(PointF3 slidePosition, boolean slideVisible, float slideOpacity);

    public abstract void render(RenderContext3 render);
}
