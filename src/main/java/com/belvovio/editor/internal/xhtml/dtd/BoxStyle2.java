/*
 * Mutable holder for a box style: padding, margin, border and outline as CssBorder values, an
 * enabled flag, and an overall width with one width per side. Every object setter rejects null
 * through ArgumentGuard. setWidth spreads its value to all four sides. A per-side setter changes
 * only its own side and leaves the overall width as it was, so the two can disagree.
 */
package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;

public class BoxStyle2 {
    public BoxStyle2() {
        this.padding = new CssBorder();
        // Margin, border and outline are built by deepClone from the new padding rather than
        // sharing that one instance.
        this.margin = (CssBorder) padding.deepClone();
        this.border = (CssBorder) padding.deepClone();
        this.outline = (CssBorder) padding.deepClone();
        this.enabled = false;
        // Each width starts as its own zero-valued CssLength.
        this.width = new CssLength(0f, 4);
        this.leftWidth = new CssLength(0f, 4);
        this.rightWidth = new CssLength(0f, 4);
        this.topWidth = new CssLength(0f, 4);
        this.bottomWidth = new CssLength(0f, 4);
    }

    public CssBorder getPadding() {
        return padding;
    }

    public void setPadding(CssBorder value) {
        ArgumentGuard.checkNotNull(value, "value");
        padding = value;
    }

    public CssBorder getMargin() {
        return margin;
    }

    public void setMargin(CssBorder value) {
        ArgumentGuard.checkNotNull(value, "value");
        margin = value;
    }

    public CssBorder getBorder() {
        return border;
    }

    public void setBorder(CssBorder value) {
        ArgumentGuard.checkNotNull(value, "value");
        border = value;
    }

    public CssBorder getOutline() {
        return outline;
    }

    public void setOutline(CssBorder value) {
        ArgumentGuard.checkNotNull(value, "value");
        outline = value;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public CssLength getWidth() {
        return width;
    }

    /**
     * Keeps the given object as the width but builds four new CssLength objects for the sides.
     * Each copies the value, unit, auto and inherit flags, so the sides are separate instances
     * from the width and from each other.
     */
    public void setWidth(CssLength value) {
        ArgumentGuard.checkNotNull(value, "value");
        width = value;
        leftWidth = new CssLength(value.getValue(), value.getUnit(), value.isAuto(), value.isInherit());
        rightWidth = new CssLength(value.getValue(), value.getUnit(), value.isAuto(), value.isInherit());
        topWidth = new CssLength(value.getValue(), value.getUnit(), value.isAuto(), value.isInherit());
        bottomWidth = new CssLength(value.getValue(), value.getUnit(), value.isAuto(), value.isInherit());
    }

    public CssLength getLeftWidth() {
        return leftWidth;
    }

    /**
     * Replaces only the left side. The overall width keeps its previous value.
     */
    public void setLeftWidth(CssLength value) {
        ArgumentGuard.checkNotNull(value, "value");
        leftWidth = value;
    }

    public CssLength getRightWidth() {
        return rightWidth;
    }

    public void setRightWidth(CssLength value) {
        ArgumentGuard.checkNotNull(value, "value");
        rightWidth = value;
    }

    public CssLength getTopWidth() {
        return topWidth;
    }

    public void setTopWidth(CssLength value) {
        ArgumentGuard.checkNotNull(value, "value");
        topWidth = value;
    }

    public CssLength getBottomWidth() {
        return bottomWidth;
    }

    public void setBottomWidth(CssLength value) {
        ArgumentGuard.checkNotNull(value, "value");
        bottomWidth = value;
    }

    private CssBorder padding;
    private CssBorder margin;
    private CssBorder border;
    private CssBorder outline;
    private boolean enabled;
    private CssLength width;
    private CssLength leftWidth;
    private CssLength rightWidth;
    private CssLength bottomWidth;
    private CssLength topWidth;
}
