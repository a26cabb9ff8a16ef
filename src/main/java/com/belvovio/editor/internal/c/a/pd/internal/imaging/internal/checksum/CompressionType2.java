/*
 * Integer constants for three compression kinds, registered with EnumBase so that each value maps
 * to a name. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Compression methods.
 */
final class CompressionType2 extends EnumBase {
    // Gif compression.
    public static final int GIF = 0;

    // Gif compression with linear code size.
    public static final int GIF_LINEAR = 1;

    // Tiff compression.
    public static final int TIFF = 2;

    static {
        // Each name is registered with the same number as its matching field: 0, 1 and 2.
        EnumBase.register(new ConstantEnumBuilder(
                CompressionType2.class, Integer.class) {
            {

                addConstant("Gif", 0L);

                addConstant("GifLinear", 1L);

                addConstant("Tiff", 2L);
            }
        });
    }
    private CompressionType2() {
        super();
    }
}
