package com.belvovio.editor.internal.c.a.pd.internal.raster.compression;

/**
 * Compression Method.
 */
public enum CompressionMethod2
{
    /**
     * Unencoded data
     */
    UNENCODED,
    /**
     * Byte oriented run-length compression
     */
    RUN_LENGTH,
    /**
     * Tagged Image File (TIFF)
     */
    TIFF,
    /**
     * Row given as changes to the seed row
     */
    DELTA_ROW,
    /**
     * Row with no set pels
     */
    EMPTY_ROW,
    ADAPTIVE,
    DUPLICATE_ROW,
    JPEG,
    PCL6_UNENCODED,
    PCL6_RUN_LENGTH,
    PCL6_DELTA_ROW;

    /**
     * Returns all CompressionMethod2 values.
     *
     * @return values
     */
    public static CompressionMethod2[] all()
    {
        return (CompressionMethod2[]) CompressionMethod2.values().clone();
    }

    /**
     * Parses the specified string value and returns object.
     *
     * @param value Value to parse
     * @return CompressionMethod2 object.
     */
    public static CompressionMethod2 parse(String value)
    {
        return Enum.valueOf(CompressionMethod2.class, value);
    }

    public static CompressionMethod2 fromCode(int code)
    {
        CompressionMethod2 result = null;
        switch (code)
        {
            case 0:
                result = CompressionMethod2.PCL6_UNENCODED;
                break;
            case 1:
                result = CompressionMethod2.PCL6_RUN_LENGTH;
                break;
            case 2:
                result = CompressionMethod2.JPEG;
                break;
            case 3:
                result = CompressionMethod2.PCL6_DELTA_ROW;
                break;
        }
        if (result == null)
        {
            throw new IllegalArgumentException("Only 0 - 3 compression method values are supported, but it is " + code);
        }
        return result;
    }
}
