/*
 * A mutable float point with X and Y values that can be shifted by an integer Size2 or a float
 * SizeF2. The add and subtract helpers always return a new point, and the addCopy and subtractCopy
 * variants give the same values as they do. getEmpty hands out a fresh zero point on each call, so
 * a caller that changes it affects no one else.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class PointF2 extends CloneableBase {
    /**
     * Kept private and only ever copied out by getEmpty.
     */
    private static final PointF2 EMPTY = new PointF2();
    private float xValue;
    private float yValue;

    public PointF2() {
    }

    public PointF2(float xValue, float yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    public static PointF2 getEmpty() {
        return EMPTY.copy();
    }

    public boolean isEmpty() {
        return this.xValue == 0.0f && this.yValue == 0.0f;
    }

    public float getXValue() {
        return this.xValue;
    }

    public void setXValue(float value) {
        this.xValue = value;
    }

    public float getYValue() {
        return this.yValue;
    }

    public void setYValue(float value) {
        this.yValue = value;
    }

    public static PointF2 addCopy(PointF2 pt, Size2 sz) {
        return add(pt.copy(), sz.copy());
    }

    public static PointF2 subtractCopy(PointF2 pt, Size2 sz) {
        return subtract(pt.copy(), sz.copy());
    }

    public static PointF2 addCopy(PointF2 pt, SizeF2 sz) {
        return add(pt.copy(), sz.copy());
    }

    public static PointF2 subtractCopy(PointF2 pt, SizeF2 sz) {
        return subtract(pt.copy(), sz.copy());
    }

    /**
     * Uses float ==, so NaN coordinates never compare equal and 0.0f equals -0.0f.
     */
    public static boolean equalValues(PointF2 left, PointF2 right) {
        return left.getXValue() == right.getXValue() && left.getYValue() == right.getYValue();
    }

    public static boolean notEqualValues(PointF2 left, PointF2 right) {
        return !equalValues(left, right);
    }

    public static PointF2 add(PointF2 pt, Size2 sz) {
        return new PointF2(pt.getXValue() + sz.getWidth(), pt.getYValue() + sz.getHeight());
    }

    public static PointF2 subtract(PointF2 pt, Size2 sz) {
        return new PointF2(pt.getXValue() - sz.getWidth(), pt.getYValue() - sz.getHeight());
    }

    public static PointF2 add(PointF2 pt, SizeF2 sz) {
        return new PointF2(pt.getXValue() + sz.getWidth(), pt.getYValue() + sz.getHeight());
    }

    public static PointF2 subtract(PointF2 pt, SizeF2 sz) {
        return new PointF2(pt.getXValue() - sz.getWidth(), pt.getYValue() - sz.getHeight());
    }

    @Override
    public boolean equals(Object value) {
        if (!(value instanceof PointF2)) {
            return false;
        }
        PointF2 comp = (PointF2)value;
        // The runtime-type check makes an instance of a PointF2 subclass unequal to a plain
        // PointF2 with the same values, a case that equalValues does not check.
        return comp.getXValue() == this.getXValue() && comp.getYValue() == this.getYValue() && ReferenceHelper.getType(comp).isSameType(ReferenceHelper.getType(this));
    }

    @Override
    public int hashCode() {
        // Shift binds tighter than & and |, so this is ((int)x << 16) | ((int)y & 65535) with
        // fractions dropped: (1.9, 2.2) and (1.1, 2.9) both hash to 65538.
        return (int)this.xValue << 16 | (int)this.yValue & 65535;
    }

    @Override
    public String toString() {
        // Uses the same brace-escaped format as Point2, here with float values.
        return StringHelper.format(CultureInfo2.getCurrentCulture(), "{{X={0}, Y={1}}}", new Object[]{this.xValue, this.yValue});
    }

    public void copyTo(PointF2 target) {
        target.xValue = this.xValue;
        target.yValue = this.yValue;
    }

    public PointF2 copy() {
        PointF2 target = new PointF2();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    public static boolean areEqual(PointF2 left, PointF2 right) {
        return left.equals(right);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not a PointF2.
        this.copyTo((PointF2)target);
    }
}
