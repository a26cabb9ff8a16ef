/*
 * Closes a subpath without drawing a closing segment: it resets both stored directions to (1, 0)
 * and each piece's current and previous margins, then flushes the pieces through the inherited
 * finish.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.CurveState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathStrokeEmitter;

public class SimplePathRenderer extends PathRendererBase {

    public SimplePathRenderer(PathStrokeEmitter context) {
        super(context);
    }

    @Override
    public void closePath() {
        state.pointB.setX(1.0F);
        state.pointB.setY(0.0F);
        state.pointD.setX(1.0F);
        state.pointD.setY(0.0F);
        for (CurveState curve : segments) {
            curve.margin.reset();
            curve.prevMargin.reset();
        }

        finish();
    }

}
