/*
 * Holds a drawn element's settings: two read-only bits of the shared flags (bit 0 closed, bit 1
 * dashed) and plain fields for kind, style, weight, color, position, size, depth, a brush
 * reference and a pen list. The fields are independent of the flags. The setters store values as
 * given with no range checks, and the brush and pen setters keep the caller's object.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.layout.model.IndexListRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

public class ExtendedProperties extends ElementRecord {
    private byte kind;
    private byte style;
    private byte weight;
    private byte color;
    private short x;
    private short y;
    /**
     * Width is a short, while height and depth are bytes, so height can only hold -128 to 127.
     */
    private short width;
    private byte height;
    private byte depth;
    private ReferenceItem brush;
    private IndexListRecord pen;

    public ExtendedProperties(PropertyRecord record) {
        super(record);
    }

    /**
     * There is no setter here, so bit 1 changes only through the inherited setFlags or setFlag.
     */
    public final boolean isDashed() {
        return testFlag(1);
    }

    /**
     * Bit 0 of the flags; for example, flags 0x0003 make both isClosed and isDashed true.
     */
    public final boolean isClosed() {
        return testFlag(0);
    }

    public final byte getKind() {
        return kind;
    }

    public final void setKind(byte value) {
        kind = value;
    }

    public final byte getStyle() {
        return style;
    }

    public final void setStyle(byte value) {
        style = value;
    }

    public final byte getWeight() {
        return weight;
    }

    public final void setWeight(byte value) {
        weight = value;
    }

    public final byte getColor() {
        return color;
    }

    public final void setColor(byte value) {
        color = value;
    }

    public final short getX() {
        return x;
    }

    public final void setX(short value) {
        x = value;
    }

    public final short getY() {
        return y;
    }

    public final void setY(short value) {
        y = value;
    }

    public final short getWidth() {
        return width;
    }

    public final void setWidth(short value) {
        width = value;
    }

    public final byte getHeight() {
        return height;
    }

    public final void setHeight(byte value) {
        height = value;
    }

    public final byte getDepth() {
        return depth;
    }

    public final void setDepth(byte value) {
        depth = value;
    }

    public final ReferenceItem getBrush() {
        return brush;
    }

    public final void setBrush(ReferenceItem value) {
        brush = value;
    }

    public final IndexListRecord getPen() {
        return pen;
    }

    public final void setPen(IndexListRecord value) {
        pen = value;
    }
}
