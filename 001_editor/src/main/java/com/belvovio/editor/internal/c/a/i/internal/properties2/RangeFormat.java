/*
 * Describes a span with start and end positions, a mode, an owning Array2 and a Geometry spec, and
 * exposes bits 11, 13 and 14 and the low byte of the inherited flags. The spec is the one field
 * guarded by copies: both of its accessors go through deepClone, so no caller can hold the stored
 * instance.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class RangeFormat extends FlagRecord {
    private int startPos;
    private int endPos;
    private Geometry rangeSpec;
    private int mode;
    private Array2 owner;

    public RangeFormat(PropertyRecord source) {
        super(source);
        rangeSpec = new Geometry();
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

    public final boolean isBit13() {
        return testFlag(13);
    }

    public final void setBit13(boolean value) {
        setFlag(13, value);
    }

    public final boolean isBit11() {
        return testFlag(11);
    }

    public final void setBit11(boolean value) {
        setFlag(11, value);
    }

    public final int getStartPos() {
        return startPos;
    }

    public final void setStartPos(int value) {
        startPos = value;
    }

    public final int getEndPos() {
        return endPos;
    }

    public final void setEndPos(int value) {
        endPos = value;
    }

    /**
     * Each call returns a fresh clone, so edits to the result do not reach this record; use
     * setRangeSpec to change it.
     */
    public final Geometry getRangeSpec() {
        return rangeSpec.deepClone();
    }

    public final void setRangeSpec(Geometry value) {
        // Cloning on the way in keeps later changes to the caller's object out of this record. A
        // null argument throws NullPointerException.
        rangeSpec = value.deepClone();
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    public final Array2 getOwner() {
        return owner;
    }

    public final void setOwner(Array2 value) {
        owner = value;
    }
}
