package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

/**
 * Converts CSS resolutions between dpi and dppx: one dppx is one device pixel per CSS pixel, and a
 * CSS pixel is 1/96 of an inch, so 1dppx = 96dpi.
 */
public final class ResolutionConverter {
    private static final float DPI_PER_DPPX = 96f;

    private ResolutionConverter() {
    }

    public static float toDppx(float dpi) {
        return dpi / DPI_PER_DPPX;
    }

    public static float toDpi(float dppx) {
        return dppx * DPI_PER_DPPX;
    }
}
