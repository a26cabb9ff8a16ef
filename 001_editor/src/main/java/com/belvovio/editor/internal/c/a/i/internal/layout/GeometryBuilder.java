/*
 * Visitor that computes one bounding rectangle for a visual tree: buildPath resets its buffer and
 * walks the tree, and each leaf shape adds its rectangle through appendPath. Two stacks carry
 * context down the walk: canvases, strokes and clips push a combined matrix, strokes also push
 * half their width, and each leave call pops what its visit pushed. appendPath inflates by the top
 * half-width, maps through the top matrix and unions into the buffer; polylines and beziers also
 * record the last point reached in currentPoint.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.collectionformat.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class GeometryBuilder extends ShapeVisitor {
    private BezierConverter converter;
    /**
     * Result buffer reused across calls; buildPath returns this same object, so a later call
     * overwrites an earlier result.
     */
    private final RectangleF2 pathBuffer = new RectangleF2();
    private final ObjectStack strokeWidths = new ObjectStack();
    private boolean hasPath;
    /**
     * Each entry is the product of all enclosing matrices, so only the top is needed when mapping
     * a rectangle.
     */
    private final ObjectStack transforms = new ObjectStack();
    private final PointF2 currentPoint = new PointF2();

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitStartMarker(Page2 marker) {
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitEndMarker(Page2 marker) {
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitCanvas(CanvasShape canvas) {
        pushTransform(canvas);
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void leaveCanvas(CanvasShape canvas) {
        popTransform();
    }

    private void pushTransform(ITransformed canvas) {
        Matrix2 mat = canvas.getMatrix();
        if (mat == null) {
            // An element without a matrix still pushes an entry, keeping pushes and pops paired.
            mat = new Matrix2();
        }
        if (this.transforms.size() > 0) {
            // Combines into a copy so the parent's matrix, still on the stack below, is not
            // changed.
            Matrix2 combinedMat = ((Matrix2) this.transforms.peek()).copy();
            combinedMat.multiply(mat, 1);
            this.transforms.push(combinedMat);
            return;
        }
        // At the outermost level the element's own matrix object is pushed without copying.
        this.transforms.push(mat);
    }

    private void popTransform() {
        this.transforms.pop();
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitClip(TextFragment2 clip) {
        pushTransform(clip);
        // The clip's transform applies only while its own rectangle is added and is popped
        // straight away.
        appendPath(clip.getBoundsRect());
        popTransform();
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitStroke(Path2 stroke) {
        pushTransform(stroke);
        if (stroke.getTransform2() != null) {
            // Half the width, since a stroke extends half its width on each side of the path:
            // width 4 widens the bounds by 2 per side.
            this.strokeWidths.push(Float.valueOf(stroke.getTransform2().getWidth() / 2.0f));
        } else {
            // Zero is still pushed so leaveStroke's pop stays balanced.
            this.strokeWidths.push(Float.valueOf(0.0f));
        }
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void leaveStroke(Path2 stroke) {
        this.strokeWidths.pop();
        popTransform();
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitGroup(PathFigure group) {
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void leaveGroup(PathFigure group) {
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitPolyline(PolyLineSegment segment) {
        Iterator it = segment.getPoints().iterator();
        try {
            while (it.hasNext()) {
                PointF2 point = (PointF2) it.next();
                // Each vertex counts as a zero-size rectangle, and currentPoint ends at the last
                // vertex.
                appendPoint(point);
                point.copyTo(this.currentPoint);
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitBezier(BezierSegment2 bezier) {
        // Bounds come from the lazily created BezierConverter; the end point becomes the current
        // point.
        appendPath(getOrCreateConverter().computeBounds(bezier));
        bezier.getPoints().getEnd().copyTo(this.currentPoint);
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitPoint(RasterImage2 image) {
        // Uses the rectangle returned by createPainter as the image's bounds.
        appendPath(image.createPainter());
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitLabel(TextLabel label) {
        appendPoint(label.getLocation());
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitRect(StyledElement rect) {
        appendPoint(rect.getStyle());
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitEllipse(EllipseShape2 ellipse) {
        appendPath(ellipse.getBounds());
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitMarker(MarkerShape marker) {
        appendPath(marker.getBounds());
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitList(LabelListShape shape) {
        appendPath(shape.getBounds());
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitArc(ArcShape2 arc) {
        appendPath(arc.getBounds());
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public void visitText(TextShape2 text) {
        appendPath(text.getBounds());
    }

    @Override // com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor
    public boolean shouldVisit(AttributedNodeBase node) {
        return true;
    }

    public RectangleF2 buildPath(VisualElement layout) {
        RectangleF2 rectangleF2;
        // Resets the buffer and flag so results from an earlier call do not leak in.
        RectangleF2.getEmpty().CloneTo(this.pathBuffer);
        this.hasPath = false;
        if (layout == null) {
            // A null layout gives a new empty rectangle, not the buffer.
            rectangleF2 = RectangleF2.getEmpty();
        } else {
            layout.accept(this);
            rectangleF2 = this.pathBuffer;
        }
        return rectangleF2;
    }

    public PointF2 getCurrentPoint() {
        return this.currentPoint;
    }

    private void appendPath(RectangleF2 bounds) {
        if (this.strokeWidths.size() > 0) {
            float strokeWidth = TypeHelper.unboxTo((Object) this.strokeWidths.peek(), float.class).floatValue();
            // Inflation comes before the matrix so the stroke width is in the shape's local units
            // and scales with it: bounds (0,0,10,10) with half-width 2 become (-2,-2,14,14) before
            // mapping.
            bounds = RectangleF2.inflate(bounds, strokeWidth, strokeWidth);
        }
        if (this.transforms.size() > 0) {
            bounds = ((Matrix2) this.transforms.peek()).transform(bounds);
        }
        // The first rectangle replaces the empty buffer instead of being unioned with it, so the
        // empty starting rectangle never enters the result.
        if (this.hasPath) {
            RectangleF2.union(this.pathBuffer, bounds).CloneTo(this.pathBuffer);
            return;
        }
        bounds.CloneTo(this.pathBuffer);
        this.hasPath = true;
    }

    private void appendPoint(PointF2 point) {
        // A zero-size rectangle at the point, which inflation turns into a square when a stroke is
        // active.
        appendPath(new RectangleF2(point, SizeF2.getEmpty()));
    }

    private BezierConverter getOrCreateConverter() {
        if (this.converter == null) {
            this.converter = new BezierConverter();
        }
        return this.converter;
    }
}
