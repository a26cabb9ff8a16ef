/*
 * Int constants 0 to 2 for showing drawing objects as shapes or placeholders, or hiding them.
 */
package com.belvovio.editor.internal.c.a.c;

public final class DisplayDrawingObjects {
    public static final int DISPLAY_SHAPES = 0;
    public static final int PLACEHOLDERS = 1;
    public static final int HIDE = 2;

    private DisplayDrawingObjects() {
    }
}
