/*
 * Registers names for the 32-bit colour-space codes found in an ICC profile header. Long is the
 * underlying type, so the names line up with the colorSpace and pcs fields, which readProfile
 * masks to unsigned longs. The names are used for lookup and formatting through EnumBase, and the
 * class itself is never instantiated.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorSpaceSignature extends EnumBase {
    static {
        register(new ValueInfo(ColorSpaceSignature.class, Long.class) {
            {
                addConstant("XyzData", 0x58595A20L);
                addConstant("LabData", (long) 0x4C616220L);
                addConstant("LuvData", (long) 0x4C757620L);
                addConstant("YCbCrData", 0x59436272L);
                addConstant("YxyData", (long) 0x59787920L);
                addConstant("RgbData", 0x52474220L);
                addConstant("GrayData", 0x47524159L);
                addConstant("HsvData", 0x48535620L);
                addConstant("HlsData", 0x484C5320L);
                // This is the same value that IccProfileReader.isCmyk compares the header colour
                // space against.
                addConstant("CmykData", 0x434D594BL);
                addConstant("CmyData", 0x434D5920L);
                // The numbered series steps the top byte from 0x32 to 0x39 for N2 to N9, then
                // resumes at 0x41 for N10 to N15.
                addConstant("N2ColorData", 0x32434c52L);
                addConstant("N3ColorData", 0x33434c52L);
                addConstant("N4ColorData", 0x34434c52L);
                addConstant("N5ColorData", 0x35434c52L);
                addConstant("N6ColorData", 0x36434c52L);
                addConstant("N7ColorData", 0x37434c52L);
                addConstant("N8ColorData", 0x38434c52L);
                addConstant("N9ColorData", 0x39434c52L);
                addConstant("N10CcolorData", 0x41434c52L);
                addConstant("N11ColorData", 0x42434c52L);
                addConstant("N12ColorData", 0x43434c52L);
                addConstant("N13ColorData", 0x44434c52L);
                addConstant("N14ColorData", 0x45434c52L);
                addConstant("N15ColorData", 0x46434c52L);
                addConstant("NamedData", (long) 0x6E6D636CL);
                addConstant("UnknownData", 0x3F3F3F3FL);
            }
        });
    }

    private ColorSpaceSignature() {
    }
}
