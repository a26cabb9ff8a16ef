package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.imaging.RectangleF2;

/**
 *  Hyperlink properties.
 */
public class HyperlinkProperties extends AbstractProperties {
    /**
     * start, length3 and end are independent. No setter checks that start plus length3 equals end.
     */
    private int start;
    /**
     * Separate from the record length reported by getLength. setLength2 writes only this field.
     */
    private int length3;
    private int end;
    private RectangleF2 fill = new RectangleF2();
    private String url;
    private byte data[];

    public HyperlinkProperties(BaseRecord anchor) {
        super(anchor);
    }

    /**
     * Checks flag 0x0f, the same index TimingProperties.isActive uses.
     */
    public final boolean isActive() {
        return hasBit(0x0f);
    }

    /**
     * Gets start index.
     *
     * @return Start index
     */
    public final int getStart() {
        return start;
    }

    /**
     * Sets start index.
     *
     * @param value Start index
     */
    public final void setStart(int value) {
        start = value;
    }

    /**
     * Gest length.
     *
     * @return Length
     */
    public final int getLength2() {
        return length3;
    }

    /**
     * Sets length.
     *
     * @param value Length
     */
    public final void setLength2(int value) {
        length3 = value;
    }

    /**
     * Gets end index.
     *
     * @return End index
     */
    public final int getEnd() {
        return end;
    }

    /**
     * Sets end index.
     *
     * @param value End index
     */
    public final void setEnd(int value) {
        end = value;
    }

    /**
     * Gets value of fill.
     *
     * @return Value of fill
     */
    public final RectangleF2 getFill() {
        // Returns the held instance, so caller changes alter this hyperlink.
        return fill;
    }

    /**
     * Copies fill value in RectangleF2.
     *
     * @param value RectangleF2
     */
    public final void copyFillTo(RectangleF2 value) {
        value.copyTo(fill);
    }

    /**
     * Gest URL.
     *
     * @return URL
     */
    public final String getUrl() {
        return url;
    }

    /**
     * Sets URL.
     *
     * @param value URL
     */
    public final void setUrl(String value) {
        url = value;
    }

    /**
     * Sets data.
     *
     * @param value Data
     */
    public final void setData(byte value[]) {
        // Keeps the caller's array reference.
        data = value;
    }
}
