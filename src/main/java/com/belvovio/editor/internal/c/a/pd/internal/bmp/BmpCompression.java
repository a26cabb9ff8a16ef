/*
 * Defines the numeric values of the bitmap compression field as long constants and registers each
 * one with a name through EnumBase. The constants are long so they compare directly with the
 * compression field masked to unsigned 32 bits, as readBitMasks does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bmp;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Bitmap compression method
 */
public final class BmpCompression extends EnumBase {
    /**
     * Uncompressed RGB
     */
    public static final long compressionRgb = 0;

    /**
     * Run-length encoding (RLE) with 8 bits per pixel
     */
    public static final long compressionRle8 = 1;

    /**
     * Run-length encoding (RLE) with 4 bits per pixel
     */
    public static final long compressionRle4 = 2;

    /**
     * RGB bitfields
     */
    public static final long compressionBitfields = 3;

    /**
     * JPEG compression
     */
    public static final long compressionJpeg = 4;

    /**
     * PNG compression
     */
    public static final long compressionPng = 5;

    /**
     * RGBA bitfields
     */
    public static final long compressionAlphaBitfields = 6;

    /**
     * S3TC DXT1 compression
     */
    public static final long compressionDxt1 = 0x31545844;

    /**
     * Exposes the inherited addConstant through a package-level method used by the static block.
     */
    private static final class Builder extends EnumBase.ConstantEnumBuilder {
        Builder() {
            super(BmpCompression.class, Long.class);
        }

        void addEntry(String name, long value) {
            super.addConstant(name, value);
        }
    }

    static {
        Builder builder = new Builder();
        builder.addEntry("Rgb", compressionRgb);
        builder.addEntry("Rle8", compressionRle8);
        builder.addEntry("Rle4", compressionRle4);
        builder.addEntry("Bitfields", compressionBitfields);
        builder.addEntry("Jpeg", compressionJpeg);
        builder.addEntry("Png", compressionPng);
        builder.addEntry("AlphaBitfields", compressionAlphaBitfields);
        builder.addEntry("Dxt1", compressionDxt1);

        // Registration runs once, when the class is first initialized, after all eight entries
        // have been added.
        register(builder);
    }

    /**
     * The private constructor means no instances are created; only the static constants are used.
     */
    private BmpCompression() {
    }
}
