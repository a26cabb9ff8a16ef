package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * The .NET Math operations under the name this package's callers use (see MathUtil).
 */
public final class msMath extends MathUtil {

    private msMath() {
    }

    /**
     * Math.Round(value, digits, mode): mode 0 takes midpoints to the even digit, 1 away from zero.
     */
    public static double round(double value, int digits, short mode) {
        if (digits < 0 || digits > 15) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException("digits");
        }
        if (mode == 0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return round(value, digits);
        }
        return new java.math.BigDecimal(Double.toString(value)).setScale(digits, java.math.RoundingMode.HALF_UP).doubleValue();
    }
}
