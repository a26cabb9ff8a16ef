package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;
import com.belvovio.editor.internal.graphics.RectF;

/**
 * Measures the box a render tree covers: every point of its paths and every image box, moved by the
 * transforms of the node and of the groups above it. A curve counts with its control points, so the
 * box may be a little larger than the curve itself. An empty tree measures as the empty rectangle.
 */
public class BoundsCalculator extends RenderVisitor implements INodeVisitor {
    // The transform in force for each open group (null for none).
    private final ArrayList<Matrix3> stack = new ArrayList<Matrix3>();
    private Matrix3 current;
    private boolean found;
    private float left;
    private float top;
    private float right;
    private float bottom;

    public BoundsCalculator() {
    }

    public RectF calculate(ShapeElement2 element) throws Exception {
        this.stack.clear();
        this.current = null;
        this.found = false;
        element.accept(this);
        return this.found ? RectF.fromLTRB(this.left, this.top, this.right, this.bottom) : RectF.empty();
    }

    // Callers name the measuring four ways.
    public RectF computeBounds(ShapeElement2 element) throws Exception {
        return calculate(element);
    }

    public RectF measure(ShapeElement2 element) throws Exception {
        return calculate(element);
    }

    public RectF getBounds(ShapeElement2 element) throws Exception {
        return calculate(element);
    }

    private static Matrix3 combine(Matrix3 outer, Matrix3 own) {
        if (own == null) {
            return outer;
        }
        if (outer == null) {
            return own.copy();
        }
        Matrix3 result = outer.copy();
        // The node's own transform applies first, then the outer one.
        result.multiply(own, 0);
        return result;
    }

    private void enter(ShapeElement2 node) {
        this.stack.add(this.current);
        this.current = combine(this.current, node.getTransform());
    }

    private void leave() {
        this.current = this.stack.remove(this.stack.size() - 1);
    }

    private void addPoint(long point) {
        if (this.current != null) {
            point = this.current.transformPoint(point);
        }
        float x = Float.intBitsToFloat((int) point);
        float y = PointFactory.getY(point);
        if (!this.found) {
            this.left = this.right = x;
            this.top = this.bottom = y;
            this.found = true;
            return;
        }
        this.left = Math.min(this.left, x);
        this.right = Math.max(this.right, x);
        this.top = Math.min(this.top, y);
        this.bottom = Math.max(this.bottom, y);
    }

    @Override
    public void visitGroupStart(ShapeResult group) throws Exception {
        enter(group);
    }

    @Override
    public void visitGroupEnd(ShapeResult group) throws Exception {
        leave();
    }

    @Override
    public boolean visitNode(ByteStream node) throws Exception {
        // Walked here rather than by the node, so that its transform is in force for its children.
        enter(node);
        for (int i = 0; i < node.getCount(); i++) {
            node.get(i).accept(this);
        }
        leave();
        return false;
    }

    @Override
    public void visitShape(ShapeNode shape) throws Exception {
        enter(shape);
        shape.getPath().accept(this);
        leave();
    }

    @Override
    public void visitImage(GlyphBox image) throws Exception {
        enter(image);
        RectF box = image.getRect();
        addPoint(PointFactory.pack(box.getLeft(), box.getTop()));
        addPoint(PointFactory.pack(box.getRight(), box.getTop()));
        addPoint(PointFactory.pack(box.getRight(), box.getBottom()));
        addPoint(PointFactory.pack(box.getLeft(), box.getBottom()));
        leave();
    }

    @Override
    public boolean visit(Path2 path) {
        return true;
    }

    @Override
    public boolean end(Path2 path) {
        return true;
    }

    @Override
    public boolean visit(Geometry segment) {
        PointList2 points = segment.getPoints();
        for (int i = 0; i < points.getCount(); i++) {
            addPoint(points.get(i));
        }
        return true;
    }

    @Override
    public boolean visit(CurveCommand segment) {
        addPoint(segment.getStart());
        addPoint(segment.getControl1());
        addPoint(segment.getControl2());
        addPoint(segment.getEnd());
        return true;
    }
}
