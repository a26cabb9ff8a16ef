package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a point in 2D Points plane.
 */
@Attribute2

public class PointF2 extends com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase {

    private static final PointF2 empty = new PointF2();

    /**
     * Initializes a new instance of the  class.
     */
    public PointF2() {
    }

    /**
     * Initializes a new instance of the  class.
     *
     * @param x X-Coordinate.
     * @param y Y-Coordinate.
     */
    public PointF2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    private float x;

    /**
     * Gets the X-Coordinate.
     *
     * @return Float.
     */
    public float getX() {
        return x;
    }

    /**
     * Sets the X-Coordinate.
     *
     * @param value Float.
     */
    public void setX(float value) {
        this.x = value;
    }

    private float y;

    /**
     * Gets the Y-Coordinate.
     *
     * @return Float.
     */
    public float getY() {
        return y;
    }

    /**
     * Sets the Y-Coordinate.
     *
     * @param value Float.
     */
    public void setY(float value) {
        this.y = value;
    }

    /**
     * Determines whether this instance and another specified Point object have the same value.
     *
     * @param obj The Point to compare to this instance.
     * @return True if  and this instance represent the same Point. Otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument or one of another type is never equal.
        if (!(obj instanceof PointF2)) {
            return false;
        }

        PointF2 other = new PointF2(((PointF2) obj).getX(), ((PointF2) obj).getY());
        // Coordinates are compared with exact float ==, so a point holding NaN never equals
        // itself, and 0.0f equals -0.0f. The type check makes a subclass instance unequal even
        // with the same coordinates.
        return other.getX() == this.getX() && other.getY() == this.getY() && ObjectHelper.getType(other).equals(ObjectHelper.getType(this));
    }

    /**
     * Gets hash code for the object.
     *
     * @return Hash code for the object.
     */
    @Override
    public int hashCode() {
        // Coordinates are truncated to int. The x value goes in the high 16 bits and y in the low
        // 16 bits. For example, (1.7, 2.9) hashes to (1 << 16) | 2 = 65538. Points that differ
        // only in fractions share a hash, which still agrees with equals.
        return ((int) this.x << 16) | ((int) this.y & 0xffff);
    }

    @Override
    public String toString() {
        return StringHelper.format(com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getCulture(), "{{X={0}, Y={1}}}", new Object[]{this.x, this.y});
    }

    /**
     * Copies properties to another PointF.
     *
     * @param target Target PointF.
     */
    public void copyTo(PointF2 target) {
        // Writes the fields directly, so target must be non-null.
        target.x = this.x;
        target.y = this.y;
    }

    public PointF2 copy() {
        PointF2 result = new PointF2();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException unless target is a PointF2.
        this.copyTo((PointF2) target);
    }
}
