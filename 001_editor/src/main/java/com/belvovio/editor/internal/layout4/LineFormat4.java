/*
 * Pairs an outline with a line style; the outline is created on first read, so getOutline never
 * returns null, while the line style may.
 */
package com.belvovio.editor.internal.layout4;

final class LineFormat4 {
    private LineFormat2 outline;
    private ItemList2 lineStyle;

    final LineFormat2 getOutline() {
        if (outline == null) {
            outline = new LineFormat2();
        }
        return outline;
    }

    final void setOutline(LineFormat2 value) {
        outline = value;
    }

    final ItemList2 getLineStyle() {
        return lineStyle;
    }

    final void setLineStyle(ItemList2 value) {
        lineStyle = value;
    }
}
