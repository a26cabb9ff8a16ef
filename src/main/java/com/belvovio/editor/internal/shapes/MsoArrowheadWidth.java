/*
 * Integer codes 0 to 2 for arrowhead width, from narrow to wide.
 */
package com.belvovio.editor.internal.shapes;

public final class MsoArrowheadWidth {
    private MsoArrowheadWidth() {
    }

    public static final int NARROW = 0;
    public static final int MEDIUM = 1;
    public static final int WIDE = 2;
}
