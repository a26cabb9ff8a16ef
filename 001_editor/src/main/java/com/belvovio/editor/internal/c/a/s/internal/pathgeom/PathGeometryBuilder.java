package com.belvovio.editor.internal.c.a.s.internal.pathgeom;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.path.PathShape;
import com.belvovio.editor.internal.geometry3.PenState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;

/**
 * Builds paths for pens with caps.
 */
public class PathGeometryBuilder {
    /**
     * Builds a shape from a path and a pen.
     *
     * @param owner The potential parent pen.
     * @param path The path to render.
     * @return The shape that fills the path.
     */
    public PathShape buildPath(PenState owner, PathData path) {
        PathShape result = new PathShape();

        // start cap
        ResultProvider.Result start = buildStartCap(owner, path);
        // The start cap's clip path becomes the fill; the end cap's becomes the stroke.
        result.setFill(start.curve);

        // transform the output
        PathData temp = start.input;
        // The end cap runs on the start cap's output, so both caps apply to one path.
        ResultProvider.Result end = buildEndCap(owner, temp);
        result.setStroke(end.curve);
        result.setPath(end.input);

        // tracking metadata
        result.setStartPoint(start.startPoint);
        // Start and end points come from the start cap. The control points carry the end cap's
        // start point and its direction.
        result.setEndPoint(start.endPoint);
        result.setControlPoint1(end.startPoint);
        result.setControlPoint2(end.endPoint);
        return result;
    }

    /**
     * Builds the start cap as needed by the pen state.
     *
     * @param owner The potential parent pen.
     * @param path The path to render.
     * @return The shape that fills the path.
     */
    private ResultProvider.Result buildStartCap(PenState owner, PathData path) {
        GraphicsPath3 capPath = null;
        // Code 255 selects a custom cap. If its getter throws ArgumentException, capPath stays
        // null, no processor is created, and the path passes through unchanged.
        if (owner.getBrush().getStartCap() == 255) {
            try {
                capPath = owner.getBrush().getCustomStartCap();
            } catch (ArgumentException e) {
            }
        }
        return applyCap(
                owner, owner.getBrush().getStartCap(), capPath, path);
    }

    /**
     * Builds the end cap as needed by the pen state.
     *
     * @param owner The potential parent pen.
     * @param path The path to render.
     * @return The shape that fills the path.
     */
    private ResultProvider.Result buildEndCap(PenState owner, PathData path) {
        // fix the path direction
        PathData temp = path.reverse();

        // cap segment
        GraphicsPath3 capPath = null;
        if (owner.getBrush().getEndCap() == 255) {
            try {
                capPath = owner.getBrush().getCustomEndCap();
            } catch (ArgumentException e) {
            }
        }
        // The path is reversed so the end cap is processed as if it were a start.
        ResultProvider.Result result = applyCap(owner, owner.getBrush().getEndCap(), capPath, temp);

        // return to the path direction
        result.input = result.input.reverse();
        // The direction was found on the reversed path, so it is negated to match the original
        // direction.
        if (result.endPoint != null) {
            result.endPoint.setX(-result.endPoint.getX());
            result.endPoint.setY(-result.endPoint.getY());
        }
        return result;
    }

    /**
     * Applies the segment processor for a pen cap to a path.
     *
     * @param owner The potential parent pen.
     * @param startCap The cap type to render as.
     * @param capPath The cap shape to render as.
     * @param path The path to render.
     * @return The shape that renders the cap.
     */
    private ResultProvider.Result applyCap(PenState owner, int startCap, GraphicsPath3 capPath, PathData path) {
        ResultProvider processor = createSegmentProcessor(owner, startCap, capPath);
        if (processor == null) {
            // Without a processor, only the input is set, and the path is returned as given.
            ResultProvider.Result result = new ResultProvider.Result();
            result.input = path;
            return result;
        }
        return processor.solve(path);
    }

    /**
     * Creates a segment processor for a pen cap.
     *
     * @param owner The potential parent pen.
     * @param startCap The cap type to render as.
     * @param capPath The cap shape to render as.
     * @return The processor for the cap, or null if none applies.
     */
    private ResultProvider createSegmentProcessor(PenState owner, int startCap, GraphicsPath3 capPath) {
        // These are the same codes ArcSegmentProcessor gives lengths for.
        if (startCap == 17
                || startCap == 18
                || startCap == 19
                || startCap == 20) {
            return new ArcSegmentProcessor(owner, startCap);
        }
        if (startCap == 255 && capPath != null) {
            // The solver depends on whether the custom cap has a stroke path.
            return capPath.hasStrokePath()
                    ? new RetreatSolver(owner, capPath)
                    : new ForwardSolver(owner, capPath);
        }
        return null;
    }
}
