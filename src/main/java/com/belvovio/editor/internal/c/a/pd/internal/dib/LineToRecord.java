package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * The line-to record (WMF function 0x0213): draws from the current position to its point, which
 * becomes the new current position.
 */
public class LineToRecord extends ImageRecord {
    private Point2 point = new Point2();

    public Point2 getPoint() {
        return point;
    }

    public void setPoint(Point2 value) {
        point = value;
    }

}
