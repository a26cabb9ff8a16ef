/*
 * Immutable value key that combines color mode, compression method and bits count. It is compared
 * field by field and hashed by packing the three fields into one int, which lets it index the
 * codec table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Combination of color mode, compression method and bits count.
 */
public class PixelFormatKey {
    // Fields
    private final short colorMode;
    private final short compressionMethod;
    private final int bitsCount;

    // Constructors
    public PixelFormatKey(short colorMode, short compressionMethod, int bitsCount) {
        this.colorMode = colorMode;
        this.compressionMethod = compressionMethod;
        this.bitsCount = bitsCount;
    }


    // Properties
    public short getColorMode() {
        return colorMode;
    }

    public short getCompressionMethod() {
        return compressionMethod;
    }

    public int getBitsCount() {
        return bitsCount;
    }


    // Methods
    public static boolean equalKeys(PixelFormatKey format_descriptor_1, PixelFormatKey format_descriptor_2) {
        boolean isEqual;
        // A reference match short-circuits to true. Otherwise the fields are compared when both
        // operands pass the asType test, and when either fails, the result is true only if both
        // fail it.
        if (TypeResolver.referenceEquals(format_descriptor_1, format_descriptor_2)) {
            isEqual = true;
        } else if (TypeHelper.asType(format_descriptor_1, Object.class) != null && TypeHelper.asType(format_descriptor_2, Object.class) != null) {
            isEqual = format_descriptor_1.colorMode == format_descriptor_2.colorMode && format_descriptor_1.compressionMethod == format_descriptor_2.compressionMethod && format_descriptor_1.bitsCount == format_descriptor_2.bitsCount;
        } else {
            isEqual = TypeHelper.asType(format_descriptor_1, Object.class) == null && TypeHelper.asType(format_descriptor_2, Object.class) == null;
        }
        return isEqual;
    }

    public static boolean notEqualKeys(PixelFormatKey format_descriptor_1, PixelFormatKey format_descriptor_2) {
        return !equalKeys(format_descriptor_1, format_descriptor_2);
    }


    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        // Any obj that asType does not convert to a PixelFormatKey compares unequal. Otherwise all
        // three fields must match, as in equalKeys.
        final PixelFormatKey key = TypeHelper.asType(obj, PixelFormatKey.class);
        if (key != null) {
            isEqual = key.colorMode == this.colorMode && key.compressionMethod == this.compressionMethod && key.bitsCount == this.bitsCount;
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // The low 2 bits hold the compression method, the next 4 the color mode, and bits from 6
        // up the bits count. For example, color mode 3, compression 1 and 8 bits give 1 | 12 | 512
        // = 525. Keys that differ only in masked-off bits, such as compression 1 and 5, share a
        // hash, but equals still tells them apart.
        return this.compressionMethod & 3 | (this.colorMode & 0xf) << 2 | this.bitsCount << 6;
    }

    @Override
    public String toString() {
        return StringUtils.format("Color mode:{0} Compression method:{1} Bits count:{2}",
                new Object[]{Short.valueOf(this.colorMode), Short.valueOf(this.compressionMethod), Integer.valueOf(this.bitsCount)});
    }
}
