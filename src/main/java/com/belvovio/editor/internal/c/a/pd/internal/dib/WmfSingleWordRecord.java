/*
 * Pairs a point with a word held in an int. The int type does not limit the value to 16 bits, so
 * setWord stores any int unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * A WMF record holding a point and a 16-bit word.
 */
public class WmfSingleWordRecord extends ImageRecord {
    private Point2 point = new Point2();
    private int word;

    public Point2 getPoint() {
        return point;
    }

    public void setPoint(Point2 value) {
        point = value;
    }

    public int getWord() {
        return word;
    }

    public void setWord(int value) {
        word = value;
    }
}
