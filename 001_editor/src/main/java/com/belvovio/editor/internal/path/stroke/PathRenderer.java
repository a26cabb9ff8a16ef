/*
 * Feeds one path to two handlers that share a single PathContext: a PathMarkerHandler that paints
 * start and end markers, and a CurveSegmentHandler that writes join edges. The constructor first
 * works out the start and end margins, from explicit points on the PathShape when present or by
 * walking the path data otherwise, and then builds the context. Every segment call and every
 * emitPath goes to the marker handler first and the curve handler second. So when the first
 * segment is a line, the marker handler is the one that sets the shared brush.
 */
package com.belvovio.editor.internal.path.stroke;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.GeometryPathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.PathSinkHandler;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.ForwardEndpointTracker;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.ReverseEndpointTracker;
import com.belvovio.editor.internal.presentation.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.presentation.internal.alignment.ShapeFactory;
import com.belvovio.editor.internal.c.a.s.internal.path.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.path.PathData;
import com.belvovio.editor.internal.c.a.s.internal.path.PathShape;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.geometry3.ShapeContext;

public class PathRenderer implements PathSinkHandler, PathSink {

    private final PathMarkerHandler startHandler;
    private final CurveSegmentHandler curveHandler;

    public PathRenderer(ShapeContext shape, GraphicsPath2 graphicsPath, boolean closed,
            PathShape pathShape, PathSink startListener, PathSink endListener, PathSink joinListener) {

        PathData pathData = pathShape.getPath();
        // Path data with at most one entry is replaced by data rebuilt from the graphics path; the
        // endpoint trackers below then walk the rebuilt data.
        if (pathData.size() <= 1) {
            pathData = PathBuilder.build(graphicsPath);
        }
        MarginData startPoint = buildStartEdge(shape, graphicsPath, pathShape, pathData);
        MarginData endPoint = buildEndEdge(shape, graphicsPath, pathShape, pathData);

        PathContext context = new PathContext(shape, graphicsPath, closed,
                startPoint, endPoint, startListener, endListener, joinListener);

        this.startHandler = new PathMarkerHandler(context);
        this.curveHandler = new CurveSegmentHandler(context);
    }

    /**
     * Uses a start-specific alignment. When the shape has an end point, the edge is built from its
     * start and end points; otherwise ForwardEndpointTracker derives it from the path data.
     */
    private MarginData buildStartEdge(ShapeContext shape, GraphicsPath2 graphicsPath,
            PathShape pathShape, PathData pathData) {
        PathAlignment alignment = ShapeFactory.createStartShape(shape.getPathInfo(), graphicsPath);
        if (pathShape.getEndPoint() != null) {
            return MarginData.createFromPoints(alignment, pathShape.getStartPoint(), pathShape.getEndPoint());
        } else {
            return new ForwardEndpointTracker(alignment).computeMargin(pathData);
        }
    }

    /**
     * Uses an end-specific alignment. When the second control point is set, the edge is built from
     * both control points; otherwise ReverseEndpointTracker derives it from the path data.
     */
    private MarginData buildEndEdge(ShapeContext shape, GraphicsPath2 graphicsPath,
            PathShape pathShape, PathData pathData) {
        PathAlignment alignment = ShapeFactory.createEndShape(shape.getPathInfo(), graphicsPath);
        if (pathShape.getControlPoint2() != null) {
            return MarginData.createFromPoints(alignment, pathShape.getControlPoint1(), pathShape.getControlPoint2());
        } else {
            return new ReverseEndpointTracker(alignment).computeMargin(pathData);
        }
    }

    @Override
    public void moveTo(float x, float y) {
        startHandler.moveTo(x, y);
        curveHandler.moveTo(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        startHandler.lineTo(x, y);
        curveHandler.lineTo(x, y);
    }

    @Override
    public void quadTo(float controlX, float controlY, float x, float y) {
        startHandler.quadTo(controlX, controlY, x, y);
        curveHandler.quadTo(controlX, controlY, x, y);
    }

    @Override
    public void curveTo(float controlX1, float controlY1, float controlX2, float controlY2, float x, float y) {
        startHandler.curveTo(controlX1, controlY1, controlX2, controlY2, x, y);
        curveHandler.curveTo(controlX1, controlY1, controlX2, controlY2, x, y);
    }

    @Override
    public void closePath() {
        startHandler.closePath();
        curveHandler.closePath();
    }

    @Override
    public void end() {
        startHandler.end();
        curveHandler.end();
    }

    /**
     * The marker handler runs first, so markers are painted before the curve handler writes and
     * then clears its edges.
     */
    @Override
    public void emitPath(GeometryPathSink sink, boolean closed) {
        startHandler.emitPath(sink, closed);
        curveHandler.emitPath(sink, closed);
    }
}
