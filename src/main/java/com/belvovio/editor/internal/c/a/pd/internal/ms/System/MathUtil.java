package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * The .NET Math operations under the name this package's callers use: those of MathUtils, and divRem.
 */
public class MathUtil extends MathUtils {

    protected MathUtil() {
    }

    public static int divRem(int a, int b, int[] rem) {
        return MathHelper.divRem(a, b, rem);
    }

    public static long divRem(long a, long b, long[] rem) {
        rem[0] = a % b;
        return a / b;
    }

    /**
     * Math.Round(double, int, MidpointRounding): mode 0 sends midpoints to the even neighbour,
     * mode 1 away from zero.
     */
    public static double round(double value, int digits, int mode) {
        return MathHelper.round(value, digits, (short) mode);
    }
}
