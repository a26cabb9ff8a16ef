/*
 * Integer codes for arrowhead style: 0 draws no arrowhead, and 1 to 5 pick an arrow form.
 */
package com.belvovio.editor.internal.shapes;

public final class MsoArrowheadStyle {
    private MsoArrowheadStyle() {
    }

    public static final int NONE = 0;
    public static final int ARROW = 1;
    public static final int ARROW_STEALTH = 2;
    public static final int ARROW_DIAMOND = 3;
    public static final int ARROW_OVAL = 4;
    public static final int ARROW_OPEN = 5;
}
