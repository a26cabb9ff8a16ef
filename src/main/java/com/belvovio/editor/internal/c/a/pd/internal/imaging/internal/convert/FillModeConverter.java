package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Converts metafile fill and clip-combine values to the codes the drawing model uses.
 */
public final class FillModeConverter {

    private FillModeConverter() {
    }

    /**
     * GDI polygon fill mode (SETPOLYFILLMODE) to fill mode: ALTERNATE (1) gives 0 (alternate), WINDING
     * (2) gives 1 (winding); any other value throws.
     */
    public static int toFillMode(int mode) {
        switch (mode) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                throw new InvalidOperationException("Unknown GDI fill mode[" + mode + "].");
        }
    }

    /**
     * EMF+ CombineMode (flag bits 8 to 11 of the clip records) to the mode PathOps.setStyle
     * switches on; both use 0 replace, 1 intersect, 2 union, 3 xor, 4 exclude, 5 complement.
     */
    public static int toMode(byte combineMode) {
        return combineMode;
    }
}
