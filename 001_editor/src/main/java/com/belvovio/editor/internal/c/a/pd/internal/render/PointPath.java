/*
 * Builds a path as a tree of nodes: a PathObject holding PathFigure nodes, each holding line
 * segments (BezierSegment2) and cubic segments (BezierSegment3). The current point is kept in a
 * Point2D and used as the start of every new segment. Segments go into the open figure, which is
 * created by the first segment and closed by finish, so each run of segments up to finish yields
 * one figure. Bounds come from visiting the tree into a path, hit testing is unsupported, and the
 * builder always reports itself invisible.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.CubicBezier;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PatternContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;

import java.awt.geom.Point2D;

public class PointPath implements PathBuilder {
    private PathObject nodes;
    private Point2D.Float point = new Point2D.Float();
    /**
     * The open figure that receives new segments. It is null after finish and in copies, so the
     * next segment starts a new figure.
     */
    private PathFigure segment;

    public PointPath() {
        this.nodes = new PathObject();
    }

    // segments are collected into the current figure, which is created on demand
    private void addNode(ApsNode node) {
        if (segment == null) {
            segment = new PathFigure();
            nodes.addNode(segment);
        }

        segment.addNode(node);
    }

    public PointPath(float x, float y) {
        this();
        this.point = new Point2D.Float(x, y);
    }

    private PointPath(PathObject nodes, float x, float y) {
        this.nodes = nodes;
        this.point = new Point2D.Float(x, y);
    }

    @Override
    public Object getNativeObject() {
        return nodes;
    }

    public void setNodes(Object obj) {
        nodes = TypeHelper.cast(obj, PathObject.class);
    }

    @Override
    public void transform(Matrix2 matrix) {
        if (matrix == null) {
            return;
        }

        // Only the nodes are transformed. Unlike PathGraphic, the current point stays where it
        // was, so a following lineTo starts from the untransformed position.
        nodes.transform(Converter2.toMatrix(matrix));
    }

    @Override
    public void finish() {
        if (segment != null) {
            // Clearing the field makes the next lineTo or curveTo open a fresh figure instead of
            // adding to the closed one.
            segment.setClosed(true);
            segment = null;
        }
    }

    @Override
    public PathBuilder copy() {
        // The private constructor leaves segment null, so drawing on the copy starts its own
        // figure.
        return new PointPath(this.nodes.copy(), this.getX(), this.getY());
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        CubicBezier bezier = new CubicBezier();
        bezier.copyControlPoint1To(new PointF2(x1, y1));
        bezier.copyControlPoint2To(new PointF2(x2, y2));
        bezier.copyEndPointTo(new PointF2(x3, y3));
        // The start point comes from a clone of the current point, taken before the point moves to
        // (x3,y3).
        bezier.copyStartPointTo(PointF2.fromPoint((Point2D.Float) this.point.clone()));

        addNode(new BezierSegment3((CubicBezier) bezier.clone()));
        this.point.x = x3;
        this.point.y = y3;
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        // The current point becomes the first control point, (x1,y1) the second and (x2,y2) the
        // end.
        this.curveTo(this.getX(), this.getY(), x1, y1, x2, y2);
    }

    @Override
    public void bezierTo(float x1, float y1, float x2, float y2) {
        // The second control point and the end point are both set to (x2,y2).
        this.curveTo(x1, y1, x2, y2, x2, y2);
    }

    @Override
    public void moveTo(float x, float y) {
        // Only moves the current point and opens or closes no figure, so lines after a moveTo join
        // the open figure if finish was not called.
        this.point.x = x;
        this.point.y = y;
    }

    @Override
    public void lineTo(float x, float y) {
        // The four floats are start x, start y, end x and end y.
        addNode(new BezierSegment2(new float[]{this.getX(), this.getY(), x, y}));

        this.point.x = x;
        this.point.y = y;
    }

    public void addRectangle(float x, float y, float w, float h) {
        // Draws three edges from the current point and does not move to (x,y) itself. With x=0,
        // y=0, w=10, h=5 it adds lines to (10,0), (10,5) and (0,5); the figure is marked closed
        // only by finish.
        this.lineTo(x + w, y);
        this.lineTo(x + w, y + h);
        this.lineTo(x, y + h);
    }

    @Override
    public void appendPath(PathBuilder imageItemPath) {
        PathObject path = (PathObject) imageItemPath.getNativeObject();
        // The other path's top-level nodes are added after this path's nodes. The open figure
        // stays open, so later segments still go into it even though it now precedes the appended
        // nodes.
        for (int i = 0; i < path.getNodeCount(); i++) {
            nodes.addNode(path.getNode(i));
        }

        // For an empty source, only its current point is taken over.
        if (path.getNodeCount() == 0) {
            this.moveTo(imageItemPath.getX(), imageItemPath.getY());
        }
    }

    @Override
    public void setFlags(int internalFlags) {
        if (nodes == null) {
            return;
        }

        // The flags reach only top-level PathFigure nodes; other node kinds are skipped.
        for (int i = 0; i < nodes.getNodeCount(); i++) {
            if (TypeHelper.isInstance(nodes.getNode(i), PathFigure.class)) {
                TypeHelper.cast(nodes.getNode(i), PathFigure.class).setFlags(internalFlags);
            }
        }
    }

    @Override
    public float getY() {
        return this.point.y;
    }

    @Override
    public float getX() {
        return this.point.x;
    }

    @Override
    public int getFillMode() {
        // Only fill modes 0 and 1 are accepted either way; any other value throws
        // ArgumentOutOfRangeException2.
        switch (nodes.getFillMode()) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                throw new ArgumentOutOfRangeException2();
        }
    }

    @Override
    public void setFillMode(int fillMode) {
        switch (fillMode) {
            case 0:
                nodes.setFillMode(0);
                break;
            case 1:
                nodes.setFillMode(1);
                break;
            default:
                throw new ArgumentOutOfRangeException2("value");
        }
    }

    @Override
    public PatternContext getBounds() {
        PathGeometryVisitor visitor = new PathGeometryVisitor();

        this.nodes.accept(visitor);

        // The visitor turns the node tree into a path whose bounds are updated and returned. The
        // last argument here is 1, where PathGraphic passes 0.
        Rectangle2 bounds = visitor.getCurrentPath().getNativeObject().updateBounds();

        return GraphicsHelper.createBoundsContext(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), 1);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Always throws NotSupportedException3.
        throw new NotSupportedException3();
    }

    @Override
    public boolean isVisible() {
        // Always false, regardless of content.
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Counts top-level nodes, so after the first segment the open figure already makes the
        // path non-empty.
        return nodes.getNodeCount() == 0;
    }
}
