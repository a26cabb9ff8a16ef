package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The WMF move-to record: the new current point.
 */
public class MoveToRecord extends ImageRecord {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }
}
