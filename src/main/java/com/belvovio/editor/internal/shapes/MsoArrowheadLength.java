/*
 * Integer codes 0 to 2 for arrowhead length, from short to long.
 */
package com.belvovio.editor.internal.shapes;

public final class MsoArrowheadLength {
    private MsoArrowheadLength() {
    }

    public static final int SHORT = 0;
    public static final int MEDIUM = 1;
    public static final int LONG = 2;
}
