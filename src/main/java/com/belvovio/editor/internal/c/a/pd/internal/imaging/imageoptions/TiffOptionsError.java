package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Enumeration. Specifies error codes that might be used in {@link TiffOptions}
 */
public final class TiffOptionsError extends Enum {
    /**
     * No errors
     */
    public static final int NoError = 0;

    /**
     * The color map is required.
     */
    public static final int NoColorMap = 1;

    /**
     * The length of the colormap does not match SamplesPerPixel.
     */
    public static final int ColorMapLengthInvalid = 2;

    /**
     * Compression scheme does not support SamplesPerPixel.
     */
    public static final int CompressionSppMismatch = 3;

    /**
     * Photometric scheme does not support compression scheme.
     */
    public static final int PhotometricCompressionMismatch = 4;

    /**
     * Photometric scheme does not support SamplesPerPixel.
     */
    public static final int PhotometricSppMismatch = 5;

    /**
     * Can't find support for associated/unassociated alpha.
     */
    public static final int NotSupportedAlphaStorage = 6;

    /**
     * Photometric scheme does not support BitsPerSample.
     */
    public static final int PhotometricBitsPerSampleMismatch = 7;

    /**
     * The TiffOptions do not match CompressionBaseline6Options.
     */
    public static final int Baseline6OptionsMismatch = 8;

    /**
     * The class only holds constants and is never instantiated.
     */
    private TiffOptionsError() {
    }

    static {
        // The registered values must stay equal to the int constants above. 0 is NoError and 1 to
        // 8 are error codes.
        Enum.register(new Enum.SimpleEnum(TiffOptionsError.class, Integer.class) {
            {
                addConstant("NoError", 0L);
                addConstant("NoColorMap", 1L);
                addConstant("ColorMapLengthInvalid", 2L);
                addConstant("CompressionSppMismatch", 3L);
                addConstant("PhotometricCompressionMismatch", 4L);
                addConstant("PhotometricSppMismatch", 5L);
                addConstant("NotSupportedAlphaStorage", 6L);
                addConstant("PhotometricBitsPerSampleMismatch", 7L);
                addConstant("Baseline6OptionsMismatch", 8L);
            }
        });
    }
}
