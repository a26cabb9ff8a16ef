/*
 * Wraps an int pattern flag in a value object with public constants 0, 256 and 512. Equality and
 * the hash both use the int value, so equal flags always share a hash.
 */
package com.belvovio.editor.internal.c.a.i.internal.flags;

public final class PatternFlag {
    public static final PatternFlag DEFAULT = new PatternFlag(0);

    public static final PatternFlag FLAG_256 = new PatternFlag(256);

    public static final PatternFlag FLAG_512 = new PatternFlag(512);

    private int value;

    private PatternFlag(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    public int hashCode() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof PatternFlag)) {
            return false;
        }
        int objValue = ((PatternFlag) obj).value;
        return this.value == objValue;
    }
}
