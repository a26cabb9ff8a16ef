/*
 * Value object for text alignment codes 1 to 4, held as public constants; equality and the hash
 * both use the int code.
 */
package com.belvovio.editor.internal.c.a.i.internal.flags;

public class TextAlignment {
    public static final TextAlignment ONE = new TextAlignment(1);
    public static final TextAlignment TWO = new TextAlignment(2);
    public static final TextAlignment THREE = new TextAlignment(3);
    public static final TextAlignment FOUR = new TextAlignment(4);

    private int value;

    private TextAlignment(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    public int hashCode() {
        return this.value;
    }

    /**
     * A null argument fails the instanceof test, so the method returns false.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof TextAlignment)) {
            return false;
        }
        int objValue = ((TextAlignment) obj).value;
        return this.value == objValue;
    }
}
