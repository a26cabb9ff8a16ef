package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;

/**
 * Holds the parameters of a DIB stretch record. Unlike WmfStretchBlt, positions are separate x and
 * y shorts rather than Point objects, so there is no cloning and no null guard for them.
 */
public class WmfStretchDib
    extends WmfObject {
    /**
     * Raw raster operation code kept as an int. It is stored without any check against known
     * codes.
     */
    private int rasterOperation;
    /**
     * Raw int. Per the accessor docs, it says whether the color table holds RGB values or palette
     * indexes. Nothing here checks that it matches the bitmap's actual table.
     */
    private int colorUsage;
    /**
     * Source and destination sizes and coordinates are signed 16-bit values, from -32768 to 32767.
     * None of them is range-checked, and negative values pass through unchanged.
     */
    private short srcHeight;
    private short srcWidth;
    private short ySrc;
    private short xSrc;
    private short destHeight;
    /**
     * Destination size is independent of source size. For example, srcWidth 100 with destWidth 200
     * stretches the image to twice its width, and srcHeight 80 with destHeight 40 halves its
     * height.
     */
    private short destWidth;
    private short yDest;
    private short xDest;
    /**
     * Starts as a new empty bitmap, so getSourceBitmap returns a non-null object until the setter
     * is given null.
     */
    private WmfDeviceIndependentBitmap sourceBitmap = new WmfDeviceIndependentBitmap();

    /**
     * Gets the raster operation code.
     *
     * @return The raster operation code.
     */
    public int getRasterOperation() {
        return this.rasterOperation;
    }

    /**
     * Sets the raster operation code.
     *
     * @param value The raster operation code.
     */
    public void setRasterOperation(int value) {
        this.rasterOperation = value;
    }

    /**
     * Gets specifies the color format of the DIB. Value Meaning DIB_RGB_COLORS The color table contains RGBQUAD
     * values. DIB_PAL_COLORS The color table contains 16-bit unsigned integer values, specifying a COLORREF Object
     * to use in the logical palette.
     *
     * @return The color usage.
     */
    public int getColorUsage() {
        return this.colorUsage;
    }

    /**
     * Sets specifies the color format of the DIB. Value Meaning DIB_RGB_COLORS The color table contains RGBQUAD
     * values. DIB_PAL_COLORS The color table contains 16-bit unsigned integer values, specifying a COLORREF Object
     * to use in the logical palette.
     *
     * @param value The color usage.
     */
    public void setColorUsage(int value) {
        this.colorUsage = value;
    }

    /**
     * Gets the height of the source.
     *
     * @return The height of the source.
     */
    public short getSrcHeight() {
        return this.srcHeight;
    }

    /**
     * Sets the height of the source.
     *
     * @param value The height of the source.
     */
    public void setSrcHeight(short value) {
        this.srcHeight = value;
    }

    /**
     * Gets the width of the source.
     *
     * @return The width of the source.
     */
    public short getSrcWidth() {
        return this.srcWidth;
    }

    /**
     * Sets the width of the source.
     *
     * @param value The width of the source.
     */
    public void setSrcWidth(short value) {
        this.srcWidth = value;
    }

    /**
     * Gets a 16-bit signed integer used to define the y-coordinate of the upper left corner of the source rectangle.
     *
     * @return The y source.
     */
    public short getYSrc() {
        return this.ySrc;
    }

    /**
     * Sets a 16-bit signed integer used to define the y-coordinate of the upper left corner of the source rectangle.
     *
     * @param value The y source.
     */
    public void setYSrc(short value) {
        this.ySrc = value;
    }

    /**
     * Gets a 16-bit signed integer used to define the x-coordinate of the upper left corner of the source rectangle.
     *
     * @return The x source.
     */
    public short getXSrc() {
        return this.xSrc;
    }

    /**
     * Sets a 16-bit signed integer used to define the x-coordinate of the upper left corner of the source rectangle.
     *
     * @param value The x source.
     */
    public void setXSrc(short value) {
        this.xSrc = value;
    }

    /**
     * Gets the height of the destination.
     *
     * @return The height of the destination.
     */
    public short getDestHeight() {
        return this.destHeight;
    }

    /**
     * Sets the height of the destination.
     *
     * @param value The height of the destination.
     */
    public void setDestHeight(short value) {
        this.destHeight = value;
    }

    /**
     * Gets the width of the destination.
     *
     * @return The width of the destination.
     */
    public short getDestWidth() {
        return this.destWidth;
    }

    /**
     * Sets the width of the destination.
     *
     * @param value The width of the destination.
     */
    public void setDestWidth(short value) {
        this.destWidth = value;
    }

    /**
     * Gets a 16-bit signed integer used to define the y-coordinate of the upper left corner of the destination
     * rectangle.
     *
     * @return The y dest.
     */
    public short getYDest() {
        return this.yDest;
    }

    /**
     * Sets a 16-bit signed integer used to define the y-coordinate of the upper left corner of the destination
     * rectangle.
     *
     * @param value The y dest.
     */
    public void setYDest(short value) {
        this.yDest = value;
    }

    /**
     * Gets a 16-bit signed integer used to define the x-coordinate of the upper left corner of the destination
     * rectangle.
     *
     * @return The x dest.
     */
    public short getXDest() {
        return this.xDest;
    }

    /**
     * Sets a 16-bit signed integer used to define the x-coordinate of the upper left corner of the destination
     * rectangle.
     *
     * @param value The x dest.
     */
    public void setXDest(short value) {
        this.xDest = value;
    }

    /**
     * Gets the source bitmap.
     *
     * @return The source bitmap.
     */
    public WmfDeviceIndependentBitmap getSourceBitmap() {
        return this.sourceBitmap;
    }

    /**
     * Sets the source bitmap.
     *
     * @param value The source bitmap.
     */
    public void setSourceBitmap(WmfDeviceIndependentBitmap value) {
        // Stores the reference as given, without a copy or a null check. A later
        // setSourceBitmap(null) makes the getter return null.
        this.sourceBitmap = value;
    }
}
