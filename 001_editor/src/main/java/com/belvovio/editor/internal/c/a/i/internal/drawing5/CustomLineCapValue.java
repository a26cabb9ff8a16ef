/*
 * Holds two colors together with either a bounding rectangle or a start and end point, plus a
 * double and a fill flag, on a ColorBlendDescriptor built with 3. The rectangle and points are
 * created once as empty objects and then overwritten by copying, so the getters hand out those
 * same stored objects. Colors are checked for null by their setters, which every constructor uses.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class CustomLineCapValue extends ColorBlendDescriptor {

    private final RectangleF2 bounds;
    private final PointF2 endPoint;
    private final PointF2 startPoint;
    private Color2 firstColor;
    private Color2 secondColor;
    private double widthScale;
    private boolean fillState;

    public CustomLineCapValue(RectangleF2 rect, Color2 firstColor, Color2 secondColor) {
        super(3);

        // These objects must exist before the setters run, because setBounds and the point setters
        // copy into them instead of replacing them.
        this.bounds = RectangleF2.getEmpty();
        this.startPoint = PointF2.getEmpty();
        this.endPoint = PointF2.getEmpty();

        this.setBounds(rect);
        this.setStartColor(firstColor);
        this.setEndColor(secondColor);
    }

    public CustomLineCapValue(RectangleF2 bounds, double widthScale, boolean fillState) {
        // Color2.EMPTY passes the null checks, and the start and end points stay empty.
        this(bounds, Color2.EMPTY, Color2.EMPTY);

        this.widthScale = widthScale;
        this.fillState = fillState;
    }

    public CustomLineCapValue(PointF2 startPoint, PointF2 endPoint, Color2 firstColor, Color2 secondColor) {
        super(3);

        this.bounds = RectangleF2.getEmpty();
        this.startPoint = PointF2.getEmpty();
        this.endPoint = PointF2.getEmpty();

        this.setStartColor(firstColor);
        this.setEndColor(secondColor);
        // The incoming points are copied rather than kept, and bounds stays empty with this
        // constructor.
        startPoint.copyTo(this.startPoint);
        endPoint.copyTo(this.endPoint);
    }

    public RectangleF2 getBounds() {
        // Returns the stored rectangle itself, so changing the returned object changes this value.
        return this.bounds;
    }

    // Copies the given rectangle into the stored bounds
    public void setBounds(RectangleF2 value) {
        value.CloneTo(this.bounds);
    }

    public Color2 getStartColor() {
        return this.firstColor;
    }

    public void setStartColor(Color2 value) {
        // Because the constructors call this setter, building with a null start color fails too.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.firstColor = value;
    }

    public Color2 getEndColor() {
        return this.secondColor;
    }

    public void setEndColor(Color2 value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.secondColor = value;
    }

    public boolean isFillState() {
        return this.fillState;
    }

    public void setFillState(boolean value) {
        this.fillState = value;
    }

    public double getAngle() {
        // This getter and setAngle use the same field that the second constructor fills from its
        // widthScale argument.
        return this.widthScale;
    }

    public void setAngle(double value) {
        this.widthScale = value;
    }

    public PointF2 getStartPoint() {
        return this.startPoint;
    }

    // Copies the given point into the stored start point
    public void setStartPoint(PointF2 value) {
        value.copyTo(this.startPoint);
    }

    public PointF2 getEndPoint() {
        return this.endPoint;
    }

    // Copies the given point into the stored end point
    public void setEndPoint(PointF2 value) {
        value.copyTo(this.endPoint);
    }
}
