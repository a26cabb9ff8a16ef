/*
 * Holds a single int value, plus bit 15 and the low byte of the inherited flags, with no checks on
 * the value.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

public class ValueFormat extends FlagRecord {
    private int value;

    public ValueFormat(PropertyRecord source) {
        super(source);
    }

    public final boolean isBit15() {
        return testFlag(15);
    }

    public final void setBit15(boolean value) {
        setFlag(15, value);
    }

    public final byte getRawByte() {
        return getLowByte();
    }

    public final void setRawByte(byte value) {
        setLowByte(value);
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        // The this qualifier is needed because the parameter has the same name as the field.
        this.value = value;
    }
}
