/*
 * Holds an item size and a linked Array2 reference, plus bit 14 and the low byte of the inherited
 * flags. The size is an unchecked int and the link is stored by reference, so zero, negative or
 * null values are kept as given.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class SizeFormat extends FlagRecord {
    private int size;
    private Array2 linked;

    public SizeFormat(PropertyRecord source) {
        super(source);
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

    public final int getItemSize() {
        return size;
    }

    public final void setItemSize(int value) {
        size = value;
    }

    public final Array2 getLinked() {
        return linked;
    }

    public final void setLinked(Array2 value) {
        linked = value;
    }
}
