/*
 * Builds a PathDecoration for one stroke segment by fitting a cap onto its start and then onto its
 * end. buildPath runs fitStart on the segment and passes the path it returns to fitEnd, so the end
 * fit works on the already-fitted path. Each side reads its cap code from the graphics state, and
 * code 255 also fetches a custom outline. createFitter maps codes 17–20 to JoinOffsetStrategy, and
 * 255 with an outline to LineOffsetStrategy or LineFitter. Any other code, or 255 without an
 * outline, gets no fitter, and the path then passes through unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathfit;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.geometry.path2.Path2;
import com.belvovio.editor.internal.geometry.path2.PathDecoration;
import com.belvovio.editor.internal.drawing3.StrokeOutline;
import com.belvovio.editor.internal.strokerendering.StrokeState;

/**
 * Builds {@link PathDecoration} instances by selecting the fitter
 * corresponding to the start and end line capping of the stroke state.
 */
public class FitterFactory {

    public PathDecoration buildPath(StrokeState source, Path2 segment) {
        PathDecoration result = new PathDecoration();

        CapFitter.Result start = fitStart(source, segment);
        result.setStartCapShape(start.capShape);
        // The end is fitted on start.path rather than on the original segment; fitting both sides
        // on the input would lose the start-side changes.
        CapFitter.Result end = fitEnd(source, start.path);
        result.setEndCapShape(end.capShape);
        result.setPath(end.path);
        result.setStartPoint(start.point);
        result.setStartDirection(start.direction);
        result.setEndPoint(end.point);
        result.setEndDirection(end.direction);

        return result;
    }

    private CapFitter.Result fitStart(StrokeState source, Path2 segment) {
        StrokeOutline shape = null;

        // 255: custom cap
        if (source.getGraphicsState().getStartCap() == 255) {
            try {
                shape = source.getGraphicsState().getCustomStartCap();
            } catch (ArgumentException ex) {
                // no custom cap available; no fitter is used
            }
        }
        return fitSegment(source, source.getGraphicsState().getStartCap(), shape, segment);
    }

    private CapFitter.Result fitEnd(StrokeState source, Path2 segment) {
        Path2 s = segment.toAbsolute();
        StrokeOutline shape = null;

        // 255: custom cap
        if (source.getGraphicsState().getEndCap() == 255) {
            try {
                shape = source.getGraphicsState().getCustomEndCap();
            } catch (ArgumentException ex) {
                // no custom cap available; no fitter is used
            }
        }
        CapFitter.Result a = fitSegment(source, source.getGraphicsState().getEndCap(), shape, s);
        // The fitter's path is converted to absolute again before it is returned.
        a.path = a.path.toAbsolute();

        // A result built without a fitter has no direction set, hence the null check before
        // negating.
        if (a.direction != null) {
            // Point the direction the other way.
            a.direction.setX(-a.direction.getX());
            a.direction.setY(-a.direction.getY());
        }

        return a;
    }

    private CapFitter.Result fitSegment(StrokeState source, int endCap, StrokeOutline shape, Path2 segment) {
        CapFitter fitter = createFitter(source, endCap, shape);

        // The fallback result carries only the path, so no cap shape, point or direction is added
        // for this side.
        if (fitter == null) {
            CapFitter.Result a1 = new CapFitter.Result();
            a1.path = segment;
            return a1;
        } else {
            return fitter.fit(segment);
        }
    }

    private CapFitter createFitter(StrokeState source, int endCap, StrokeOutline shape) {
        switch (endCap) {
            case 17:
            case 18:
            case 19:
            case 20:
                return new JoinOffsetStrategy(source, endCap);
            case 255: {
                // Code 255 without an outline breaks out of the switch and so returns null, like
                // an unknown code.
                if (shape == null) {
                    break;
                }

                // An outline with a stroke path uses LineOffsetStrategy; otherwise LineFitter fits
                // it from the outline's fill path.
                if (shape.hasStrokePath()) {
                    return new LineOffsetStrategy(source, shape);
                }

                return new LineFitter(source, shape);
            }
            default:
                break;
        }
        return null;
    }
}
