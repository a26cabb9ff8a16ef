/*
 * Page record holding two rectangles, a count, and an unsigned view of the flags word's high byte.
 * Both rectangles pass through Clone on get and on set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public final class PageMatrixObject extends FlagRecord {
    /**
     * Not final: each setter replaces the reference with a Clone result, and a null argument
     * throws NullPointerException.
     */
    private RectangleF2 first = new RectangleF2();
    private RectangleF2 second = new RectangleF2();
    private int count;

    public PageMatrixObject(PdfObject o) {
        super(o);
    }

    public int getUnsignedByte() {
        // getHighByte returns a signed byte; masking with 0xff gives 0–255. For example, flags
        // 0xC812 give high byte -56, which this returns as 200.
        return getHighByte() & 0xff;
    }

    public RectangleF2 getFirst() {
        return first.Clone();
    }

    public void setFirst(RectangleF2 value) {
        first = value.Clone();
    }

    public RectangleF2 getSecond() {
        return second.Clone();
    }

    public void setSecond(RectangleF2 value) {
        second = value.Clone();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }
}
