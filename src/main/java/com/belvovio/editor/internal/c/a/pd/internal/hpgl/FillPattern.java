/*
 * Maps each fill pattern to a fixed integer code, read back through getCode; the codes are not
 * contiguous.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

public enum FillPattern {
    SOLID1(1),
    SOLID2(2),
    HATCHING(3),
    CROSS_HATCH(4),
    SHADING(10),
    RASTER(11),
    PCL_CROSS_HATCH_PATTERN(21),
    PCL_USER_DEFINED(22);

    int code;

    FillPattern(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
