/*
 * Item placement codes: previous 0, next 1, custom 2; not instantiable.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PivotItemPosition {
    public static final int PREVIOUS = 0;
    public static final int NEXT = 1;
    public static final int CUSTOM = 2;

    private PivotItemPosition() {
    }
}
