/*
 * Adds border data to a record passed through BaseRecord: an enabled flag read from the flags,
 * plus a width, a style and top and bottom rectangles held in this object.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2;

public class BorderSettings extends BaseRecord {

    public BorderSettings(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    /**
     * True when bit 14 is set; PropertyRecord's testBit compares the flags against mask 1 << 14,
     * that is 0x4000.
     */
    public final boolean isEnabled() {
        return this.testBit(14);
    }

    private int width;

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    private RectangleF2 top = new RectangleF2();

    public final RectangleF2 getTop() {
        return this.top;
    }

    /**
     * Passes the held rectangle to value.copyTo as the target instead of storing value, so the
     * field object is never replaced and getTop returns that same object.
     */
    public final void setTop(RectangleF2 value) {
        value.copyTo(this.top);
    }

    private RectangleF2 bottom = new RectangleF2();

    public final RectangleF2 getBottom() {
        return this.bottom;
    }

    public final void setBottom(RectangleF2 value) {
        value.copyTo(this.bottom);
    }

    private int style;

    public final int getStyle() {
        return this.style;
    }

    public final void setStyle(int value) {
        this.style = value;
    }
}
