/*
 * A mutable HatchGradientAccess entry holding a short code, a double number, a DoubleList and two
 * Point2D2 points, where each accessor reads or replaces one field directly with no checks or
 * copying.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Point2D2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;

public class TypedValue implements HatchGradientAccess {
    private short code;
    /**
     * The list and both points start as fresh empty instances, so their getters return non-null
     * until a setter replaces them.
     */
    private DoubleList handle = new DoubleList();
    private double number;
    private Point2D2 point = new Point2D2();
    private Point2D2 secondPoint = new Point2D2();

    @Override
    public final short getCode() {
        return code;
    }

    @Override
    public final void setCode(short value) {
        code = value;
    }

    @Override
    public final DoubleList getHandle() {
        return handle;
    }

    @Override
    public final void setHandle(DoubleList value) {
        // The caller's list is kept by reference, so later edits to it show through getHandle.
        handle = value;
    }

    @Override
    public final double getNumber() {
        return number;
    }

    @Override
    public final void setNumber(double value) {
        number = value;
    }

    @Override
    public final Point2D2 getPoint() {
        return point;
    }

    @Override
    public final void setPoint(Point2D2 value) {
        point = value;
    }

    @Override
    public final Point2D2 getSecondPoint() {
        return secondPoint;
    }

    @Override
    public final void setSecondPoint(Point2D2 value) {
        secondPoint = value;
    }
}
