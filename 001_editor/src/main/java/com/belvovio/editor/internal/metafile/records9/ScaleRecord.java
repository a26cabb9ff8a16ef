/*
 * Holds four int values, xNum, xDenom, yNum and yDenom, for a record built on EmfSimpleRecord,
 * with value equality, hashing and a toString that lists all four.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ScaleRecord extends EmfSimpleRecord {
    private int xNum;

    public final int getXNum() {
        return xNum;
    }

    public final void setXNum(int value) {
        xNum = value;
    }

    /**
     * Stored as given; nothing in this class divides by it, so a zero is kept without error.
     */
    private int xDenom;

    public final int getXDenom() {
        return xDenom;
    }

    public final void setXDenom(int value) {
        xDenom = value;
    }

    private int yNum;

    public final int getYNum() {
        return yNum;
    }

    public final void setYNum(int value) {
        yNum = value;
    }

    private int yDenom;

    public final int getYDenom() {
        return yDenom;
    }

    public final void setYDenom(int value) {
        yDenom = value;
    }

    /**
     * Passes the record to EmfSimpleRecord; all four values start at 0 until set.
     */
    public ScaleRecord(EmfRecord2 record) {
        super(record);
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, XNum: {1}, XDenom: {2}, YNum: {3}, YDenom: {4}", super.toString(), getXNum(), getXDenom(), getYNum(), getYDenom());
    }

    /**
     * Requires the base fields to match through super.matchesFields and all four ints to be equal;
     * there is no reduction, so 1/2 and 2/4 compare as different.
     */
    protected final boolean isEqualTo(ScaleRecord info) {
        return super.matchesFields(info)
                && xNum == info.xNum
                && xDenom == info.xDenom
                && yNum == info.yNum
                && yDenom == info.yDenom;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return isEqualTo((ScaleRecord) obj);
    }

    @Override
    public int hashCode() {
        // Worked example with a base hash of 1, xNum 2 and xDenom 3: 397 ^ 2 = 399, then 399 * 397
        // = 158403 and 158403 ^ 3 = 158400; yNum and yDenom fold the same way, wrapping on int
        // overflow.
        return (((((super.hashCode() * 397 ^ xNum) * 397 ^ xDenom) * 397 ^ yNum) * 397 ^ yDenom));
    }
}
