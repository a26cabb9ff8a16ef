/*
 * Defines four fixed writing-mode constants, each pairing a short name with a numeric code taken
 * by index from parallel arrays.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout2;

public class WritingMode3 extends NamedCode {

    /**
     * NAMES and CODES are declared above the constants so that they are initialised before the
     * constructors index them; index 1 gives RIGHT_TO_LEFT, named "rl" with code 202.
     */
    private static final String[] NAMES = {"lr", "rl", "tb", "bt"};

    private static final int[] CODES = {201, 202, 203, 204};
    public static final WritingMode3 LEFT_TO_RIGHT = new WritingMode3(0);
    public static final WritingMode3 RIGHT_TO_LEFT = new WritingMode3(1);
    public static final WritingMode3 TOP_TO_BOTTOM = new WritingMode3(2);
    public static final WritingMode3 BOTTOM_TO_TOP = new WritingMode3(3);
    private static final WritingMode3[] VALUES = {LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP};

    private WritingMode3(int index) {
        super(NAMES[index], CODES[index]);
    }

    @Override
    public String toString() {
        return getName();
    }
}
