/*
 * Int codes for a base item position; setBaseItemPositionType turns PREVIOUS and NEXT into
 * reserved indexes and any other code into 0.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PivotItemPositionType {
    public static final int PREVIOUS = 0;
    public static final int NEXT = 1;
    public static final int CUSTOM = 2;


    private PivotItemPositionType() {
    }
}
