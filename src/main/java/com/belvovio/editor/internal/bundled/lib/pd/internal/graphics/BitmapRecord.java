/*
 * Holds the two payload values of one record, a Point2 and an int, on top of the header it is
 * built from.
 */
package com.belvovio.editor.internal.bundled.lib.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;

/**
 * EMF set-pixel record (type 15, DualIntRecordHandler): the pixel position and its colour.
 */
public class BitmapRecord extends ObjectBase {
    private Point2 value1;
    private int value2;

    /**
     * Only the header goes to ObjectBase; value1 stays null and value2 stays 0 until the setters
     * run.
     */
    public BitmapRecord(ObjectBase header) {
        super(header);
    }

    public Point2 getValue1() {
        return value1;
    }

    public void setValue1(Point2 value) {
        this.value1 = value;
    }

    public int getValue2() {
        return value2;
    }

    public void setValue2(int value) {
        this.value2 = value;
    }
}
