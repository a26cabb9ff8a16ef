/*
 * Builds 16.16 fixed-point products of every byte value with the 0.299/0.587/0.114 luma weights
 * and the colour-difference weights, so subclasses can replace a multiply with an index.
 * lookupTable exists only after prepare has run.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class YccLookupConverter extends ColorConverterBase {
    protected int[] lookupTable;

    // 16.16 fixed-point value of the coefficient
    private static int toFixedPoint(double d) {
        // Example: 0.5 becomes 32768.5 before conversion.
        return TypeHelper.toInt(Double.valueOf(d * 65536.0 + 0.5), 14);
    }

    @Override
    protected void prepare() {
        // eight 256-entry blocks of per-channel coefficient products
        this.lookupTable = new int[2048];
        for (int i = 0; i <= 255; i++) {
            this.lookupTable[i + 0] = toFixedPoint(0.299) * i;
            this.lookupTable[i + 256] = toFixedPoint(0.587) * i;
            // 32768 is 0.5 in 16.16 and serves as rounding. On the block at 1280, 8388608 (128 <<
            // 16) raises the colour-difference outputs by 128.
            this.lookupTable[i + 512] = toFixedPoint(0.114) * i + 32768;
            this.lookupTable[i + 768] = -toFixedPoint(0.16874) * i;
            this.lookupTable[i + 1024] = -toFixedPoint(0.33126) * i;
            // This block is shared by both colour-difference outputs, since both use a weight of
            // 0.5.
            this.lookupTable[i + 1280] = toFixedPoint(0.5) * i + 8388608 + 32768 - 1;
            this.lookupTable[i + 1536] = -toFixedPoint(0.41869) * i;
            this.lookupTable[i + 1792] = -toFixedPoint(0.08131) * i;
        }
    }
}
