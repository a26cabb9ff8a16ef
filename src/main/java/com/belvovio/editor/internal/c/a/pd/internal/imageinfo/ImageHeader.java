package com.belvovio.editor.internal.c.a.pd.internal.imageinfo;

/**
 * Image Header info
 */
public class ImageHeader extends ImageInfoBase
{

    // Represents width of image
    private int width;

    /**
     * Gets width of image
     *
     * @return width of image
     */
    public int getWidth()
    {
        return this.width;
    }

    /**
     * Sets width of image
     *
     * @param value the value
     */
    public void setWidth(int value)
    {
        // Stored as given; zero or negative widths are not rejected here.
        this.width = value;
    }

    // Represents height of image
    private int height;

    /**
     * Gets height of image
     *
     * @return height of image
     */
    public int getHeight()
    {
        return this.height;
    }

    /**
     * Sets height of image
     *
     * @param value the value
     */
    public void setHeight(int value)
    {
        // Like width, any int is accepted without a range check.
        this.height = value;
    }

    // Represents bit depth of image
    private int bitDepth;

    /**
     * Gets bit depth of image
     *
     * @return bit depth of image
     */
    public int getBitDepth()
    {
        return this.bitDepth;
    }

    /**
     * Sets bit depth of image
     *
     * @param value the value
     */
    public void setBitDepth(int value)
    {
        // Not checked against color type; any pairing of depth and color type is stored as given.
        this.bitDepth = value;
    }

    // Represents color type of image
    private int colorType;

    /**
     * Gets color type of image
     *
     * @return color type of image
     */
    public int getColorType()
    {
        return this.colorType;
    }

    /**
     * Sets color type of image
     *
     * @param value the value
     */
    public void setColorType(int value)
    {
        // The code is kept as a plain int and is not validated here.
        this.colorType = value;
    }

    // Represents compression type of image
    private int compressionMethod;

    /**
     * Gets compression type of image
     *
     * @return compression type of image
     */
    public int getCompressionMethod()
    {
        return this.compressionMethod;
    }

    /**
     * Sets compression type of image
     *
     * @param value the value
     */
    public void setCompressionMethod(int value)
    {
        this.compressionMethod = value;
    }

    // Represents filter method of image
    private int filterMethod;

    /**
     * Gets filter method or image
     *
     * @return filter method or image
     */
    public int getFilterMethod()
    {
        return this.filterMethod;
    }

    /**
     * Sets filter method or image
     *
     * @param value the value
     */
    public void setFilterMethod(int value)
    {
        this.filterMethod = value;
    }

    // Represents interlace method of png image
    private int interlaceMethod;

    /**
     * Gets interlace method of png image
     *
     * @return interlace method of png image
     */
    public int getInterlaceMethod()
    {
        return this.interlaceMethod;
    }

    /**
     * Sets interlace method of png image
     *
     * @param value the value
     */
    public void setInterlaceMethod(int value)
    {
        this.interlaceMethod = value;
    }

    // Represents row bytes
    private int rowBytes;

    /**
     * Gets row bytes
     *
     * @return row bytes
     */
    public int getRowBytes()
    {
        return this.rowBytes;
    }

    /**
     * Sets row bytes
     *
     * @param value the value
     */
    public void setRowBytes(int value)
    {
        // Not derived from width, bit depth or channel count; callers must keep these values
        // consistent themselves.
        this.rowBytes = value;
    }

    // Represents channel count
    private int channelCount;

    /**
     * Gets channel count
     *
     * @return channel count
     */
    public int getChannelCount()
    {
        return this.channelCount;
    }

    /**
     * Sets channel count
     *
     * @param value the value
     */
    public void setChannelCount(int value)
    {
        // Stored independently of color type, so the two can disagree if set separately.
        this.channelCount = value;
    }

    // Represents header data
    private byte[] data;

    /**
     * Gets header data
     *
     * @return header data
     */
    public byte[] getData()
    {
        // Returns the stored array itself, not a copy; writing into it changes this header.
        return this.data;
    }

    /**
     * Sets header data
     *
     * @param value the value
     */
    public void setData(byte[] value)
    {
        // Keeps a reference to the caller's array; later changes to that array show through
        // getData.
        this.data = value;
    }

}
