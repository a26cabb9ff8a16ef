package com.belvovio.editor.internal.c.a.i.internal.pathfit;

import com.belvovio.editor.internal.shaded.graphics.engine.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.geometry.path2.Path2;
import com.belvovio.editor.internal.geometry.path2.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.drawing3.StrokeOutline;
import com.belvovio.editor.internal.strokerendering.StrokeState;

public class LineFitter extends OffsetFitter<OffsetSegment> {

    public LineFitter(StrokeState source, StrokeOutline shape) {
        super(source, shape);
    }

    @Override
    protected GraphicsPath2 createPath() {
        return shape.getFillPath();
    }

    @Override
    protected OffsetSegment createContext3() {
        return new OffsetSegment();
    }

    @Override
    protected void onLine(OffsetSegment ctx) {
        // END POINT
        float x2 = ctx.coords[0];
        float y2 = ctx.coords[1];
        // The previous end point, which is where this line begins.
        float x1 = ctx.endX;
        float y1 = ctx.endY;

        // SHAPE START POINT
        float x3 = ctx.startX;
        float y3 = ctx.startY;

        // Points closer to the start than the scaled outline limit are only tracked.
        double dis = LineGeometry.distance(x3, y3, x2, y2);
        if (dis < shape.getMiterLimit() * settings.getScale()) {
            setEndPoint(ctx, x2, y2);
            return;
        }

        // Exact equality only. A distance just above capLength takes the next branch.
        if (dis == ctx.capLength) {
            // The point lies exactly on the cap boundary: replace the path with a line to it and stop.
            ctx.path.clear();
            ctx.path.append(PathItem.lineTo(x2, y2));
            ctx.done = true;
            setEndPoint(ctx, x2, y2);
            return;
        } else if (dis > ctx.capLength) {
            // The point lies beyond the cap boundary: add a line to it and stop.
            ctx.path.append(PathItem.lineTo(x2, y2));
            ctx.done = true;

            // Rotate the cap only if the previous point differs from the start point.
            if (ctx.startX != x1 || ctx.startY != y1) {
                // Angle to where the cap boundary crosses the last segment.
                float theta = intersectCircle(ctx, x1, y1, x2, y2);
                if (theta != 0) {
                    // Rotate the cap outline by that angle.
                    Matrix rotate = new Matrix();
                    rotate.rotate4((float) Math.toDegrees(theta));
                    // Only a non-zero angle sets capShape. Otherwise capShape is left as it was.
                    shape.getFillPath().transform(rotate);

                    ctx.capShape = shape;
                }
            }
        }
        // When done is already set, this only records the point, because the override checks done
        // before testing the distance.
        setEndPoint(ctx, x2, y2);
    }

    @Override
    public CapFitter.Result fit(Path2 path) {
        return super.fit(path);
    }
}
