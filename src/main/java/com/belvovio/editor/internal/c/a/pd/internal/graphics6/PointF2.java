/*
 * A mutable float x,y point with value equality and a readable toString. A static helper copies an
 * array of these points into the drawing3 point type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

public class PointF2 {
    public float x;
    public float y;

    public PointF2() {
        this(0, 0);
    }

    public PointF2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public PointF2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PointF2)) {
            return false;
        }
        PointF2 other = (PointF2) obj;
        // Comparing bit patterns makes NaN equal to NaN and keeps 0.0 and -0.0 apart, unlike ==.
        if (Float.floatToIntBits(this.x) != Float.floatToIntBits(other.x)) {
            return false;
        }
        return Float.floatToIntBits(this.y) == Float.floatToIntBits(other.y);
    }

    @Override
    public int hashCode() {
        // Uses the same bit patterns as equals, so equal points hash alike.
        return ((Float.floatToIntBits(this.x) + 31) * 31) + Float.floatToIntBits(this.y);
    }

    public static com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] toPointArray(PointF2[] points) {
        // Builds a new array of new drawing3 points with the same coordinates. The input must be
        // non-null and contain no null elements; otherwise a NullPointerException is thrown.
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] result = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(points[i].x, points[i].y);
        }
        return result;
    }

    @Override
    public String toString() {
        return "Point [x=" + this.x + ", y=" + this.y + "]";
    }
}
