/*
 * Pairs a line index with a linked Array2 reference, and exposes bits 14 and 11 plus the low byte
 * of the inherited flags. Values are stored as given, with no range check on the index and no copy
 * of the Array2.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class IndexedFormat extends FlagRecord {
    /**
     * No bound against any array is enforced here, so zero and negative values are stored
     * unchanged.
     */
    private int lineIndex;
    private Array2 linkedRef;

    public IndexedFormat(PropertyRecord source) {
        super(source);
    }

    public final boolean isBit14() {
        return testFlag(14);
    }

    public final void setBit14(boolean value) {
        setFlag(14, value);
    }

    public final boolean isBit11() {
        return testFlag(11);
    }

    public final void setBit11(boolean value) {
        setFlag(11, value);
    }

    public final byte getRawByte() {
        return getLowByte();
    }

    public final void setRawByte(byte value) {
        setLowByte(value);
    }

    public final int getLineIndex() {
        return lineIndex;
    }

    public final void setLineIndex(int value) {
        lineIndex = value;
    }

    public final Array2 getLinked() {
        return linkedRef;
    }

    public final void setLinked(Array2 value) {
        linkedRef = value;
    }
}
