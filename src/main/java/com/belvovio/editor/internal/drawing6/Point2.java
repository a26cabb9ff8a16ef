/*
 * Provides component-wise add, subtract, min, max and clamp on integer points, each returning a
 * new point. It also offers copying, equality by coordinates and a formatted string.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Point2 extends PropertyBase {

    public static final Point2 ZERO = new Point2(0, 0);
    public static final Point2 ONE = new Point2(1, 1);

    // Integer point with value-copy semantics (see copyTo and copy).

    public int posX;
    public int posY;

    public Point2() {
    }

    public Point2(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public String toString() {
        // Fills the two positional placeholders, so the point (3, -2) becomes X:3, Y:-2.
        return StringHelper.format("X:{0}, Y:{1}", new Object[]{posX, posY});
    }

    public static Point2 add(Point2 a, Point2 b) {
        // Coordinates are added as plain ints, so a sum beyond the int range wraps around without
        // error.
        return new Point2(a.posX + b.posX, a.posY + b.posY);
    }

    public static Point2 subtract(Point2 a, Point2 b) {
        return new Point2(a.posX - b.posX, a.posY - b.posY);
    }

    public static Point2 min(Point2 a, Point2 b) {
        return new Point2(MathHelper.min(a.posX, b.posX), MathHelper.min(a.posY, b.posY));
    }

    public static Point2 max(Point2 a, Point2 b) {
        return new Point2(MathHelper.max(a.posX, b.posX), MathHelper.max(a.posY, b.posY));
    }

    public static Point2 clamp(Point2 pt, Point2 a, Point2 b) {
        // Raises each coordinate to at least a's value, then lowers it to at most b's. With
        // a=(0,0) and b=(10,10), the point (-5,12) becomes (0,10). If a exceeds b on an axis, b's
        // value is the result on that axis.
        return min(max(pt.copy(), a.copy()).copy(), b.copy());
    }

    public void copyTo(Point2 target) {
        target.posX = this.posX;
        target.posY = this.posY;
    }

    public Point2 copy() {
        Point2 target = new Point2();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean hasSameCoords(Point2 other) {
        return other.posX == posX && other.posY == posY;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument or another type gives false and the same instance gives true; otherwise
        // both coordinates must match.
        if (ObjectHelper.areSame((Object) null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (!(obj instanceof Point2)) {
            return false;
        }

        Point2 point2 = (Point2)obj;
        return hasSameCoords(point2);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object m) {
        copyTo((Point2)m);
    }
}
