/*
 * Defines four media attribute flags as distinct powers of two and registers them as long values
 * through an EnumDescriptor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

@EnumMarker
final class MediaAttributes extends EnumBase {
    /**
     * Each flag owns one bit, so flags combine by bitwise OR; for example, Matte (2) combined with
     * MediaNegative (4) gives 6.
     */
    public static final long Transparency = 1L;
    public static final long Matte = 2L;
    public static final long MediaNegative = 4L;
    public static final long MediaBlackAndWhite = 8L;

    private MediaAttributes() {
    }

    static {
        EnumBase.register(new EnumDescriptor(MediaAttributes.class, Long.class) {
            {
                addConstant("Transparency", 0x01L);
                addConstant("Matte", 0x02L);
                addConstant("MediaNegative", 0x04L);
                addConstant("MediaBlackAndWhite", 0x08L);
            }
        });
    }
}
