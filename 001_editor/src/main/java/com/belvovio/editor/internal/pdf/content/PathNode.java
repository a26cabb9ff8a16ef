/*
 * Groups path geometry as a node in the visual tree, carrying a fill, a brush effect, a transform,
 * a parent link, a depth and bounds. Static factories build nodes for triangles, ellipses,
 * rectangles, lines and point lists, each holding a single PathSink child. When the node is
 * visited, a gradient, path-gradient or texture effect is replaced by a DrawingGroup holding the
 * generated fill, unless the visitor is an ImageRenderer or disabled. In every other case the
 * visitor gets start and end callbacks around the normal traversal of the children.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.rendering.engine.shapes.platform.system.ObjectCasts;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.rendering.engine.shapes.platform.system.geometry.drawing2d.GradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class PathNode extends VisualGroup implements GeometryUtil
{
    private StrokePaintItem fill;
    private Brush2 effect;
    private Matrix2 transform;
    private PathNode parent;
    private int depth = 0;
    /**
     * Starts empty, so gradient and texture fills built in accept see empty bounds unless
     * setBounds has been called.
     */
    private RectF bounds = RectF.empty();

    public PathNode() {
    }

    public PathNode(StrokePaintItem fill) {
        this.fill = fill;
    }

    /**
     * Equivalent to fromRectangle: the node holds one PathSink that outlines rect.
     */
    public PathNode(RectF rect) {
        addChild(PathSink.fromRect(rect));
    }

    public StrokePaintItem getFill() {
        return fill;
    }

    public void setFill(StrokePaintItem fill) {
        this.fill = fill;
    }

    public Brush2 getEffect() {
        return effect;
    }

    public void setEffect(Brush2 effect) {
        this.effect = effect;
    }

    @Override
	public Matrix2 getTransform() {
        return transform;
    }

    public void setTransform(Matrix2 transform) {
        this.transform = transform;
    }

    @Override
	public PathNode getParent() {
        return parent;
    }

    public void setParent(PathNode parent) {
        this.parent = parent;
    }

    @Override
	public boolean hasFill() {
        return getFill() != null;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    @Override
	public void accept(ContentVisitor z) throws Exception {
        boolean wrap = shouldWrap(z);
        if (wrap) {
            Brush2 f = getEffect();
            if (f != null) {
                // Only these three brush types replace the node's output; any other effect falls
                // through to the plain traversal below.
                if (f instanceof GradientBrush || f instanceof PathGradientPaint || f instanceof TextureFill) {
                    DrawingGroup fill;
                    if (f instanceof GradientBrush) {
                        // Linear gradients and textures are sized from this node's bounds; the
                        // path-gradient builder receives no bounds.
                        fill = FillGeometry.buildGradientBrush((GradientBrush)f, getBounds());
                    } else if (f instanceof PathGradientPaint) {
                        fill = FillGeometry.buildFill((PathGradientPaint)f);
                    } else {
                        fill = FillGeometry.tileFill((TextureFill)f, getBounds());
                    }

                    DrawingGroup wrapping = new DrawingGroup();
                    wrapping.setNode(this);
                    // The generated fill takes this node's transform, and the wrapper is tied to
                    // this node. The visitor then sees the fill in place of the children, which
                    // are not visited on this path.
                    fill.setTransform(getTransform());
                    wrapping.addVisual(fill);

                    wrapping.accept(z);
                    return;
                }
            }
        }

        // Start and end callbacks bracket the traversal of the children that super.accept
        // performs.
        z.visitNodeStart(this);
        super.accept(z);
        z.visitNodeEnd(this);
    }

    public static PathNode fromTriangle(PointF2 v1, PointF2 v2, PointF2 v3) {
        PathNode group = new PathNode();
        PathSink sink = new PathSink();
        sink.setClosed(true);

        group.addChild(sink);

        float[] p = new float[] { v1.getX(), v1.getY(), v2.getX(), v2.getY(), v3.getX(), v3.getY() };

        // All three vertices go into one LineSegment as x,y pairs; the sink's closed flag marks
        // the edge back to v1.
        sink.addLineSegment(new LineSegment(p));
        return group;
    }

    public static PathNode fromEllipse(RectF bounds) {
        // Bezier control-point offset of a quarter ellipse, relative to the full width and height
        final float kappa = 0.2761424f;

        PathNode group = new PathNode();
        PathSink sink = new PathSink();
        sink.setClosed(true);

        group.addChild(sink);

        // bk is the control-point offset and bc the center; for bounds (0, 0, 100, 50) they are
        // (27.61, 13.81) and (50, 25).
        PointF2 bk = new PointF2(bounds.getWidth() * kappa, bounds.getHeight() * kappa);
        PointF2 bc = new PointF2(bounds.getLeft() + bounds.getWidth() / 2, bounds.getTop() + bounds.getHeight() / 2);

        // Thirteen points give four cubic segments that share endpoints: pp[0], pp[3], pp[6],
        // pp[9] and pp[12] lie on the curve, and the two points between each pair are controls.
        PointF2[] pp = new PointF2[4 * (2 + 1) + 1];
        for (int i = 0; i < pp.length; i++) {
            pp[i] = new PointF2();
        }

        // Fill x Points
        pp[0].setX(bounds.getLeft());
        pp[1].setX(bounds.getLeft());
        pp[11].setX(bounds.getLeft());
        pp[12].setX(bounds.getLeft());

        pp[5].setX(bounds.getRight());
        pp[6].setX(bounds.getRight());
        pp[7].setX(bounds.getRight());

        pp[2].setX(bc.getX() - bk.getX());
        pp[10].setX(bc.getX() - bk.getX());
        pp[4].setX(bc.getX() + bk.getX());
        pp[8].setX(bc.getX() + bk.getX());

        pp[3].setX(bc.getX());
        pp[9].setX(bc.getX());

        // Fill y Points
        pp[2].setY(bounds.getTop());
        pp[3].setY(bounds.getTop());
        pp[4].setY(bounds.getTop());

        pp[8].setY(bounds.getBottom());
        pp[9].setY(bounds.getBottom());
        pp[10].setY(bounds.getBottom());

        pp[7].setY(bc.getY() + bk.getY());
        pp[11].setY(bc.getY() + bk.getY());
        pp[1].setY(bc.getY() - bk.getY());
        pp[5].setY(bc.getY() - bk.getY());

        // With the example bounds, the curve runs from (0, 25) through (50, 0), (100, 25) and (50,
        // 50) back to (0, 25), passing the left, top, right and bottom midpoints. Its first
        // controls are pp[1] = (0, 11.19) and pp[2] = (22.39, 0).
        pp[0].setY(bc.getY());
        pp[12].setY(bc.getY());
        pp[6].setY(bc.getY());

        // Steps by three, so segment k uses pp[3k] to pp[3k+3], and each segment ends where the
        // next one starts.
        for (int i = 0; i < pp.length - 1; i = i + 3) {
            BezierSegment bs = new BezierSegment();
            bs.setStart(pp[i + 0]);
            bs.setControl1(pp[i + 1]);
            bs.setControl2(pp[i + 2]);
            bs.setEnd(pp[i + 3]);

            CurveSegment cs = new CurveSegment(bs);
            sink.addCurve(cs);
        }

        return group;
    }

    public static PathNode fromRectangle(RectF rect) {
        PathNode group = new PathNode();
        group.addChild(PathSink.fromRect(rect));
        return group;
    }

    public static PathNode fromLine(PointF2 p1, PointF2 p2) {
        PathNode group = new PathNode();
        group.addChild(PathSink.fromLine(p1, p2));
        return group;
    }

    public static PathNode fromPoints(PointF2[] points, boolean closed) {
        PathNode group = new PathNode();
        group.addChild(PathSink.fromPoints(points, closed));
        return group;
    }

    /**
     * Only the last child decides: a closed PathSink, or a nested PathNode whose own last child is
     * closed. No children, or a child of any other type, gives false.
     */
    public boolean isClosed() {
        if (childCount() == 0) {
            return false;
        }

        VisualObject v = childAt(childCount() - 1);
        PathSink sp = ObjectCasts.cast(v, PathSink.class);
        if (sp != null) {
            return sp.isClosed();
        }

        PathNode pg = ObjectCasts.cast(v, PathNode.class);
        if (pg != null) {
            return pg.isClosed();
        }

        return false;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    /**
     * No wrapping for ImageRenderer visitors or for visitors that report themselves disabled.
     */
    private boolean shouldWrap(ContentVisitor z) {
        return !(z instanceof ImageRenderer) && !z.isDisabled();
    }
}
