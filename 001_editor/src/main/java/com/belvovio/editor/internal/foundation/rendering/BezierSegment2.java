package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A poly-line segment of a path figure: straight lines through its points, in order.
 */
public class BezierSegment2 extends ApsNode {
    private final List<PointF2> points = new ArrayList<PointF2>();

    public BezierSegment2() {
    }

    public BezierSegment2(PointF2... points) {
        this.points.addAll(Arrays.asList(points));
    }

    public BezierSegment2(List<PointF2> points) {
        this.points.addAll(points);
    }

    /**
     * @param coordinates x and y of each point in turn; an odd last value is ignored.
     */
    public BezierSegment2(float[] coordinates) {
        for (int i = 0; i + 1 < coordinates.length; i += 2) {
            this.points.add(new PointF2(coordinates[i], coordinates[i + 1]));
        }
    }

    @Override
    public void accept(ApsVisitor visitor) {
        visitor.visitPolyLineSegment(this);
    }

    /**
     * The segment's own list; changes made through it change the segment.
     */
    public List<PointF2> getPoints() {
        return points;
    }
}
