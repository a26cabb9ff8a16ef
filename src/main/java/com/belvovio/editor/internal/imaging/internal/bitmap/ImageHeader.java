package com.belvovio.editor.internal.imaging.internal.bitmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * Implements header with information about an image for BMP images.
 */
public class ImageHeader extends CloneableBase
{
    /**
     * Gets default size of the bitmap image header.
     *
     */
    public static final int SIZE = 14;
    /**
     * Number of planes.
     */
    int planes;
    /**
     * Number of pixels.
     */
    long pixelCount;
    /**
     * Width of image.
     */
    int width;
    /**
     * Height of image.
     */
    int height;
    /**
     * Size of data in bytes.
     */
    long dataSize;
    /**
     * Number of bits in one pixel.
     */
    private int bitCount;

    /**
     * Gets size of data in bytes.
     *
     */
    public long getDataSize()
    {
        // Only the low 32 bits are kept, treated as unsigned. For example, a stored -1 reads as
        // 4294967295.
        return this.dataSize & 0xFFFFFFFFL;
    }

    /**
     * Sets size of data in bytes.
     *
     */
    public void setDataSize(long value)
    {
        // Values above 32 bits wrap: 0x100000005L is stored as 5.
        this.dataSize = value & 0xFFFFFFFFL;
    }

    /**
     * Gets Number of bits in one pixel.
     *
     */
    public int getBitCount()
    {
        return bitCount;
    }

    /**
     * Sets Number of bits in one pixel.
     *
     */
    public void setBitCount(int value)
    {
        this.bitCount = value;
    }


    /**
     * Initializes a new instance of the Image header class.
     */
    public ImageHeader()
    {
    }

    /**
     * Copies current instance to provided instance.
     *
     * @param clone Instance to fill with data.
     */
    public void copyTo(ImageHeader clone)
    {
        // The fields copied here, the fields compared in matches and the fields used in hashCode
        // must stay the same set. Adding a field means updating all three.
        clone.planes = planes;
        clone.pixelCount = pixelCount;
        clone.width = width;
        clone.height = height;
        clone.dataSize = dataSize;
        clone.bitCount = bitCount;
    }

    /**
     * Returns current instance copy.
     *
     * @return The image header.
     */
    public ImageHeader copy()
    {
        // This always creates a plain ImageHeader, even when called on a subclass, so Clone
        // returns that type as well.
        ImageHeader clone = new ImageHeader();
        this.copyTo(clone);
        return clone;
    }

    /**
     * Determines whether all fields are matching.
     *
     * @param clone Header to compare.
     * @return boolean.
     */
    private boolean matches(ImageHeader clone)
    {
        return clone.planes == planes && clone.pixelCount == pixelCount && clone.width == width && clone.height == height && clone.dataSize == dataSize && clone.bitCount == bitCount;
    }

    /**
     * Determines whether the specified object to compare is equal to the current object.
     *
     * @param obj Object to compare.
     * @return True if the specified object is equal to the current object, otherwise false.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // Any ImageHeader subclass can compare equal to this one, since only the six shared fields
        // are compared.
        if (!(obj instanceof ImageHeader))
        {
            return false;
        }

        return matches((ImageHeader) obj);
    }

    /**
     * Gets hash code for the object.
     *
     * @return Hash code.
     */
    @Override
    public int hashCode()
    {
        // The hash uses only fields that matches compares, so equal headers give equal hash codes.
        // The long result is cut to its low 32 bits.
        return (int) ((dataSize ^ planes ^ pixelCount) | width | (height & dataSize) ^ bitCount);
    }

    /**
     * Creates a new object that is a copy of this instance.
     *
     * @return Clone of this instance
     */
    @Override
    public Object Clone()
    {
        return this.copy();
    }

    /**
     * Clones current instance to provided instance.
     *
     * @param clone Instance to fill with data.
     */
    @Override
    public void CloneTo(Object clone)
    {
        // Passing an object that is not an ImageHeader throws ClassCastException.
        this.copyTo((ImageHeader) clone);
    }
}
