/*
 * Adds text run data to a record passed through BaseRecord: size, weight and stretch integers,
 * glyph positions, character codes, a text string, an index, a Matrix2 colour and an italic flag
 * from bit 15 of the flags. Each value except the flag lives only in this object, and no setter
 * checks its argument.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2;

public class TextSettings extends BaseRecord {

    public TextSettings(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    private int size;

    public final int getSize() {
        return this.size;
    }

    public final void setSize(int value) {
        this.size = value;
    }

    private int weight;

    public final int getWeight() {
        return this.weight;
    }

    public final void setWeight(int value) {
        this.weight = value;
    }

    private int stretch;

    public final int getStretch() {
        return this.stretch;
    }

    public final void setStretch(int value) {
        this.stretch = value;
    }

    private PointF2[] glyphs;

    public final PointF2[] getGlyphs() {
        return this.glyphs;
    }

    /**
     * The array is stored and returned by reference, so changes a caller makes to it after
     * setGlyphs or getGlyphs show up here.
     */
    public final void setGlyphs(PointF2[] value) {
        this.glyphs = value;
    }

    private short[] charCodes;

    public final short[] getCharCodes() {
        return this.charCodes;
    }

    /**
     * Held apart from text and glyphs; nothing here keeps their lengths in step.
     */
    public final void setCharCodes(short[] value) {
        this.charCodes = value;
    }

    private String text;

    public final String getText() {
        return this.text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    /**
     * Bit 15, mask 0x8000, which is the sign bit of the short flags; flags 0x8000 give true.
     */
    public final boolean isItalic() {
        return this.testBit(15);
    }

    private int index;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    private Matrix2 color;

    public final Matrix2 getColor() {
        return this.color;
    }

    /**
     * Stored by reference, and getColor returns that same object.
     */
    public final void setColor(Matrix2 value) {
        this.color = value;
    }
}
