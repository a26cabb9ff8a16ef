/*
 * Adds a lock flag from bit 15 of the flags and an unchecked integer level to a record passed
 * through BaseRecord.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class Visibility2 extends BaseRecord {

    public Visibility2(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    /**
     * Mask 0x8000; flags 0x8000 give true.
     */
    public final boolean isLocked() {
        return this.testBit(15);
    }

    private int level;

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int value) {
        this.level = value;
    }
}
