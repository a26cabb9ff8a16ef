/*
 * Wraps style index numbers 1 through 16 as public constants of a value class. Its private
 * constructor lets no other code outside the class create further values.
 */
package com.belvovio.editor.internal.c.a.i.internal.flags;

public final class StyleIndex {
    public static final StyleIndex CODE_1 = new StyleIndex(1);
    public static final StyleIndex CODE_2 = new StyleIndex(2);
    public static final StyleIndex CODE_3 = new StyleIndex(3);
    public static final StyleIndex CODE_4 = new StyleIndex(4);
    public static final StyleIndex CODE_5 = new StyleIndex(5);
    public static final StyleIndex CODE_6 = new StyleIndex(6);
    public static final StyleIndex CODE_7 = new StyleIndex(7);
    public static final StyleIndex CODE_8 = new StyleIndex(8);
    public static final StyleIndex CODE_9 = new StyleIndex(9);
    public static final StyleIndex CODE_10 = new StyleIndex(10);
    public static final StyleIndex CODE_11 = new StyleIndex(11);
    public static final StyleIndex CODE_12 = new StyleIndex(12);
    public static final StyleIndex CODE_13 = new StyleIndex(13);
    public static final StyleIndex CODE_14 = new StyleIndex(14);
    public static final StyleIndex CODE_15 = new StyleIndex(15);
    public static final StyleIndex CODE_16 = new StyleIndex(16);

    private int value;

    private StyleIndex(int value) {
        this.value = value;
    }

    /**
     * Returns the raw index, from 1 for CODE_1 up to 16 for CODE_16.
     */
    public int getValue(){
        return value;
    }

    /**
     * Each constant hashes to its own index, so the sixteen constants have sixteen distinct hash
     * codes.
     */
    public int hashCode() {
        return this.value;
    }

    /**
     * Compares by index. Since each index has exactly one constant, equals and == agree for the
     * constants. It returns false for null or for any other type.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof StyleIndex)) {
            return false;
        }
        int objValue = ((StyleIndex) obj).value;
        return this.value == objValue;
    }
}
