/*
 * Supplies box metrics for a plain shape whose width and height are its only varying measures. It
 * reports no border, a solid fill, zero padding and margins and level 0, and also carries visible
 * and enabled flags.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

class ShapeFormat implements BoxMetrics {
    private SizeF2 bounds = new SizeF2();
    private boolean visible;
    private boolean enabled;

    /**
     * Reads the size into this object's own bounds through copyTo rather than keeping the
     * argument.
     */
    ShapeFormat(SizeF2 size) {
        size.copyTo(this.bounds);
    }

    /**
     * Takes the source's bounds and both flags.
     */
    ShapeFormat(ShapeFormat format) {
        format.bounds.copyTo(this.bounds);
        this.setVisible(format.isVisible());
        this.setEnabled(format.isEnabled());
    }

    /**
     * Changes this object itself and returns it for chaining, not a modified copy; the width is
     * kept and only the height is replaced.
     */
    ShapeFormat withHeight(float height) {
        this.bounds = new SizeF2(this.bounds.getWidth(), height);
        return this;
    }

    @Override
    public Border getBorder() {
        return null;
    }

    @Override
    public Fill.FillType getFillType() {
        return Fill.FillType.SOLID;
    }

    @Override
    public float getPaddingLeft() {
        return 0.0F;
    }

    @Override
    public float getPaddingTop() {
        return 0.0F;
    }

    @Override
    public float getHeight() {
        return this.bounds.getHeight();
    }

    public void setWidth(float value) {
        this.bounds.setWidth(value);
    }

    @Override
    public float getWidth() {
        return this.bounds.getWidth();
    }

    public void setHeight(float value) {
        this.bounds.setHeight(value);
    }

    @Override
    public float getPaddingRight() {
        return 0.0F;
    }

    @Override
    public float getPaddingBottom() {
        return 0.0F;
    }

    @Override
    public float getMarginLeft() {
        return 0.0F;
    }

    @Override
    public float getMarginTop() {
        return 0.0F;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
