package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Represents the size of a bitmap image from physical, and presentation perspectives.
 */
public class ImageSize 
{
    private int widthPixels;
    private int heightPixels;
    private double horizontalResolution;
    private double verticalResolution;

    /**
     * Creates an image size with a resolution of 96 DPI.
     */
    public ImageSize(int widthPixels, int heightPixels)
    {
        // 96 DPI is used for both axes, so getWidthPoints() for 96 pixels gives 72 points, which
        // is one inch.
        this(widthPixels, heightPixels, 96, 96);
    }
    /**
     * Creates an image size with the given dimensions and resolution.
     */
    public ImageSize(int widthPixels, int heightPixels, double horizontalResolution, double verticalResolution)
    {
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
        this.horizontalResolution = horizontalResolution;
        this.verticalResolution = verticalResolution;
    }
    /**
     * 
     * @param imageInfo ImageInfo object which contains the image information.
     */
    ImageSize(ImageInfo2 imageInfo)
    {
        // Copies the dimensions and resolutions once. Later changes to imageInfo are not reflected
        // in this object.
        this.widthPixels = imageInfo.getPixelWidth();
        this.heightPixels = imageInfo.getPixelHeight();
        this.horizontalResolution = imageInfo.getHorizontalResolution();
        this.verticalResolution = imageInfo.getVerticalResolution();
    }

    final boolean isValid()
    {
        // A width or height of zero or less is invalid. Resolution is not checked.
        if (this.getWidthPixels() > 0 && this.getHeightPixels() > 0)
        {
            return true;
        }
        return false;

    }

    /**
     * Returns width, in pixels, of the image.
     */
    public int getWidthPixels()
    {
        return this.widthPixels;
    }

    /**
     * Returns height, in pixels, of the image.
     */
    public int getHeightPixels()
    {
        return this.heightPixels;
    }

    /**
     * Returns horizontal resolution (in DPI or pixels per inch) of the image.
     */
    public double getHorizontalResolution()
    {
        return this.horizontalResolution;
    }

    /**
     * Returns vertical resolution (in DPI or pixels per inch) of the image.
     */
    public double getVerticalResolution()
    {
        return this.verticalResolution;
    }

    /**
     * Returns the width, in points (1/72"), of the image at its horizontal resolution.
     */
    public double getWidthPoints()
    {
         // Points are 1/72 inch. For example, 192 pixels at 96 DPI is 2 inches, or 144 points, and
         // at 192 DPI it is 72 points.
         return ConvertUtil.pixelToPoint(widthPixels, this.horizontalResolution);
    }

    /**
     * Returns the height, in points (1/72"), of the image at its vertical resolution.
     */
    public double getHeightPoints()
    {
        return ConvertUtil.pixelToPoint(this.heightPixels, this.verticalResolution);
    }

    final int getWidthUnits()
    {
        // Depends on horizontalResolution, so the same pixel width gives different results at
        // different DPI.
        return MapUtil.toTwips(ConvertUtil.pixelToPoint(this.widthPixels, this.horizontalResolution));
    }

    final int getHeightUnits()
    {
        return MapUtil.toTwips(ConvertUtil.pixelToPoint(this.heightPixels, this.verticalResolution));
    }

}
