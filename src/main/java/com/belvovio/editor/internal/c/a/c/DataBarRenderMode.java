package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies data bar render mode
 */
public final class DataBarRenderMode {
    /**
     * Bar background color must be filled solidly with color specifed.
     */
    public static final int BACKGROUND_COLOR = 1;
    /**
     * Bar is rendered as image.
     */
    public static final int IMAGE = 2;

    /**
     * Values start at 1; 0 is not a defined mode. Never instantiated.
     */
    private DataBarRenderMode() {
    }
}
