/*
 * Holds the target point of a line, and the point starts as a new Point2. setPosition stores the
 * passed reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * A WMF line to a position.
 */
public class WmfLineTo extends ImageRecord {
    private Point2 position = new Point2();

    public Point2 getPosition() {
        return position;
    }

    public void setPosition(Point2 value) {
        position = value;
    }
}
