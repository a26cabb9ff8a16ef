/*
 * Pairs the start and end values required by IntAccessor with a position point. The point is final
 * and owned by the record, and getX and setX read and write its x coordinate directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

/**
 * Positioned
 */
public final class PositionedRecord extends IntAccessor {

    private int start;
    private int end;
    private final Point2 position = new Point2();

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public void setStart(int value) {
        start = value;
    }

    public Point2 getPosition() {
        return position;
    }

    public void setPosition(Point2 value) {
        // Passes the owned point to value.CloneTo rather than storing value, because the field is
        // final.
        value.CloneTo(position);
    }

    public int getX() {
        return position.getX();
    }

    public void setX(int value) {
        position.setX(value);
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public void setEnd(int value) {
        end = value;
    }

    @Override
    public BaseRecord copy() {
        return super.copy();
    }
}
