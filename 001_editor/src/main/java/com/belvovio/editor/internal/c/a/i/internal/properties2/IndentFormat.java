/*
 * Carries indent settings: a left indent, a level and two Geometry specs, plus bit 14 and the low
 * byte of the inherited flags. The two Geometry objects are created once in the constructor and
 * never reassigned. The copy methods fill these same instances from a caller's Geometry rather
 * than swapping references.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;

public class IndentFormat extends FlagRecord {
    private int leftIndent;
    private Geometry firstSpec;
    private Geometry secondSpec;
    private int level;

    public IndentFormat(PropertyRecord source) {
        super(source);
        firstSpec = new Geometry();
        secondSpec = new Geometry();
    }

    public final boolean isBit14() {
        return testFlag(14);
    }

    public final void setBit14(boolean value) {
        setFlag(14, value);
    }

    public final byte getRawByte() {
        return getLowByte();
    }

    public final void setRawByte(byte value) {
        setLowByte(value);
    }

    public final int getLeftIndent() {
        return leftIndent;
    }

    public final void setLeftIndent(int value) {
        leftIndent = value;
    }

    /**
     * Returns the live instance, so a caller's edits change this record.
     */
    public final Geometry getFirstSpec() {
        return firstSpec;
    }

    public final void copyFirstSpecTo(Geometry value) {
        value.copyTo(firstSpec);
    }

    public final Geometry getSecondSpec() {
        return secondSpec;
    }

    public final void copySecondSpecTo(Geometry value) {
        value.copyTo(secondSpec);
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }
}
