package com.belvovio.editor.internal.c.a.i.internal.cff;

/**
 * Default operand values of the CFF Private DICT. The delta arrays have no default in the CFF
 * specification, so each starts empty and PrivateDictWriter skips an empty one.
 */
public final class CffDefaults {
    public static final int[] DEFAULT_BLUE_VALUES = new int[0];
    public static final int[] DEFAULT_OTHER_BLUES = new int[0];
    public static final int[] DEFAULT_FAMILY_BLUES = new int[0];
    public static final int[] DEFAULT_FAMILY_OTHER_BLUES = new int[0];
    public static final int[] DEFAULT_STEM_SNAP_H = new int[0];
    public static final int[] DEFAULT_STEM_SNAP_V = new int[0];

    private CffDefaults() {
    }
}
