/*
 * Multiplies the coordinates of a shape tree by one factor, in place, as a ShapeVisitor.
 * scaleSegment stores the factor and starts accept on an element. Each visit method then scales
 * the points, sizes, matrices, pen widths and brushes of the node it receives. Canvas, clip and
 * stroke nodes pass the visitor on to their target. Font sizes are scaled only when scaleStrokes
 * is set, and each FontInfo2 at most once per transformer.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.StyleBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ScaleTransformer extends ShapeVisitor {
    /**
     * Holds the FontInfo2 objects already handled by scaleBounds. It is never cleared, so a font
     * seen in an earlier scaleSegment call is skipped in later calls too.
     */
    private final Hashtable2 visited = new Hashtable2();

    @Override
    public void visitStartMarker(Page2 aTest) {
    }

    @Override
    public void visitGroup(PathFigure aTest) {
    }

    /**
     * Factor for the current pass. scaleSegment sets it before accept, and every scale helper
     * reads it.
     */
    private float scale;
    /**
     * When false, which is the default, font sizes are left unchanged.
     */
    private boolean scaleStrokes;

    public void scaleSegment(VisualElement toElement, int total, int current) {
        // The fraction is computed in double, so 1 of 4 gives 0.25 rather than integer 0. A total
        // of 0 gives an infinite or NaN factor.
        this.scaleSegment(toElement, (double) current / total);
    }

    public void scaleSegment(VisualElement toElement, double scale) {
        this.scale = (float) scale;
        toElement.accept(this);
    }

    @Override
    public void visitCanvas(CanvasShape element) {
        if (element.getMatrix() != null) {
            this.scaleTransform(element.getMatrix());
        }

        TextStyleKey transform = element.getRenderTransform();
        if (transform != null) {
            // The render transform is replaced by a new TextStyleKey whose rectangle is scaled.
            element.setRenderTransform(scalePen(element.getRenderTransform()));
        }

        if (element.getTarget() != null) {
            element.getTarget().accept(this);
        }
    }

    public RectangleF2 scaleRect(RectangleF2 rectangle) {
        return new RectangleF2(rectangle.getX() * scale, rectangle.getY() * scale,
                rectangle.getWidth() * scale, rectangle.getHeight() * scale);
    }

    private PointF2 scalePoint(PointF2 point) {
        return new PointF2(point.getX() * scale, point.getY() * scale);
    }

    @Override
    public void visitPolyline(PolyLineSegment pathLine) {
        List<PointF2> points = null;
        points = pathLine.getPoints();
        int num = points.size();
        for (int i = 0; i < num; i++) {
            points.set_Item(i, scalePoint(points.get_Item(i)));
        }
    }

    @Override
    public void visitClip(TextFragment2 element) {
        // The target is scaled before the fragment's own matrix, font, position and metrics.
        if (element.getTarget() != null) {
            element.getTarget().accept(this);
        }

        if (element.getMatrix() != null) {
            scaleTransform(element.getMatrix());
        }

        if (element.getFont() != null) {
            scaleBounds(element.getFont());
        }

        element.copyMatrixTo(scalePoint(element.getPosition()));
        element.copyMetricsTo(scaleSize(element.getMetrics()));
    }

    @Override
    public void visitStroke(Path2 element) {
        if (element.getMatrix() != null) {
            scaleTransform(element.getMatrix());
        }

        if (element.getTransform2() != null) {
            // The pen width is scaled whatever scaleStrokes says; only font sizes depend on that
            // flag.
            this.scaleMatrix(element.getTransform2());
        }

        if (element.getBrush() != null) {
            this.scaleFill(element.getBrush());
        }

        if (element.getTarget() != null) {
            element.getTarget().accept(this);
        }
    }

    @Override
    public void visitBezier(BezierSegment2 curveLine) {
        // All four control points are scaled into a new ControlPoints object, which replaces the
        // old one.
        ControlPoints scaled = new ControlPoints();
        scaled.setControl1(scalePoint(curveLine.getPoints().getControl1()));
        scaled.setControl2(scalePoint(curveLine.getPoints().getControl2()));
        scaled.setEnd(scalePoint(curveLine.getPoints().getEnd()));
        scaled.setStart(scalePoint(curveLine.getPoints().getStart()));
        curveLine.setPoints(scaled);
    }

    @Override
    public void visitPoint(RasterImage2 element) {
        if (element.getTag() != null) {
            element.setTag(this.scalePen(element.getTag()));
        }

        element.setContext(this.scalePoint(element.getContext()));
        element.setColorState(this.scaleSize(element.getColorState()));
    }

    @Override
    public void visitLabel(TextLabel element) {
        element.setLocation(this.scalePoint(element.getLocation()));
    }

    @Override
    public void visitRect(StyledElement element) {
        element.setStyle(this.scalePoint(element.getStyle()));
    }

    @Override
    public void visitEllipse(EllipseShape2 element) {
        element.setLocation(this.scalePoint(element.getLocation()));
        element.setSize(this.scaleSize(element.getSize()));
    }

    @Override
    public void visitMarker(MarkerShape element) {
        element.setLocation(this.scalePoint(element.getLocation()));
        // Marker size is a single number, so it is multiplied directly.
        element.setSize(element.getSize() * scale);
    }

    @Override
    public void visitList(LabelListShape list) {
        list.setMeasuredSize(this.scaleSize(list.getMeasuredSize()));
    }

    @Override
    public boolean shouldVisit(AttributedNodeBase node) {
        // Returns true for every node, so no part of the tree is skipped.
        return true;
    }

    private TextStyleKey scalePen(TextStyleKey source) {
        return new TextStyleKey(this.scaleRect(source.getFont()), source.getName());
    }

    private void scaleTransform(Matrix2 transform) {
        // Applies the scale and then its reciprocal, with third arguments of 1 and 0; a scale of
        // 0.5 applies 0.5 and then 2.
        transform.scale(scale, scale, 1);
        transform.scale((float) (1.0 / scale), (float) (1.0 / scale), 0);
    }

    private void scaleBounds(FontInfo2 bounds) {
        if (visited.containsKey(bounds)) {
            return;
        }

        // A font is recorded the first time it is seen, even while scaleStrokes is off. A font
        // shared by several fragments therefore never has its size multiplied twice.
        visited.add3(bounds, bounds);

        if (scaleStrokes) {
            bounds.setSize(bounds.getSize() * scale);
        }
    }

    private void scaleMatrix(Pen2 transform) {
        transform.setWidth(transform.getWidth() * scale);
    }

    /**
     * Only StyleBase brushes are touched. Their layout matrix is always scaled; type 3 also scales
     * its bounds, type 4 its center point and path.
     */
    private void scaleFill(Brush2 fill) {
        StyleBase fillStyle = TypeHelper.as(fill, StyleBase.class);
        if (fillStyle == null) {
            return;
        }

        scaleTransform(fillStyle.getLayout());

        switch (fill.getKind()) {
            case 3: {
                // Kind 3 is taken to be a CustomLineCapValue and kind 4 a PathGradientBrush2; the
                // casts throw if another class reports those kinds.
                CustomLineCapValue capValue = (CustomLineCapValue) fill;
                capValue.setBounds(scaleRect(capValue.getBounds()));
                break;
            }

            case 4: {
                PathGradientBrush2 pathFill = (PathGradientBrush2) fill;
                pathFill.setCenterPoint(scalePoint(pathFill.getCenterPoint()));
                // The gradient's path goes through this same visitor with the same factor.
                pathFill.getPath().accept(this);
                break;
            }

            default:
                break;
        }
    }

    private SizeF2 scaleSize(SizeF2 size) {
        return new SizeF2(size.getWidth() * scale, size.getHeight() * scale);
    }

    public boolean isScaleStrokes() {
        return scaleStrokes;
    }

    public void setScaleStrokes(boolean value) {
        scaleStrokes = value;
    }
}
