/*
 * Integer constants for the compression method of the deflate format, registered with EnumBase
 * under the names Deflate and Reserved so that each value maps to its name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Compression methods of the deflate data format.
 */
final class CompressionMethod2 extends EnumBase {
    public static final int DEFLATE = 8; // 0x00000008

    public static final int RESERVED = 15; // 0x0000000F

    static {
        EnumBase.register(new ConstantEnumBuilder(
                CompressionMethod2.class, Integer.class) {
            {
                addConstant("Deflate", 8L);
                addConstant("Reserved", 15L);
            }
        });
    }

    private CompressionMethod2() {
        super();
    }
}
