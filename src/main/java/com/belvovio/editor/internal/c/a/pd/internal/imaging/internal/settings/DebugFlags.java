package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings;

/**
 * Debugging switches of the metafile code. All are off unless set.
 */
public final class DebugFlags {
    /**
     * When set, a plain WMF (no placeable header, no EMF content) reports 72 dpi instead of its
     * unit resolution.
     */
    public static boolean FORCE_72_DPI = false;

    private DebugFlags() {
    }
}
