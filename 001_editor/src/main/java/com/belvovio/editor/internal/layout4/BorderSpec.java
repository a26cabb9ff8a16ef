/*
 * Holds a border built from style properties and a separate width, and copies them onto another
 * Border. The line style, line width and color are copied only when the built border is visible.
 * The width is applied as the target's distance only when it is set.
 */
package com.belvovio.editor.internal.layout4;

final class BorderSpec {
    private Border border;
    private double width;

    BorderSpec(final StyleProperties4 styleProperties, final int borderKey, final String widthKey) {
        com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(widthKey);
        border = new Border();
        StyleResolver2.applyFill(styleProperties, borderKey, border);
        width = styleProperties.getDouble(widthKey);
    }

    final void applyStyleTo(final Border border) {
        if (this.border.isVisible()) {
            border.setLineStyle(this.border.getLineStyle());
            border.setLineWidth(this.border.getLineWidth());
            border.setColorValue(this.border.getColorValue());
        }
    }

    final void applyWidthTo(final Border border) {
        if (hasWidth()) {
            border.setDistanceUnchecked(width);
        }
    }

    final boolean isVisible() {
        return border.isVisible();
    }

    final int getLineStyle() {
        return border.getLineStyle();
    }

    final boolean hasWidth() {
        return !com.belvovio.editor.internal.support.internal.NumberUtil.isUnset(width);
    }

    /**
     * An unset width reads as 0.0, so callers always get a number without checking hasWidth first.
     */
    final double getWidth() {
        if (hasWidth()) {
            return width;
        }
        return 0.0;
    }
}
