package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PixelFormatKey
{
    /**
     * Color mode
     */
    private final short colorMode;

    /**
     * Compression method
     */
    private final short compressionMethod;

    /**
     * Bits count
     */
    private final int bitsCount;

    public PixelFormatKey(
            short colorMode,
            short compressionMethod,
            int bitsCount)
    {
        this.colorMode = colorMode;
        this.compressionMethod = compressionMethod;
        this.bitsCount = bitsCount;
    }

    /**
     * Gets the color mode.
     *
     * @return - Color mode.
     */
    public short getColorMode()
    {
        return colorMode;
    }

    /**
     * Gets the compression method.
     *
     * @return - Compression method.
     */
    public short getCompressionMethod()
    {
        return compressionMethod;
    }

    /**
     * Gets the bits count.
     *
     * @return - Bits count.
     */
    public int getBitsCount()
    {
        return bitsCount;
    }

    public static boolean areEqual(PixelFormatKey key1, PixelFormatKey key2)
    {
        if (ReferenceHelper.referenceEquals(key1, key2))
        {
            return true;
        }

        if (TypeHelper.tryCast(key1, Object.class) != null && TypeHelper.tryCast(key2, Object.class) != null)
        {
            return key1.colorMode == key2.colorMode &&
                    key1.compressionMethod == key2.compressionMethod &&
                    key1.bitsCount == key2.bitsCount;
        }
        return TypeHelper.tryCast(key1, Object.class) == null && TypeHelper.tryCast(key2, Object.class) == null;
    }

    public static boolean areNotEqual(PixelFormatKey key1, PixelFormatKey key2)
    {
        return !areEqual(key1, key2);
    }

    /**
     * Determines whether the specified System.Object is equal to
     * the current System.Object.
     * @param obj -
     *         The System.Object to compare with the current System.Object.
     * @return true if the specified System.Object is equal to the current
     * System.Object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof PixelFormatKey))
        {
            return false;
        }

        PixelFormatKey key = (PixelFormatKey) obj;
        return key.colorMode == this.colorMode &&
                key.compressionMethod == this.compressionMethod &&
                key.bitsCount == this.bitsCount;
    }

    /**
     * Serves as a hash function for a particular type. GetHashCode is suitable for
     * use in hashing algorithms and data structures like a hash table.
     * @return - A hash code for the current System.Object.
     */
    @Override
    public int hashCode()
    {
        return ((int) compressionMethod & 0x03) |
                ((int) colorMode & 0xF) << 2 |
                (int) bitsCount << 6;
    }

    /**
     * Returns a string that represents the current object.
     * @return - A string that represents the current object.
     */
    @Override
    public String toString()
    {
        return StringHelper.format(
                "Color mode:{0} Compression method:{1} Bits count:{2}",
                new Object[]{colorMode, compressionMethod, bitsCount});
    }
}
