/*
 * Integer codes 0 to 3 for where a match must sit in cell content.
 */
package com.belvovio.editor.internal.shapes;

public final class LookAtType {
    private LookAtType() {
    }

    public static final int CONTAINS = 0;
    public static final int START_WITH = 1;
    public static final int END_WITH = 2;
    public static final int ENTIRE_CONTENT = 3;
}
