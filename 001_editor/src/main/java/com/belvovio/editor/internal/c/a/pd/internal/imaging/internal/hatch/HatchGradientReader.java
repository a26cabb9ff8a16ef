/*
 * Reads the gradient part of a hatch record from a DXF group-code stream. It holds the angle, two
 * 2D points built from codes 43/44 and 45/46, and a list of doubles whose length is kept in
 * pathType. readGradient does the parsing, and setColorInfo keeps pathType equal to the list size
 * when the list is replaced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Point2D2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;

public class HatchGradientReader implements HatchGradientAccess {

    /**
     * Holds the 79 count; setColorInfo overwrites it with the new list's size.
     */
    private final ShortProperty pathType;
    private DoubleList colorInfo;
    @Override

    public final short getPathType() {
        return pathType.getValue();
    }

    @Override

    public final void setPathType(short value) {
        pathType.setValue(value);
    }

    @Override

    public final DoubleList getColorInfo() {
        return this.colorInfo;
    }

    @Override

    public final void setColorInfo(DoubleList value) {
        this.colorInfo = value;
        pathType.setValue((short) this.colorInfo.getCount());
    }

    private final DoubleProperty angle = new DoubleProperty();

    @Override

    public final double getAngle() {
        return this.angle.getValue();
    }

    @Override

    public final void setAngle(double value) {
        this.angle.setValue(value);
    }

    private Point2D2 firstColor;

    @Override

    public final Point2D2 getFirstColor() {
        return firstColor;
    }

    @Override

    public final void setFirstColor(Point2D2 value) {
        firstColor = value;
    }

    private Point2D2 secondColor;

    @Override

    public final Point2D2 getSecondColor() {
        return secondColor;
    }

    @Override

    public final void setSecondColor(Point2D2 value) {
        secondColor = value;
    }




    public HatchGradientReader() {
        firstColor = new Point2D2();
        secondColor = new Point2D2();
        pathType = new ShortProperty();
        colorInfo = new DoubleList();
    }

    /**
     * Expects tv to be the value the caller has already read, used as the angle if its code is 53.
     * The next four values are always consumed in fixed positions. A point is set only when its Y
     * code (44 or 46) matches, and its X stays NaN if the X code was missing. Example: 43=0.5 then
     * 44=1 sets the first point to (0.5, 1).
     */
    public final TypedValue readGradient(TypedValue tv, DxfReader reader) {
        double x = Double.NaN;
        double secondX = Double.NaN;
        double y = Double.NaN;
        if (tv.getNumber() == 53) {
            this.angle.setValue(tv.asDouble());
        }
        TypedValue next = reader.next();
        if (next.getNumber() == 43) {
            x = next.asDouble();
        }
        next = reader.next();
        if (next.getNumber() == 44) {
            y = next.asDouble();
            this.firstColor.setX(x);
            this.firstColor.setY(y);
        }
        next = reader.next();
        if (next.getNumber() == 45) {
            secondX = next.asDouble();
        }
        next = reader.next();
        if (next.getNumber() == 46) {
            y = next.asDouble();
            this.secondColor.setX(secondX);
            this.secondColor.setY(y);
        }
        next = reader.next();
        // With a 79 count of n, exactly n more values are consumed and only the 49 ones are
        // appended to the list, which is not cleared first. The returned value is then the last
        // one the loop read. Without a 79 it is the value that failed the test, and with a count
        // of 0 it is the 79 itself.
        if (next.getNumber() == 79) {
            this.pathType.setValue(next.asShort());
            for (int i = 0; i < this.pathType.getValue(); i++) {
                next = reader.next();
                if (next.getNumber() == 49) {
                    this.colorInfo.addItem(next.asDouble());
                }
            }
        }
        return next;
    }



}
