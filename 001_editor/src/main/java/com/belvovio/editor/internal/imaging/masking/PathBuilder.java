/*
 * Converts a GraphicsPath2, given as parallel arrays of points and type bytes, into a GraphicsPath
 * whose figures hold BezierShape and two-point PolygonShape segments. A single pass walks the
 * points. A four-slot buffer keeps the current segment start in slot 0 and gathers Bezier points,
 * and the open figure receives each finished shape until a close flag or a new start point ends
 * it.
 */
package com.belvovio.editor.internal.imaging.masking;

import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.shapes.BezierShape;
import com.belvovio.editor.internal.c.a.i.shapes.PolygonShape;

public final class PathBuilder {
    /**
     * Example: types 0, 3, 3, 3 with points A, B, C, D give one Bezier through A, B, C, D; a
     * following 1 with point E then adds the line D-E.
     */
    public static GraphicsPath createPath(GraphicsPath2 source) {
        GraphicsPath path = new GraphicsPath();
        Figure fig = null;
        PointF[] bezierPoints = (PointF[]) (PointF[]) ArrayHelper2.initElements(ArrayHelper2.createArray(TypeHelper.getType(PointF.class), 4));
        int bezierIdx = 0;
        int count = source.getPointCount();
        PointF2[] points = source.getPoints();
        byte[] pathTypes = source.getTypes();

        // Point type 0 starts a figure, bit 1 marks a line point (a Bezier point when bit 2 is set too),
        // and 0x80 closes the current figure.
        for (int i = 0; i < count; ++i) {
            PointF p = new PointF(points[i].getX(), points[i].getY());
            // Masked to 0..255 so the 0x80 flag doesn't make the value negative. Nonzero types
            // with bit 0 clear match neither branch and are skipped.
            int pathType = pathTypes[i] & 255;
            if (pathType == 0) {
                fig = new Figure();
                path.addFigure(fig);
                // The start point becomes slot 0, the origin of the figure's first segment.
                bezierIdx = 0;
                p.CloneTo(bezierPoints[bezierIdx++]);
            } else if ((pathType & 1) == 1) {
                Object message;
                // A point that comes before any start point, or after a close flag, has no figure
                // and throws.
                if (fig == null) {
                    message = "Wrong logic, figure must be not null!";
                    throw new NullPointerException((String) message);
                } else {
                    if ((pathType & 3) == 3) {
                        p.CloneTo(bezierPoints[bezierIdx++]);
                        if (bezierIdx == 4) {
                            fig.addShape(new BezierShape(bezierPoints));
                            // A fresh array takes the next curve, and the last point (D in the
                            // example) becomes its slot 0, so consecutive curves share endpoints.
                            bezierPoints = (PointF[]) (PointF[]) ArrayHelper2.initElements(ArrayHelper2.createArray(TypeHelper.getType(PointF.class), 4));
                            p.CloneTo(bezierPoints[0]);
                            bezierIdx = 1;
                        }
                    } else {
                        // A line point adds a segment from the current start to p, and p becomes
                        // the next start.
                        PointF[] realPoly = new PointF[]{bezierPoints[0].Clone(), p.Clone()};
                        fig.addShape(new PolygonShape(realPoly));
                        p.CloneTo(bezierPoints[0]);
                        bezierIdx = 1;
                    }

                    // Checked after the shape is added, so the closing point's segment still
                    // belongs to the figure it closes.
                    if ((pathType & 128) == 128) {
                        fig.setClosed(true);
                        fig = null;
                    }
                }
            }
        }

        return path;
    }
}
