/*
 * Integer point with value equality, plus conversions to two floating-point point types.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class Point2 extends CopyableObject {
    private int x;
    private int y;

    public Point2() {
    }

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        return x;
    }

    public final void setX(int value) {
        x = value;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int value) {
        y = value;
    }

    /**
     * Returns a Vector2 built from x and y; toVectorF below returns the PointF2 form.
     */
    public final Vector2 toPointF() {
        return new Vector2(this.x, this.y);
    }

    public final PointF2 toVectorF() {
        return new PointF2(this.x, this.y);
    }

    protected final boolean equalsPoint(Point2 point) {
        return this.x == point.x && this.y == point.y;
    }

    @Override
    public boolean equals(Object tempVar) {
        // A null or non-Point2 argument gives false; the runtime types must match, so a subclass
        // instance never equals a plain Point2.
        Point2 right = (Point2) ((tempVar instanceof Point2) ? tempVar : null);
        if (ObjectHelper.areSame(null, right)) {
            return false;
        }
        if (ObjectHelper.areSame(this, right)) {
            return true;
        }
        if (ObjectHelper.getType(right) != ObjectHelper.getType(this)) {
            return false;
        }
        return this.equalsPoint(right);
    }

    @Override
    public int hashCode() {
        // Example: (2, 3) gives 794 XOR 3 = 793, while (3, 2) gives 1189, so the order of the
        // coordinates matters.
        return (x * 397) ^ y;
    }
}
