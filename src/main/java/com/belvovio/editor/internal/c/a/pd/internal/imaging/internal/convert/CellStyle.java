package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

/**
 * Converts the EMF clipping RegionMode of SELECTCLIPPATH and EXTSELECTCLIPRGN to the combine mode
 * that PathOps.setStyle takes (0 replace, 1 intersect, 2 union, 3 xor, 4 exclude).
 */
public final class CellStyle {

    private CellStyle() {
    }

    /**
     * RGN_AND (1), RGN_OR (2), RGN_XOR (3) and RGN_DIFF (4) keep their values; RGN_COPY (5) gives
     * replace (0). Any other mode throws.
     */
    public static int fromValue(int regionMode) {
        switch (regionMode) {
            case 1:
            case 2:
            case 3:
            case 4:
                return regionMode;
            case 5:
                return 0;
            default:
                throw new ArgumentOutOfRangeException("regionMode");
        }
    }
}
