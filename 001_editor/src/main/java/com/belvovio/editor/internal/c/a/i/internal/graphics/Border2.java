/*
 * Holds a border's style code, color and width, and converts them to and from two packed byte
 * layouts. The short form is 8 bytes (2-byte style, 4-byte color, 2-byte width) and the long form
 * is 12 bytes (4-byte style, 4-byte color, 4-byte width). equals and hashCode both use all three
 * fields, so equal borders hash alike while they stay unchanged. createPaint turns the style into
 * a fill object for drawing. The shared DEFAULT instance starts as a dash-style black border of
 * width 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics;

import java.awt.Color;

public class Border2 {

    /**
     * Shared by every caller and still changeable through the setters, so a change made to it is
     * seen wherever it is used.
     */
    public static final Border2 DEFAULT;

    static {
        DEFAULT = new Border2();
        DEFAULT.style = Border2.STYLE_DASH;
        DEFAULT.color = Color.black;
        DEFAULT.width = 0;
    }

    public Border2() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Border2)) {
            return false;
        }

        Border2 other = (Border2)obj;
        if (style != other.style) {
            return false;
        }

        // Colors compare null-safely: two null colors are equal, while a null color and a non-null
        // color are not.
        if (color == null ? other.color != null : !color.equals(other.color)) {
            return false;
        }

        return width == other.width;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares. For example, style 1, color hash h and
        // width 2 give (1*31 + h)*13 + 2.
        int hash = style;
        hash = hash * 31 + (color != null ? color.hashCode() : 0);
        hash = hash * 13 + width;
        return hash;
    }

    public Border2(int width, Color color, int style) {
        this.width = width;
        this.color = color;
        this.style = style;
    }


    /**
     * Copies the color reference, so the new border and the source share one Color object.
     */
    protected Border2(Border2 copy) {
        this.style = copy.style;
        this.color = copy.color;
        this.width = copy.width;
    }

    /**
     * Chooses the fill by style. Solid gives a solid fill in the border color, and dash gives a
     * solid fill with a null color. Every other code, including dot and user styles, gives a pen
     * fill built from the width and color.
     */
    public com.belvovio.editor.internal.bmp.FillStyle createPaint() {
        if (this.style == STYLE_SOLID) {
            return new com.belvovio.editor.internal.bmp.SolidFill(color);
        } else if (this.style == STYLE_DASH) {
            return new com.belvovio.editor.internal.bmp.SolidFill(null);
        } else {
            return new com.belvovio.editor.internal.common.drawing.imaging.internal.bmp.PenFill(width, color);
        }
    }

    /**
     * Builds a solid border of width 0 in the given color.
     */
    public Border2(Color color) {
        this.color = color;
        this.style = STYLE_SOLID;
        this.width = 0;
    }

    public static final int STYLE_SOLID = 0;
    public static final int STYLE_DASH = 1;
    /**
     * Has the same value as STYLE_DASH, so the two cannot be told apart in style comparisons or in
     * createPaint.
     */
    public static final int STYLE_DASH_ALIAS = 1;
    public static final int STYLE_DOT = 2;
    public static final int STYLE_DASH_DOT = 3;
    public static final int STYLE_DASH_DOT_DOT = 4;
    public static final int STYLE_NULL = 5;
    public static final int STYLE_INSIDE_FRAME = 6;
    public static final int STYLE_USER = 7;
    public static final int STYLE_ALTERNATE = 8;
    public static final int STYLE_EXTRA = 9;

    public static final int HATCH_HORIZONTAL = 0;
    public static final int HATCH_VERTICAL = 1;
    public static final int HATCH_FORWARD_DIAGONAL = 2;
    public static final int HATCH_BACKWARD_DIAGONAL = 3;
    public static final int HATCH_CROSS = 4;
    public static final int HATCH_DIAGONAL_CROSS = 5;

    int style;
    Color color;
    int width;

    /**
     * Reads the short layout starting at index and returns the number of bytes consumed, always 8,
     * rather than the end offset. For example, index 10 reads bytes 10 to 17 and returns 8.
     */
    public int readShortFields(byte[] data, int index) {
        int pos = index;
        this.style = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readShort(data, pos);
        pos += 2;
        color = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readColor(data, pos);
        pos += 4;
        this.width = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readShort(data, pos);
        pos += 2;
        return 8;
    }

    /**
     * Must agree with the field offsets used by readShortFields and writeShortFields: 2 + 4 + 2
     * bytes.
     */
    public int getShortSize() {
        return 8;
    }

    /**
     * Unlike readShortFields, returns the offset just past the written bytes, index + 8, so
     * consecutive writes can be chained from the result.
     */
    public int writeShortFields(byte[] data, int index) {
        int pos = index;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeShort(data, pos, (short) (byte) this.style);
        pos += 2;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeColor(data, pos, this.color);
        pos += 4;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeShort(data, pos, (short) (byte) this.width);
        pos += 2;
        return pos;
    }

    /**
     * Long-layout counterpart of readShortFields. It reads 4-byte fields at index, index + 4 and
     * index + 8, then returns 12 as the byte count consumed.
     */
    public int readLongFields(byte[] data, int index) {
        int pos = index;
        this.style = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readInt(data, pos);
        pos += 4;
        color = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readColor(data, pos);
        pos += 4;
        this.width = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readInt(data, pos);
        pos += 4;
        return 12;
    }

    public int getLongSize() {
        return 12;
    }

    /**
     * Writes three 4-byte fields and returns index + 12. For example, index 0 returns 12, which
     * matches getLongSize.
     */
    public int writeLongFields(byte[] data, int index) {
        int pos = index;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeInt(data, pos, this.style);
        pos += 4;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeColor(data, pos, this.color);
        pos += 4;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeInt(data, pos, this.width);
        pos += 4;
        return pos;
    }


    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * The color of the border.
     */
    public Color getColor() {
        return color;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
