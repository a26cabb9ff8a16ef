/*
 * Stores a code byte in bits 0-7 and an enabled bit in bit 15 of the shared flags. Level is a
 * plain int kept apart from the flags.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

public class SingleByteProperties extends FlagRecord {
    /**
     * Unlike the code, the level is never written into the flags, so setLevel leaves getFlags
     * unchanged.
     */
    private int level;

    public SingleByteProperties(PropertyRecord record) {
        super(record);
    }

    public final byte getCode() {
        return getLowByte();
    }

    public final void setCode(byte value) {
        setLowByte(value);
    }

    public final boolean isEnabled() {
        return testFlag(15);
    }

    public final void setEnabled(boolean value) {
        setFlag(15, value);
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }
}
