/*
 * Applies a start cap and then an end cap to a path in two passes. The start pass runs on the data
 * as given. The end pass runs on the start pass's output reversed, so the end cap is also built
 * from the front; its segments are then reversed back and its tangent negated. The order matters:
 * the end pass must see the start cap's segments, because only its output becomes the final path.
 * Cap codes 17 to 20 and 255 select a processor; any other code leaves the data unchanged.
 */
package com.belvovio.editor.internal.geometry.path;

import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.c.a.e.internal.path.PathData;
import com.belvovio.editor.internal.c.a.e.internal.path.PathResult;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.geompath.StrokeSettings;

/**
 * Processes line caps.
 */
public class LineCapBuilder {
    /**
     * Change line caps.
     *
     * @param settings        Source stroke settings.
     * @param data            Path data.
     * @return Processed stroke with different line caps.
     */
    public PathResult buildCaps(StrokeSettings settings, PathData data) {
        PathResult result = new PathResult();

        PathProcessor.Result startResult = resolveStart(settings, data);
        result.setStartShape(startResult.rotationStyle);

        PathProcessor.Result endResult = resolveEnd(settings, startResult.segments);
        result.setEndShape(endResult.rotationStyle);

        result.setPath(endResult.segments);

        // The result's center and start point come from the start pass's start point and tangent,
        // and its end and control points come from the end pass's.
        result.setCenter(startResult.startPoint);
        result.setStartPoint(startResult.startTangent);
        result.setEndPoint(endResult.startPoint);
        result.setControlPoint(endResult.startTangent);

        return result;
    }

    private PathProcessor.Result resolveStart(StrokeSettings settings, PathData data) {
        PathBrush strokeBrush = null;

        // 255 is the custom cap
        if (settings.getStyle().getStartCap() == 255) {
            try {
                // If this lookup fails the brush stays null, createCap then returns null for 255,
                // and the data passes through unchanged.
                strokeBrush = settings.getStyle().getCustomStartCap();
            } catch (ArgumentException ex) {
                // leave null
            }
        }

        return resolveCap(settings, settings.getStyle().getStartCap(), strokeBrush, data);
    }

    private PathProcessor.Result resolveEnd(StrokeSettings settings, PathData data) {
        PathData reversedData = data.reversed();
        PathBrush strokeBrush = null;

        // 255 is the custom cap
        if (settings.getStyle().getEndCap() == 255) {
            try {
                strokeBrush = settings.getStyle().getCustomEndCap();
            } catch (ArgumentException ex) {
                // leave null
            }
        }

        PathProcessor.Result result = resolveCap(settings, settings.getStyle().getEndCap(), strokeBrush, reversedData);

        // The segments are in reversed order here; reversing them restores forward order, also in
        // the pass-through case where they are the reversed copy itself.
        result.segments = result.segments.reversed();

        // The tangent was measured along the reversed path, so negating both components points it
        // along the forward direction.
        if (result.startTangent != null) {
            result.startTangent.setX(-result.startTangent.getX());
            result.startTangent.setY(-result.startTangent.getY());
        }

        return result;
    }

    private PathProcessor.Result resolveCap(StrokeSettings settings, int cap, PathBrush strokeBrush, PathData data) {
        PathProcessor processor = createCap(settings, cap, strokeBrush);

        // With no processor, only segments is assigned, and the input is returned as it is.
        if (processor == null) {
            PathProcessor.Result result = new PathProcessor.Result();
            result.segments = data;

            return result;
        }

        return processor.process(data);
    }

    private PathProcessor createCap(StrokeSettings settings, int cap, PathBrush strokeBrush) {
        // 17..20 are the anchor caps, 255 is the custom cap
        if (cap == 20 || cap == 19
                || cap == 18 || cap == 17) {
            return new ArrowCap(settings, cap);
        } else if (cap == 255 && strokeBrush != null) {
            // A custom brush that carries its own stroke path uses PathCap; any other custom brush
            // goes to ArcSegmentProcessor.
            if (strokeBrush.hasStrokePath()) {
                return new PathCap(settings, strokeBrush);
            } else {
                return new ArcSegmentProcessor(settings, strokeBrush);
            }
        }

        return null;
    }
}
