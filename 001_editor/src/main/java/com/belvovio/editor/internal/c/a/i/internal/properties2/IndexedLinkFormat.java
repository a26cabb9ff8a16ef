/*
 * Holds an index and a linked Array2 reference, and gives named access to bits 11, 13 and 14 and
 * the low byte of the inherited flag storage. Each flag method passes a fixed bit number to the
 * base. The index and link are plain fields stored without checks, so a negative index or a null
 * link is kept as given.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class IndexedLinkFormat extends FlagRecord {
    private int index;
    private Array2 linked;

    public IndexedLinkFormat(PropertyRecord source) {
        super(source);
    }

    public final byte getRawByte() {
        return getLowByte();
    }

    public final void setRawByte(byte value) {
        setLowByte(value);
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

    public final boolean isBit13() {
        return testFlag(13);
    }

    public final void setBit13(boolean value) {
        setFlag(13, value);
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final Array2 getLinked() {
        return linked;
    }

    public final void setLinked(Array2 value) {
        linked = value;
    }
}
