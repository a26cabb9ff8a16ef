/*
 * ChartComponent holding one PointF2 array, null until set; the setter stores the given array
 * itself, not a copy.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

class StyleArrayHolder  extends ChartComponent {
    private PointF2[] styles;

    PointF2[] getStyles() {
        return styles;
    }

    void setStyles(PointF2[] styles) {
        this.styles = styles;
    }

    public StyleArrayHolder() {
        this.styles = null;
    }
}
