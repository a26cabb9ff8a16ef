/*
 * Wraps a double array so that it can serve as a hash key compared by value. Equality and hashing
 * both use the 64-bit value that BitConverter.doubleToInt64Bits gives for each element, so items
 * that compare equal always hash alike. The static helpers apply the same rules to bare arrays.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;

class IccConvertItem {
    private double[] srcPixels;

    public IccConvertItem(double[] srcPixels) {
        // The item keeps whatever ArrayHelper.copyDouble returns, and equals and hashCode work
        // only on that stored array.
        this.srcPixels = ArrayHelper.copyDouble(srcPixels);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Returns false for null, or when ObjectExtensions.getType gives different results for the
        // two objects, before the cast below is reached.
        if (o == null || ObjectExtensions.getType(this) != ObjectExtensions.getType(o)) return false;

        IccConvertItem that = (IccConvertItem) o;

        return equalsArr(srcPixels, that.srcPixels);
    }

    @Override
    public int hashCode() {
        return hashCode(srcPixels);
    }

    public static int hashCode(double[] vaArr) {
        if (vaArr == null)
            return 0;

        int hashCode = 1;

        for (int i = 0; i < vaArr.length; i++) {
            long bits = BitConverter.doubleToInt64Bits(vaArr[i]);
            // XOR folds the high 32 bits into the low 32, and each element then joins with
            // multiplier 31; a null array hashes to 0 and an empty one to 1.
            hashCode = 31 * hashCode + (int) (bits ^ (bits >> 32));
        }

        return hashCode;
    }

    public static boolean equalsArr(double[] vaArr1, double[] vaArr2) {
        if (vaArr1 == vaArr2)
            return true;

        if (vaArr1 == null || vaArr2 == null || (vaArr1.length != vaArr2.length))
            return false;

        // Elements are compared by their 64-bit values, not by ==, and the first mismatch ends the
        // loop with false.
        for (int i = 0; i < vaArr1.length; i++) {
            long bits0 = BitConverter.doubleToInt64Bits(vaArr1[i]);
            long bits1 = BitConverter.doubleToInt64Bits(vaArr2[i]);
            if (bits0 != bits1)
                return false;
        }

        return true;
    }
}
