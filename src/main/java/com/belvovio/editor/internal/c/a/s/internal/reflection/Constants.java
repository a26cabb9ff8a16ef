package com.belvovio.editor.internal.c.a.s.internal.reflection;

/**
 * Process-wide switches of the rendering engine.
 */
public final class Constants {

    /**
     * When true, EditorFont skips its check that the family provides the requested style; when
     * false, as by default, such a style is rejected with an ArgumentException.
     */
    public static boolean ignoreStyleSupport = false;

    private Constants() {
    }
}
