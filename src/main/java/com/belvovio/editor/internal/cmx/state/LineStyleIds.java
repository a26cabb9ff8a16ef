/*
 * Groups six integer ids for a line style: the style itself, screen, color, arrowheads, pen and
 * dash array. Each id is stored unchecked and is 0 until set.
 */
package com.belvovio.editor.internal.cmx.state;

import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class LineStyleIds {
    private int lineStyleId;
    private int screenId;
    private int colorId;
    private int arrowHeadsId;
    private int penId;
    private int dashArrayId;

    public final int getLineStyleId() {
        return lineStyleId;
    }

    public final void setLineStyleId(int value) {
        lineStyleId = value;
    }

    public final int getScreenId() {
        return screenId;
    }

    public final void setScreenId(int value) {
        screenId = value;
    }

    public final int getColorId() {
        return colorId;
    }

    public final void setColorId(int value) {
        colorId = value;
    }

    public final int getArrowHeadsId() {
        return arrowHeadsId;
    }

    public final void setArrowHeadsId(int value) {
        arrowHeadsId = value;
    }

    public final int getPenId() {
        return penId;
    }

    public final void setPenId(int value) {
        penId = value;
    }

    public final int getDashArrayId() {
        return dashArrayId;
    }

    public final void setDashArrayId(int value) {
        dashArrayId = value;
    }

    @Override
    public String toString() {
        // Passes the six ids to aV.a in field order, matching placeholders {0} through {5}.
        // Changing the template or the array alone would pair labels with the wrong values.
        return aV.a("[LineStyleId: {0}, ScreenId: {1}, ColorId: {2}, ArrowHeadsId: {3}, PenId: {4}, DashArrayId: {5}]", new Object[]{lineStyleId, screenId, colorId, arrowHeadsId, penId, dashArrayId});
    }
}
