package com.belvovio.editor.internal.c.a.i.imageoptions;

/**
 * Represents error between TIFF options and image parameters.
 */
public final class TiffOptionsError extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * No error.
     */
    public static final int NoError = 0;
    /**
     * Color map is not defined.
     */
    public static final int NoColorMap = 1;
    /**
     * Color map is defined but has invalid length
     */
    public static final int ColorMapLengthInvalid = 2;
    /**
     * Compression does not match samples per pixel
     */
    public static final int CompressionSppMismatch = 3;
    /**
     * Compression does not match photometric interpretation.
     */
    public static final int PhotometricCompressionMismatch = 4;
    /**
     * Samples per pixel do not match photometric interpretation
     */
    public static final int PhotometricSppMismatch = 5;
    /**
     * Alpha storage is not supported
     */
    public static final int NotSupportedAlphaStorage = 6;
    /**
     * Bits per sample do not match photometric interpretation.
     */
    public static final int PhotometricBitsPerSampleMismatch = 7;
    /**
     * Options do not match <b>Baseline6</b>
     */
    public static final int Baseline6OptionsMismatch = 8;

    /**
     * Only the static int constants are used, so the class is never instantiated.
     */
    private TiffOptionsError() {
    }

    static {
        // Registers the constant names with the base Enum when the class is first loaded.
        register(new TiffErrorConstants());
    }

    /**
     * A constant added to the class but left out of this list has no registered name.
     */
    private static final class TiffErrorConstants extends SimpleEnum {
        TiffErrorConstants() {
            super(TiffOptionsError.class, Integer.class);
            // Zero is the no-error value, so a default int field already reads as no error.
            addConstant("NoError", NoError);
            addConstant("NoColorMap", NoColorMap);
            addConstant("ColorMapLengthInvalid", ColorMapLengthInvalid);
            addConstant("CompressionSppMismatch", CompressionSppMismatch);
            addConstant("PhotometricCompressionMismatch", PhotometricCompressionMismatch);
            addConstant("PhotometricSppMismatch", PhotometricSppMismatch);
            addConstant("NotSupportedAlphaStorage", NotSupportedAlphaStorage);
            addConstant("PhotometricBitsPerSampleMismatch", PhotometricBitsPerSampleMismatch);
            addConstant("Baseline6OptionsMismatch", Baseline6OptionsMismatch);
        }
    }
}
