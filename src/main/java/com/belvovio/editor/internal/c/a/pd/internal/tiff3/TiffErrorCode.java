/*
 * Lists nine int error codes numbered 0 through 8 and registers each with a display name in
 * EnumBase, through a nested builder, when the class is initialized. The private constructor
 * prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

public final class TiffErrorCode extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {

    public static final int NO_ERROR = 0;

    public static final int NO_COLOR_MAP = 1;

    public static final int COLOR_MAP_LENGTH_INVALID = 2;

    public static final int COMPRESSION_SPP_MISMATCH = 3;

    public static final int PHOTOMETRIC_COMPRESSION_MISMATCH = 4;

    public static final int PHOTOMETRIC_SPP_MISMATCH = 5;

    public static final int NOT_SUPPORTED_ALPHA_STORAGE = 6;

    public static final int PHOTOMETRIC_BITS_PER_SAMPLE_MISMATCH = 7;

    public static final int BASELINE6_OPTIONS_MISMATCH = 8;

    private TiffErrorCode() {
    }

    static private final class ConstantBuilder extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder {
        ConstantBuilder() {
            // Passes this class and Integer.class to the base builder, matching the int constants
            // added below.
            super(TiffErrorCode.class, Integer.class);

            // A new code needs both a constant above and an addConstant call here, or it is not
            // registered.
            addConstant("NoError", NO_ERROR);
            addConstant("NoColorMap", NO_COLOR_MAP);
            addConstant("ColorMapLengthInvalid", COLOR_MAP_LENGTH_INVALID);
            addConstant("CompressionSppMismatch", COMPRESSION_SPP_MISMATCH);
            addConstant("PhotometricCompressionMismatch", PHOTOMETRIC_COMPRESSION_MISMATCH);
            addConstant("PhotometricSppMismatch", PHOTOMETRIC_SPP_MISMATCH);
            addConstant("NotSupportedAlphaStorage", NOT_SUPPORTED_ALPHA_STORAGE);
            addConstant("PhotometricBitsPerSampleMismatch", PHOTOMETRIC_BITS_PER_SAMPLE_MISMATCH);
            addConstant("Baseline6OptionsMismatch", BASELINE6_OPTIONS_MISMATCH);
        }
    }

    static {
        // Runs once, when the class is first initialized. Reading a constant alone does not
        // trigger it, because compile-time int constants are inlined.
        com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new ConstantBuilder());
    }
}
