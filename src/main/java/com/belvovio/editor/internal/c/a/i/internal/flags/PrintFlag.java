/*
 * Value object for print flag codes, exposing constants 0, 4096 and 8192. Two instances are equal
 * exactly when their int values match, and the hash is that value.
 */
package com.belvovio.editor.internal.c.a.i.internal.flags;

public final class PrintFlag {
    private int value;

    private PrintFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int hashCode() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof PrintFlag)) {
            return false;
        }
        int objValue = ((PrintFlag) obj).value;
        return this.value == objValue;
    }

    public static final PrintFlag NONE = new PrintFlag(0);

    public static final PrintFlag FLAG_4096 = new PrintFlag(4096);

    public static final PrintFlag FLAG_8192 = new PrintFlag(8192);
}
