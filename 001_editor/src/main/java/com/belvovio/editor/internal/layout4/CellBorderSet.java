/*
 * Pairs a cell's border collection with a shading rectangle and an on/off flag. The four side
 * getters and the visibility check forward to the wrapped collection. The shading fields are held
 * here, starting as an empty rectangle with shading off.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class CellBorderSet {
    private BorderCollection borders;
    private RectF shading = RectF.empty();
    private boolean shadingOn;

    CellBorderSet(BorderCollection borders) {
        this.borders = borders;
    }


    final Border getLeftBorder() throws Exception {
        return borders.getLeft();
    }


    final Border getRightBorder() throws Exception {
        return borders.getRight();
    }


    final Border getTopBorder() throws Exception {
        return borders.getTop();
    }


    final Border getBottomBorder() throws Exception {
        return borders.getBottom();
    }


    final RectF getShading() {
        return shading;
    }


    final void setShading(RectF value) {
        shading = value;
    }


    final boolean isShadingOn() {
        return shadingOn;
    }


    final void setShadingOn(boolean value) {
        shadingOn = value;
    }


    /**
     * Visibility depends only on the wrapped borders, not on the shading state.
     */
    final boolean isVisible() {
        return borders.isVisible();
    }
}
