/*
 * Wraps an int fill-mode code in a value object that compares and hashes by that code. Six private
 * instances, for codes 0 to 5, are created when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.internal.flags;

public final class FillMode {
    private static final FillMode ZERO = new FillMode(0);
    private static final FillMode ONE = new FillMode(1);
    private static final FillMode TWO = new FillMode(2);
    private static final FillMode THREE = new FillMode(3);
    private static final FillMode FOUR = new FillMode(4);
    private static final FillMode FIVE = new FillMode(5);

    private int value;

    private FillMode(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    public int hashCode() {
        return this.value;
    }

    /**
     * Equal exactly when the codes match, consistent with hashCode returning the code.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof FillMode)) {
            return false;
        }
        int objValue = ((FillMode) obj).value;
        return this.value == objValue;
    }
 }
