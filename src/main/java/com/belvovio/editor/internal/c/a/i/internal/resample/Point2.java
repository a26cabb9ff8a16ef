/*
 * A mutable integer point with X and Y coordinates that converts to and from Size2 and PointF2.
 * The static helpers build new points from offsets and float points, while offset and offsetBy
 * change the point in place. copyTo is the one copying primitive: copy, clone, Clone and CloneTo
 * all go through it.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class Point2 extends CloneableBase {
    static final String toStringFormat = "{{X={0}, Y={1}}}";
    /**
     * Created by the no-argument constructor, so both coordinates are 0.
     */
    private static final Point2 EMPTY = new Point2();
    private int xCoord;
    private int yCoord;

    public Point2() {
    }

    public Point2(int xCoord, int yCoord) {
        this.xCoord = xCoord;
        this.yCoord = yCoord;
    }

    public Point2(Size2 size) {
        this.xCoord = size.getWidth();
        this.yCoord = size.getHeight();
    }

    /**
     * Unpacks a 32-bit value: the low 16 bits become X and the high 16 bits become Y, each cast to
     * short so it is sign-extended. dw = 65537 gives (1, 1), and dw = -1 gives (-1, -1).
     */
    public Point2(int dw) {
        this.xCoord = (short)lowWord(dw);
        this.yCoord = (short)highWord(dw);
    }

    public static Point2 getEmpty() {
        return EMPTY;
    }

    public boolean isEmpty() {
        return this.xCoord == 0 && this.yCoord == 0;
    }

    public int getXCoord() {
        return this.xCoord;
    }

    public void setXCoord(int value) {
        this.xCoord = value;
    }

    public int getYCoord() {
        return this.yCoord;
    }

    public void setYCoord(int value) {
        this.yCoord = value;
    }

    public static Point2 add(Point2 pt, Size2 sz) {
        return new Point2(pt.getXCoord() + sz.getWidth(), pt.getYCoord() + sz.getHeight());
    }

    public static Point2 subtract(Point2 pt, Size2 sz) {
        return new Point2(pt.getXCoord() - sz.getWidth(), pt.getYCoord() - sz.getHeight());
    }

    public static Point2 fromPointFRound(PointF2 pointF) {
        return new Point2((int)MathUtils.round((double)pointF.getXValue()), (int)MathUtils.round((double)pointF.getYValue()));
    }

    /**
     * Ceiling rounds toward positive infinity, so 2.1 becomes 3 and -2.7 becomes -2.
     */
    public static Point2 fromPointFCeiling(PointF2 pointF) {
        return new Point2((int)MathUtils.ceiling(pointF.getXValue()), (int)MathUtils.ceiling(pointF.getYValue()));
    }

    /**
     * A plain int cast drops the fraction toward zero, so 2.9 becomes 2 and -2.7 becomes -2.
     */
    public static Point2 fromPointFTruncate(PointF2 pointF) {
        return new Point2((int)pointF.getXValue(), (int)pointF.getYValue());
    }

    public static Point2 addCopy(Point2 pt, Size2 sz) {
        return add(pt.copy(), sz.copy());
    }

    public static Point2 subtractCopy(Point2 pt, Size2 sz) {
        return subtract(pt.copy(), sz.copy());
    }

    /**
     * Compares fields directly, so a null on either side throws, whereas equals returns false for
     * a null argument.
     */
    public static boolean equalValues(Point2 left, Point2 right) {
        return left.xCoord == right.xCoord && left.yCoord == right.yCoord;
    }

    public static boolean notEqualValues(Point2 left, Point2 right) {
        return !equalValues(left, right);
    }

    public static Size2 toSize(Point2 point) {
        return new Size2(point.getXCoord(), point.getYCoord());
    }

    public static PointF2 toPointF(Point2 point) {
        return new PointF2(point.getXCoord(), point.getYCoord());
    }

    public void offsetBy(Point2 point) {
        this.offset(point.getXCoord(), point.getYCoord());
    }

    public void offset(int dx, int dy) {
        this.setXCoord(this.getXCoord() + dx);
        this.setYCoord(this.getYCoord() + dy);
    }

    @Override
    public boolean equals(Object value) {
        // instanceof rejects null and accepts subclasses of Point2.
        if (!(value instanceof Point2)) {
            return false;
        }
        Point2 comp = (Point2)value;
        return comp.getXCoord() == this.getXCoord() && comp.getYCoord() == this.getYCoord();
    }

    @Override
    public int hashCode() {
        // XOR of the coordinates: equal points hash alike, and any point whose X equals its Y,
        // such as (3, 3) or (5, 5), hashes to 0.
        return this.xCoord ^ this.yCoord;
    }

    @Override
    public String toString() {
        // The doubled braces in the format print as literal braces, giving text like {X=3, Y=4}
        // through the current culture.
        return StringHelper.format(CultureInfo2.getCurrentCulture(), toStringFormat, new Object[]{this.xCoord, this.yCoord});
    }

    private static int lowWord(int value) {
        return value & 65535;
    }

    private static int highWord(int value) {
        // Shifting and then masking yields 0 to 65535 even for a negative value, which leaves the
        // sign to the short cast in the constructor.
        return (value >> 16) & 65535;
    }

    public void copyTo(Point2 target) {
        target.xCoord = this.xCoord;
        target.yCoord = this.yCoord;
    }

    public Point2 copy() {
        Point2 target = new Point2();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    public static boolean areEqual(Point2 left, Point2 right) {
        return left.equals(right);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // The cast throws ClassCastException when target is not a Point2.
        this.copyTo((Point2)target);
    }
}
