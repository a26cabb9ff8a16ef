package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * A record holding a color and an origin point (BrushHandler reads the color first).
 */
public class BrushData extends ImageRecord {
    private int color;
    private Point2 origin = new Point2();

    public int getColor() {
        return color;
    }

    public void setColor(int value) {
        color = value;
    }

    public Point2 getOrigin() {
        return origin;
    }

    public void setOrigin(Point2 value) {
        origin = value;
    }

}
