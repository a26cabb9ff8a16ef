/*
 * Builds a Pen2 from a GraphicsState: a solid brush is made from the state's background color,
 * then the stroke style's join, caps, miter limit, width and dash settings are copied onto it in
 * turn.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.StrokeStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;

/**
 * Allows to initialize a `Pen` instance using a graphics state.
 */
public final class StrokeStyleBuilder {

    private StrokeStyleBuilder() {
    }

    /**
     * Builds the stroke style.
     *
     * @param state The graphics state.
     * @return The stroke style.
     * @exception ArgumentNullException Thrown when `state` is `null`.
     */
    public static Pen2 buildStrokeStyle(GraphicsState state) {
        // The null check comes before any state access, so a null state fails with
        // ArgumentNullException, not NullPointerException.
        if (state == null) {
            throw new ArgumentNullException("state");
        }

        // The pen color is taken from getBackgroundColor, not from the stroke paint.
        Pen2 pen = new Pen2(new SolidBrush2(state.getBackgroundColor()));
        applyLineStyle(pen, state.getStrokeStyle());
        applyDashPattern(pen, state.getStrokeStyle());
        return pen;
    }

    private static void applyLineStyle(Pen2 pen, StrokeStyle lineStyle) {
        pen.setLineJoin(lineStyle.getLineJoin());

        // The stroke style holds a single cap, so the same value goes to both ends of the line.
        pen.setStartCap(lineStyle.getLineCap());
        pen.setEndCap(lineStyle.getLineCap());

        pen.setMiterLimit(lineStyle.getMiterLimit());

        pen.setWidth(lineStyle.getLineWidth());
    }

    private static void applyDashPattern(Pen2 pen, StrokeStyle lineStyle) {
        // An empty dashes array selects dash style 0; any non-empty array selects 5.
        pen.setDashStyle(lineStyle.getDashPattern().getDashes().length == 0 ? 0 : 5);
        pen.setDashOffset(lineStyle.getDashPattern().getDashPhase());
        // The dash array is only passed on when it has entries, so a solid line never gets an
        // empty dash array.
        if (lineStyle.getDashPattern().getDashes().length > 0) {
            pen.setDashArray(lineStyle.getDashPattern().getDashes());
        }
    }
}
