package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the print order for an Excel document
 */
public final class PrintOrderType {
    /**
     * Down, then over.
     */
    public static final int DOWN_THEN_OVER = 0;

    /**
     * Over, then down.
     */
    public static final int OVER_THEN_DOWN = 1;

    /**
     * Do not instantiate
     */
    private PrintOrderType() {
    }
}
