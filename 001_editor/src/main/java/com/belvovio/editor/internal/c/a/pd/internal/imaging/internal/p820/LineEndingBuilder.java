/*
 * Applies the pen's start and end caps to a path and packs the result into a PathState. The start
 * cap is built on the original path, and the end cap on the start cap's output after reversing it,
 * so both trims accumulate in one path. For each end, a type code selects an arrow builder, a
 * custom-cap builder or no change.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p820;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;

public class LineEndingBuilder
{
    public PathState createEnding(StrokePen settings, Path2 path)
    {
        PathState state = new PathState();
        
        // The end cap runs on beginResult.path, so it sees the path already trimmed at its start.
        CurveBuilder.Result beginResult = createStartEnding(settings, path);
        state.setFillPaint(beginResult.transform);
        CurveBuilder.Result endingResult = createEndEnding(settings, beginResult.path);
        state.setStrokePaint(endingResult.transform);
        state.setPath(endingResult.path);
        // The state's start and end points come from the start cap's current and control points,
        // and its control and last points from the end cap's. When no builder was chosen, only the
        // result's path is set, so the other values keep their initial state.
        state.setStartPoint(beginResult.currentPoint);
        state.setEndPoint(beginResult.controlPoint);
        state.setControlPoint(endingResult.currentPoint);
        state.setLastPoint(endingResult.controlPoint);
        return state;
    }
    
    private CurveBuilder.Result createStartEnding(StrokePen settings, Path2 path)
    {
        Canvas metrics = null;
        // An ArgumentException while reading the custom cap is swallowed, leaving metrics null.
        // selectEnding then returns null and the path passes through unchanged.
        if (settings.getStyle().getStartCap() == 255)
        {
            try
            {
                metrics = settings.getStyle().getCustomStartCap();
            }
            catch (ArgumentException ex)
            {
            }
        }
        return buildEnding(settings, settings.getStyle().getStartCap(), metrics, path);
    }
    
    // the end is built on the reversed path, then the result is turned back
    private CurveBuilder.Result createEndEnding(StrokePen settings, Path2 path)
    {
        Path2 reversed = path.reversed();
        Canvas metrics = null;
        if (settings.getStyle().getEndCap() == 255)
        {
            try
            {
                metrics = settings.getStyle().getCustomEndCap();
            }
            catch (ArgumentException ex)
            {
            }
        }
        CurveBuilder.Result result = buildEnding(settings, settings.getStyle().getEndCap(), metrics, reversed);
        // The result path is reversed again to restore the original direction, and the control
        // point is negated so its direction matches the forward path.
        result.path = result.path.reversed();
        if (result.controlPoint != null)
        {
            result.controlPoint.setX(-result.controlPoint.getX());
            result.controlPoint.setY(-result.controlPoint.getY());
        }
        return result;
    }
    
    private CurveBuilder.Result buildEnding(StrokePen settings, int endingType, Canvas metrics, Path2 path)
    {
        CurveBuilder builder = selectEnding(settings, endingType, metrics);
        if (builder == null)
        {
            // Without a builder, the result carries only the input path.
            CurveBuilder.Result result = new CurveBuilder.Result();
            result.path = path;
            return result;
        }
        return builder.build(path);
    }
    
    // 17 to 20 are built-in ending types, 255 a custom one
    private CurveBuilder selectEnding(StrokePen settings, int endingType, Canvas metrics)
    {
        if (endingType == 20 || endingType == 19 || endingType == 18 || endingType == 17)
        {
            return new ArrowEnding(settings, endingType);
        }
        if (endingType == 255 && metrics != null)
        {
            // A custom cap without a stroke path is built as an arc segment; one with a stroke
            // path is built by CurveEnding.
            if (!metrics.hasStrokePath())
                return new ArcSegmentBuilder(settings, metrics);
            else
                return new CurveEnding(settings, metrics);
        }
        return null;
    }
}
