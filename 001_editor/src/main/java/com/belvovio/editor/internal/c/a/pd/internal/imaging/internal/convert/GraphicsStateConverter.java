/*
 * Builds a stroking pen from a version-info object. Its mask supplies the brush, and its group
 * supplies the ratio passed to the pen constructor. When the group holds a shading-params block,
 * that block supplies every other stroke setting. convert is the entry point, and
 * applyGraphicsState is the helper it calls to map the dash-style code before the remaining
 * properties are copied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.pdf.model.ShadingParams;
import com.belvovio.editor.internal.pdf.model.VersionInfo;

/**
 * Converts a graphics state to a pen.
 */
public final class GraphicsStateConverter {
    private GraphicsStateConverter() {
    }

    public static Pen2 convert(VersionInfo state) {
        Pen2 pen;
        // Without a brush source the pen is transparent.
        if (state.getMask() == null) {
            pen = new Pen2(DrawingColor.Transparent);
        } else {
            Brush2 brush = BrushConverter.createBrush(state.getMask());
            // The group is read without a null check, so a state that has a mask must also carry a
            // group. Its ratio goes in as the pen's second constructor argument.
            pen = new Pen2(brush, state.getGroup().getRatio());

            if (state.getGroup().getShading() != null) {
                ShadingParams graphicsState = state.getGroup().getShading();
                // The dash style is set first. When shading is present, setWidth on the next line
                // replaces the ratio given to the constructor.
                applyGraphicsState(pen, graphicsState);
                pen.setWidth(graphicsState.getSize());

                // A pattern with zero or one value is ignored, so only two or more values become a
                // dash array.
                if (graphicsState.getPattern() != null &&
                        graphicsState.getPattern().getValues() != null &&
                        graphicsState.getPattern().getValues().length > 1) {
                    pen.setDashArray(graphicsState.getPattern().getValues());
                }

                if (graphicsState.getBorder() != null) {
                    pen.setCompoundArray(graphicsState.getBorder().getValues());
                }

                // The remaining six shading fields are copied one-to-one onto the pen with no
                // range checks.
                pen.setDashOffset(graphicsState.getWeight());
                pen.setMiterLimit(graphicsState.getScale());
                pen.setAlignment(graphicsState.getMode());
                pen.setCompoundOffset(graphicsState.getFirst());
                pen.setEndCap(graphicsState.getSecond());
                pen.setLineJoin(graphicsState.getThird());
            }
        }

        return pen;
    }

    private static void applyGraphicsState(Pen2 mPen, ShadingParams state) {
        // Dash style values 0 to 4 are passed through; any other value falls back to 0.
        int dashStyle = 0;
        switch (state.getCount()) {
            case 0:
                dashStyle = 0;
                break;
            case 1:
                dashStyle = 1;
                break;
            case 2:
                dashStyle = 2;
                break;
            case 3:
                dashStyle = 3;
                break;
            case 4:
                dashStyle = 4;
                break;
        }

        mPen.setDashStyle(dashStyle);
    }
}
