/*
 * Holds four double values read in a fixed order from a binary reader: left, bottom, right and
 * top. The static read method creates an empty record and fills each field through its setter, so
 * a caller gets a populated instance without calling the setters itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class BoundsRecord extends Element2 {
    private double left;

    public double getLeft() {
        return left;
    }

    public void setLeft(double value) {
        this.left = value;
    }

    private double bottom;

    public double getBottom() {
        return bottom;
    }

    public void setBottom(double value) {
        this.bottom = value;
    }

    private double right;

    public double getRight() {
        return right;
    }

    public void setRight(double value) {
        this.right = value;
    }

    private double top;

    public double getTop() {
        return top;
    }

    public void setTop(double value) {
        this.top = value;
    }

    public BoundsRecord() {
        super(5, 33);
    }

    public static BoundsRecord read(CgmBinaryReader reader) {
        BoundsRecord boundsRecord = new BoundsRecord();
        // All four reads make the same call with argument 0, and their order alone decides which
        // edge gets which value, so swapping two setter calls would swap the stored edges.
        boundsRecord.setLeft(reader.readSequence(0).getValue());
        boundsRecord.setBottom(reader.readSequence(0).getValue());
        boundsRecord.setRight(reader.readSequence(0).getValue());
        boundsRecord.setTop(reader.readSequence(0).getValue());
        return boundsRecord;
    }
}
