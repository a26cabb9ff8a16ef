/*
 * Stores an ordered list of points and a line color as a leaf segment of a path figure. The
 * constructors either copy points from pairs, flat float arrays or point arrays, or adopt a given
 * List as it is. Visitors see the segment through visitPolyline. applyTransform and prepare run
 * the points through a Matrix2, and copy and toString read the same list.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

@SerializableAttribute
public class PolyLineSegment extends VisualElement implements IGeometry, IMatrixTransformable {
    /**
     * The color defaults to Color2.EMPTY when a constructor does not set it.
     */
    private Color2 lineColor = Color2.EMPTY;
    private List<PointF2> points = new List<PointF2>();

    public PolyLineSegment() {
    }

    public PolyLineSegment(Color2 lineColor) {
        this.lineColor = lineColor;
    }

    public PolyLineSegment(PointF2 pointA, PointF2 pointB) {
        points.addItem(pointA.copy());
        points.addItem(pointB.copy());
    }

    public PolyLineSegment(PointF2 pointA, PointF2 pointB, Color2 lineColor) {
        this(pointA.copy(), pointB.copy());
        this.lineColor = lineColor;
    }

    /**
     * Reads the floats as x, y pairs; an odd trailing value is ignored, so 5 floats give 2 points.
     */
    public PolyLineSegment(float[] points) {
        for (int i = 0, count = points.length / 2; i < count; i++) {
            this.points.addItem(new PointF2(points[i * 2], points[(i * 2) + 1]));
        }
    }

    public PolyLineSegment(float[] points, Color2 lineColor) {
        this(points);
        this.lineColor = lineColor;
    }

    public PolyLineSegment(PointF2[] points) {
        for (PointF2 point : points) {
            this.points.addItem(point.copy());
        }
    }

    /**
     * The given list itself is kept, not copied, so later changes made through either reference
     * show in this segment.
     */
    public PolyLineSegment(List<PointF2> points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }
        this.points = points;
    }

    public PolyLineSegment(PointF2[] points, Color2 lineColor) {
        this(points);
        this.lineColor = lineColor;
    }

    public List<PointF2> getPoints() {
        return points;
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        if (this.isVisible()) {
            visitor.visitPolyline(this);
        }
    }

    @Override
    public void applyTransform(Matrix2 matrix) {
        int size = points.size();
        // Matrix2.transformPoints works on an array, so the points are copied out, transformed,
        // and written back by index.
        PointF2[] intermediateArray = new PointF2[size];

        for (int i = 0; i < size; i++) {
            intermediateArray[i] = points.get_Item(i);
        }

        matrix.transformPoints(intermediateArray);

        for (int i = 0; i < intermediateArray.length; i++) {
            points.set_Item(i, intermediateArray[i]);
        }
    }

    @Override
    public VisualElement copy() {
        // The clone keeps the same line color but gets its own list of new PointF2 objects.
        final PolyLineSegment clone = new PolyLineSegment(this.lineColor);

        for (int i = 0; i < points.size(); i++) {
            PointF2 point = points.get_Item(i);
            clone.points.addItem(new PointF2(point.getX(), point.getY()));
        }

        return clone;
    }

    public Color2 getLineColor() {
        return lineColor;
    }

    @Override
    public void prepare(PointF2[] maxPoint, PointF2[] minPoint, Matrix2 matrix) {
        super.prepare(maxPoint, minPoint, matrix);
        // A null matrix is replaced by a new Matrix2, so the loop can always call transform.
        Matrix2 traversedMatrix = matrix != null ? matrix : new Matrix2();

        Iterator<PointF2> iterator = this.points.iterator();
        try {
            // Unlike Path2.prepare, the incoming max and min act as the starting bounds, and each
            // transformed point only widens them. An empty list leaves the bounds as super.prepare
            // left them.
            while (iterator.hasNext()) {
                PointF2 transformedPoint = traversedMatrix.transform(iterator.next());

                (maxPoint[0]).setX(MathUtils.max((maxPoint[0]).getX(), transformedPoint.getX()));
                (maxPoint[0]).setY(MathUtils.max((maxPoint[0]).getY(), transformedPoint.getY()));

                (minPoint[0]).setX(MathUtils.min((minPoint[0]).getX(), transformedPoint.getX()));
                (minPoint[0]).setY(MathUtils.min((minPoint[0]).getY(), transformedPoint.getY()));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public String toString() {
        Object[] parameters = new Object[]
                {
                        this.lineColor,
                        pointsToString(this.points.toArray(new PointF2[0]))
                };

        return StringHelper.format("ApsPolyLineSegment LineColor = \"{0}\", Points = \"{1}\"", parameters);
    }

    private static String pointsToString(PointF2[] points) {
        // The early return keeps deleteCharAt below from running on an empty builder, where index
        // -1 would throw.
        if ((points == null) || (points.length == 0)) {
            return StringHelper.EMPTY;
        }

        int ApsPointF2Length = 20;
        // 20 characters per point is only the starting capacity; longer point text just grows the
        // builder.
        StringBuilder sb = new StringBuilder(ApsPointF2Length * points.length);

        for (PointF2 point : points) {
            sb.append(point).append(";");
        }

        // Drops the trailing separator, so two points print as first;second.
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }
}
