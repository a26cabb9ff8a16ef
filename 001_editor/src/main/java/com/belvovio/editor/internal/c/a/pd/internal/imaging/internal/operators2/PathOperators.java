package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;

/**
 * Path construction operators. newpath, currentpoint, moveto, rmoveto, lineto, rlineto, arc,
 * curveto, setbbox, pathbbox, clip, eoclip and initclip stand in GraphicsOperators, which also
 * holds the fill, stroke, show and image tasks; this group adds closepath and rcurveto on the
 * renderer's current path.
 */
public class PathOperators extends GraphicsOperators {

    /**
     * - closepath -: closes the current subpath.
     */
    public final Runnable closePath() {
        return new Runnable() {
            @Override
            public void run() {
                getMatrixStack().enableClipping();
            }
        };
    }

    /**
     * dx1 dy1 dx2 dy2 dx3 dy3 rcurveto -: curveto with every point relative to the current point.
     */
    public final Runnable rcurveTo() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                PointF2 current = getMatrixStack().getState().getPosition();
                PointF2 end = relative(current, stack);
                PointF2 control2 = relative(current, stack);
                PointF2 control1 = relative(current, stack);
                getMatrixStack().addQuadrilateral(control1, control2, end);
            }
        };
    }

    private static PointF2 relative(PointF2 origin, OperandStack stack) {
        float dy = stack.popFloat();
        float dx = stack.popFloat();
        return new PointF2(origin.getX() + dx, origin.getY() + dy);
    }
}
