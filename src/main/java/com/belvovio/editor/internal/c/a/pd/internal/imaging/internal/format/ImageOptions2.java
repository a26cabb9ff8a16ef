package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * INTERNAL USE ONLY.
 */
public final class ImageOptions2 extends EnumBase {
    /**
     * The CMYK color type
     */
    public static final int COLOR_TYPE_CMYK = 0;

    /**
     * The YCCK color type
     */
    public static final int COLOR_TYPE_YCCK = 1;

    /**
     * The LZW compression
     */
    public static final int COMPRESSION_LZW = 2;

    /**
     * The CCITT3 compression
     */
    public static final int COMPRESSION_CCITT3 = 3;

    /**
     * The CCITT4 compression
     */
    public static final int COMPRESSION_CCITT4 = 4;

    /**
     * The RLE compression
     */
    public static final int COMPRESSION_RLE = 5;

    /**
     * The no compression
     */
    public static final int COMPRESSION_NONE = 6;

    /**
     * The interlaced scan method
     */
    public static final int SCAN_METHOD_INTERLACED = 7;

    /**
     * The non-interlaced scan method
     */
    public static final int SCAN_METHOD_NON_INTERLACED = 8;

    /**
     * The GIF87 version
     */
    public static final int VERSION_GIF87 = 9;

    /**
     * The GIF89 version
     */
    public static final int VERSION_GIF89 = 10;

    /**
     * The progressively rendered image
     */
    public static final int RENDER_PROGRESSIVE = 11;

    /**
     * The non-progressively rendered image
     */
    public static final int RENDER_NON_PROGRESSIVE = 12;

    /**
     * The image rotates 90 degrees
     */
    public static final int TRANSFORM_ROTATE_90 = 13;

    /**
     * The image rotates 180 degrees
     */
    public static final int TRANSFORM_ROTATE_180 = 14;

    /**
     * The image rotates 270 degrees
     */
    public static final int TRANSFORM_ROTATE_270 = 15;

    /**
     * The image flip horizontally
     */
    public static final int TRANSFORM_FLIP_HORIZONTAL = 16;

    /**
     * The image flip vertically
     */
    public static final int TRANSFORM_FLIP_VERTICAL = 17;

    /**
     * The multi frame image
     */
    public static final int MULTI_FRAME = 18;

    /**
     * The last frame
     */
    public static final int LAST_FRAME = 19;

    /**
     * Flush
     */
    public static final int FLUSH = 20;

    /**
     * Time dimension
     */
    public static final int FRAME_DIMENSION_TIME = 21;

    /**
     * Resolution dimension
     */
    public static final int FRAME_DIMENSION_RESOLUTION = 22;

    /**
     * Page/frame dimension
     */
    public static final int FRAME_DIMENSION_PAGE = 23;

    static {
        // These values run in sequence from 0 to 23 and are not bit flags: each number names
        // exactly one option, so they must not be combined with OR. Registered names must keep the
        // same numbers as the constants above.
        EnumBase.register(new ConstantEnumBuilder(ImageOptions2.class, Integer.class) {
            {
                addConstant("ColorTypeCMYK", 0L);
                addConstant("ColorTypeYCCK", 1L);
                addConstant("CompressionLZW", 2L);
                addConstant("CompressionCCITT3", 3L);
                addConstant("CompressionCCITT4", 4L);
                addConstant("CompressionRle", 5L);
                addConstant("CompressionNone", 6L);
                addConstant("ScanMethodInterlaced", 7L);
                addConstant("ScanMethodNonInterlaced", 8L);
                addConstant("VersionGif87", 9L);
                addConstant("VersionGif89", 10L);
                addConstant("RenderProgressive", 11L);
                addConstant("RenderNonProgressive", 12L);
                addConstant("TransformRotate90", 13L);
                addConstant("TransformRotate180", 14L);
                addConstant("TransformRotate270", 15L);
                addConstant("TransformFlipHorizontal", 16L);
                addConstant("TransformFlipVertical", 17L);
                addConstant("MultiFrame", 18L);
                addConstant("LastFrame", 19L);
                addConstant("Flush", 20L);
                addConstant("FrameDimensionTime", 21L);
                addConstant("FrameDimensionResolution", 22L);
                addConstant("FrameDimensionPage", 23L);
            }
        });
    }
}
