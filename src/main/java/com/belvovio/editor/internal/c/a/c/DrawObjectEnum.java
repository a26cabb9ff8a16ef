package com.belvovio.editor.internal.c.a.c;

/** 
 Defines the type of object passed to {@link DrawObjectEventHandler} callbacks.
*/
public final class DrawObjectEnum {
    /**
     * Set by the shape constructor of DrawObject. CELL is set by the cell constructor.
     */
    public static final int IMAGE = 0;

    public static final int CELL = 1;

    private DrawObjectEnum() {
    }
}
