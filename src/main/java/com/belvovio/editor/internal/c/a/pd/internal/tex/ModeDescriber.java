/*
 * Turns an integer mode code into readable text. The absolute value divided by 100 picks vertical,
 * horizontal or math, and the sign picks the variant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

class ModeDescriber {

    /**
     * Shared by every call and cleared at the start of each; the String returned by toString does
     * not change when the buffer is reused.
     */
    private static final StringBuilder buffer = new StringBuilder();

    static final int NO_MODE = 0;
    static final int VERTICAL_MODE = 1;
    static final int HORIZONTAL_MODE = 102;
    static final int MATH_MODE = 203;
    static final int INTERNAL_VERTICAL_MODE = -VERTICAL_MODE;
    static final int RESTRICTED_HORIZONTAL_MODE = -HORIZONTAL_MODE;
    static final int INTERNAL_MATH_MODE = -MATH_MODE;

    // The hundreds of |mode| select the kind, the sign selects the variant.
    static String describeMode(int mode) {
        // Zero must be caught here, because 0 / 100 is 0 and would otherwise be described as
        // vertical mode.
        if (mode == NO_MODE) {
            return "no mode";
        }

        buffer.setLength(0);

        // Example: -102 gives 102 / 100 = 1 with a negative sign, so "restricted horizontal mode";
        // 203 gives "display math mode"; any code from 300 up gives "no mode" through the default
        // branch.
        switch (Math.abs(mode) / 100) {
            case 0:
                if (mode < 0) {
                    buffer.append("internal ");
                }
                buffer.append("vertical");
                break;
            case 1:
                if (mode < 0) {
                    buffer.append("restricted ");
                }
                buffer.append("horizontal");
                break;
            case 2:
                if (mode > 0) {
                    buffer.append("display ");
                }
                buffer.append("math");
                break;
            default:
                buffer.append("no");
                break;
        }

        return buffer.append(" mode").toString();
    }
}
