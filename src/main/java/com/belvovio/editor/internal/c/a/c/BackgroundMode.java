/*
 * Integer codes for a background mode: automatic 0, opaque 1, transparent 2, in a class that
 * cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the background mode.
 */
public final class BackgroundMode {
    private BackgroundMode() {
    }

    /**
     * automatic
     */
    public static final int AUTOMATIC = 0;
    /**
     * opaque
     */
    public static final int OPAQUE = 1;
    /**
     * transparent
     */
    public static final int TRANSPARENT = 2;
}
