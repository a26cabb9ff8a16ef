/*
 * Defines integer codes 0 to 5 for mismatches between image settings such as colour map,
 * compression, photometric value and samples per pixel. Each int field is mirrored by a named
 * registration with the Enum base.
 */
package com.belvovio.editor.internal.c.a.i.internal.constants;

public final class ErrorCode extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int noError = 0;
    public static final int noColorMap = 1;
    public static final int colorMapLengthInvalid = 2;
    public static final int compressionSppMismatch = 3;
    public static final int photometricCompressionMismatch = 4;
    public static final int photometricSppMismatch = 5;

    static {
        // Each registered name carries the same number as its field above. A new code has to be
        // added in both places so that the two stay in step.
        register(new SimpleEnum(ErrorCode.class, Integer.class) {
            {
                addConstant("NoError", 0L);
                addConstant("NoColorMap", 1L);
                addConstant("ColorMapLengthInvalid", 2L);
                addConstant("CompressionSppMismatch", 3L);
                addConstant("PhotometricCompressionMismatch", 4L);
                addConstant("PhotometricSppMismatch", 5L);
            }
        });
    }

    // Hide public constructor
    private ErrorCode() {
    }
}
