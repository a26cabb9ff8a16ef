/*
 * Represents one polyline segment of a figure as an ordered, changeable list of points, drawn with
 * a single line color that defaults to black. The constructors copy points from arrays or float
 * pairs, except the ObjectList constructor, which adopts the caller's list directly. getPoints
 * returns the stored list itself, and PathFigure relies on that to append points and to read them
 * during merging. Transforms rewrite the points in place, while onBoundsChanged widens the
 * caller's min and max corners without changing the points.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

/**
 * Polyline drawn with a single line color.
 */
@Attribute2
public class PolyLineSegment extends Shape2 implements AnnotationContext, Curvable {

    private DrawingColor lineColor = DrawingColor.Black;

    /**
     * The live list handed out by getPoints; changes made through that list change this segment.
     */
    private ObjectList<PointF2> points = new ObjectList<PointF2>();

    public PolyLineSegment() {
    }

    public PolyLineSegment(DrawingColor lineColor) {
        this.lineColor = lineColor;
    }

    public PolyLineSegment(PointF2 start, PointF2 end) {
        this.points.addItem(start.copy());
        this.points.addItem(end.copy());
    }

    public PolyLineSegment(PointF2 start, PointF2 end, DrawingColor lineColor) {
        // start and end are copied here and copied again by the two-point constructor.
        this(start.copy(), end.copy());
        this.lineColor = lineColor;
    }

    public PolyLineSegment(float[] points) {
        // Values are read as x, y pairs; with an odd length the last value is ignored, e.g. 5
        // floats give 2 points.
        int xend = points.length / 2;
        for (int i = 0; i < xend; i++) {
            this.points.addItem(new PointF2(points[i * 2], points[i * 2 + 1]));
        }
    }

    public PolyLineSegment(float[] points, DrawingColor lineColor) {
        this(points);
        this.lineColor = lineColor;
    }

    public PolyLineSegment(PointF2[] PointFs) {
        for (PointF2 pt : PointFs) {
            this.points.addItem(pt.copy());
        }
    }

    /**
     * Uses the given points list without copying it.
     */
    public PolyLineSegment(ObjectList<PointF2> points) {
        if (points == null) {
            throw new ArgumentNullException("points");
        }

        // The caller's list is stored as is, so later edits by the caller show up in this segment.
        this.points = points;
    }

    public PolyLineSegment(PointF2[] points, DrawingColor lineColor) {
        this(points);
        this.lineColor = lineColor;
    }

    public ObjectList<PointF2> getPoints() {
        return this.points;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        if (this.isVisible()) {
            // A polyline has no children, so only visit is called, and visitAlt never is.
            visitor.visit(this);
        }
    }

    @Override
    public void applyTransform(Matrix2 matrix) {
        int size = this.points.size();
        // Point references are moved into an array for transformPoints and then written back, so
        // the list holds whatever the array holds afterwards, whether the points were changed in
        // place or replaced.
        PointF2[] valueTemp = new PointF2[size];
        for (int i = 0; i < size; i++) {
            valueTemp[i] = this.points.get_Item(i);
        }

        matrix.transformPoints(valueTemp);
        for (int i = 0; i < valueTemp.length; i++) {
            this.points.set_Item(i, valueTemp[i]);
        }
    }

    @Override
    public Shape2 copy() {
        // The copy keeps the line color and gets fresh point objects, so changes to it do not
        // reach this segment.
        PolyLineSegment polyline = new PolyLineSegment(this.lineColor);
        for (int i = 0; i < this.points.size(); i++) {
            PointF2 point = this.points.get_Item(i);
            polyline.points.addItem(new PointF2(point.getX(), point.getY()));
        }
        return polyline;
    }

    public DrawingColor getLineColor() {
        return this.lineColor;
    }

    @Override
    public void onBoundsChanged(PointF2[] max, PointF2[] min, Matrix2 matrix) {
        super.onBoundsChanged(max, min, matrix);
        // With no matrix, a new Matrix2 is used so the same transform call serves both cases.
        if (matrix == null) {
            matrix = new Matrix2();
        }

        Iterator iterator = this.points.iterator();
        try {
            while (iterator.hasNext()) {
                PointF2 point = matrix.transform((PointF2) iterator.next());
                // Each transformed point can only widen the box the base class and earlier points
                // left in min and max.
                min[0].setX(ExtendedMath.min(min[0].getX(), point.getX()));
                min[0].setY(ExtendedMath.min(min[0].getY(), point.getY()));
                max[0].setX(ExtendedMath.max(max[0].getX(), point.getX()));
                max[0].setY(ExtendedMath.max(max[0].getY(), point.getY()));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public String toString() {
        return StringUtils.format(
                "ApsPolyLineSegement LineColor = \"{0}\", Points = \"{1}\"",
                new Object[]{this.lineColor,
                (pointsToString(this.points.toArray(new PointF2[0])))});
    }

    private static String pointsToString(PointF2[] points) {
        if ((points == null) || (points.length == 0)) {
            return StringUtils.EMPTY;
        }
        // Starts with room for about 20 characters per point.
        StringBuilder sb = new StringBuilder(points.length * 20);
        for (PointF2 point : points) {
            sb.append(point).append(";");
        }
        // Removes the trailing separator, so two points give "p1;p2"; the empty case returned
        // above, so there is always one to remove.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
