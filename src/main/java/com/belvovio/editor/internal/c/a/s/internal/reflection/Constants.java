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

    /**
     * When true, a WMF metafile with neither a placeable header nor a bitmap reports 72 DPI instead
     * of its unit scale; off by default.
     */
    public static boolean USE_FIXED_DPI = false;

    private Constants() {
    }
}
