/*
 * Turns a list of transfer values into a 256-entry lookup table by nearest-index resampling. apply
 * maps a channel value in the range 0 to 1 onto an entry. At least one value is needed. For n = 4,
 * entry 128 takes values[2], and entry 255 rounds to 4 and is clamped to values[3].
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TransferFunctionTable implements ComponentTransferFunction {
    private float[] lookupTable = new float[256];

    public TransferFunctionTable(float[] values) {
        int n = values.length;
        // Resample the given values onto 256 evenly spaced entries
        for (int i = 0; i <= 255; i++) {
            int k = TypeHelper.round(MathUtil.round(i * n / 255.f), 14);
            if (k == n)
                k = n - 1;

            lookupTable[i] = values[k];
        }
    }

    @Override
    public float apply(float cval) {
        // Truncates toward the lower entry. For example, 0.5 gives index 127.
        return lookupTable[TypeHelper.round(MathUtil.floor(cval * 255), 14)];
    }

}
