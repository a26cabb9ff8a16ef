/*
 * Custom-cap ending that trims a path's start at a straight segment and turns the cap's own path
 * to follow that segment. It reuses the circle-based segment builder, supplies StrokeState
 * contexts and the pen's path as template, and overrides only line handling; the generic overload
 * casts to StrokeState and delegates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p820;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;

public class CurveEnding extends CircleSegmentBuilder
{
    public CurveEnding(StrokePen settings, Canvas metrics)
    {
        super(settings, metrics);
    }
    
    @Override
    protected GraphicsPath2 createTemplate()
    {
        return settings.getPath();
    }
    
    @Override
    protected StrokeState newContext()
    {
        return new StrokeState();
    }
    
    @Override
    protected void processLine(StrokeState context)
    {
        float px = context.inputPoints[0];
        float py = context.inputPoints[1];
        float stx = context.targetX;
        float sty = context.targetY;
        
        double lineSize = PointMath.distance(context.currentX, context.currentY, px, py);
        // segments shorter than the scaled inset are left to the next segment
        if (!(lineSize < settings.getWidth12() * metrics.getWidth()))
        {
            // A segment exactly the limit distance long replaces anything already emitted with a
            // single line to its end.
            if (lineSize == context.limitDistance)
            {
                context.output.clear();
                context.output.addLast(PathItem.lineTo(px, py));
                context.finished = true;
            }
            else if (lineSize > context.limitDistance)
            {
                // A longer segment is kept whole as a line and ends the search; a shorter one
                // emits nothing and does not set finished.
                context.output.addLast(PathItem.lineTo(px, py));
                context.finished = true;
                
                // When the current point differs from the segment start, the angle from
                // computeArcAngle, in radians, is converted to degrees and applied as a rotation
                // to the pen's path, and the pen is stored as the context's transform. A zero
                // angle leaves both untouched.
                if (context.currentX != stx || context.currentY != sty)
                {
                    float angle = computeArcAngle(context, stx, sty, px, py);
                    if (angle != 0)
                    {
                        Matrix2 matrix = new Matrix2();
                        matrix.rotate((float)Math.toDegrees(angle));
                        settings.getPath().transform(matrix);
                        context.transform = settings;
                    }
                }
            }
        }
        setEndPoint(context, px, py);
    }
    
    @Override
    protected void processLine(BuildContext context)
    {
        // The cast holds only for contexts created by newContext; any other BuildContext fails
        // with ClassCastException.
        processLine((StrokeState)context);
    }
    
    @Override
    public CurveBuilder.Result build(Path2 path)
    {
        return super.build(path);
    }
}
