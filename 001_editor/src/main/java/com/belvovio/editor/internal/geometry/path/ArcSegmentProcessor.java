/*
 * Applies the arc processing with the brush's fill path as the template shape. Line items ending
 * closer to the start than miter limit × width are skipped. The first line that reaches the radius
 * y is kept and ends the processing, and a line that passes y may rotate the brush's fill path to
 * the crossing angle and report the brush as the rotation style.
 */
package com.belvovio.editor.internal.geometry.path;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.geompath.StrokeSettings;
import com.belvovio.editor.internal.c.a.e.internal.path.PathData;
import com.belvovio.editor.internal.c.a.e.internal.path.PathItem;

/**
 * Processes a path that has an arc/shape symbol decoration.
 * Computes the rotation angle of the arc at the start of the segment.
 */
public class ArcSegmentProcessor extends ArcPathProcessor<ArcPathState>
{
    public ArcSegmentProcessor(StrokeSettings settings, PathBrush paintStyle)
    {
        super(settings, paintStyle);
    }

    @Override
    protected GraphicsPath2 createTemplatePath()
    {
        return brush.getFillPath();
    }

    @Override
    protected ArcPathState createState()
    {
        return new ArcPathState();
    }

    /**
     * endX and endY still hold the previous point here, because setEndPoint runs last. At exactly
     * y, the line replaces all segments. Beyond y, it is appended, and when the previous point is
     * not the start, a non-zero crossing angle rotates the fill path by that many degrees. A line
     * at least the miter distance away but short of y appends nothing. Example: start (0,0), y =
     * 9, line to (6,8): the distance of 10 exceeds 9, so the line is appended and done is set.
     */
    @Override
    protected void handleLineTo(ArcPathState ctx)
    {
        float controlX = ctx.parameters[0];
        float controlY = ctx.parameters[1];
        float endpointX = ctx.endX;
        float endpointY = ctx.endY;

        double dist = GeometryUtil.distance(ctx.startX, ctx.startY, controlX, controlY);
        if (!(dist < brush.getMiterLimit() * metrics.getWidth()))
        {
            if (dist == ctx.y)
            {
                ctx.segments.clear();
                ctx.segments.append(PathItem.lineTo(controlX, controlY));
                ctx.done = true;
            }
            else if (dist > ctx.y)
            {
                ctx.segments.append(PathItem.lineTo(controlX, controlY));
                ctx.done = true;
                if (ctx.startX != endpointX || ctx.startY != endpointY)
                {
                    float angle = computeArcAngle(ctx, endpointX, endpointY, controlX, controlY);
                    if (angle != 0)
                    {
                        Matrix2 matrix = new Matrix2();
                        matrix.rotate2((float) Math.toDegrees(angle));
                        brush.getFillPath().transform(matrix);
                        ctx.rotationStyle = brush;
                    }
                }
            }
        }
        setEndPoint(ctx, controlX, controlY);
    }

    @Override
    public Result process(PathData data)
    {
        return super.process(data);
    }
}
