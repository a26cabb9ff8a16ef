package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * The WmfDibStrechBlt record contains information for a device-independent bitmap (DIB). A block of bits is transferred from the source rectangle into the destination rectangle,
 * using the current stretching mode to compress or expand the source data to match the destination rectangle, and using the specified raster operation
 * to combine pixel values of the output with the pattern brush, source pixels, and destination pixels to achieve the final output colors.
 */
public class WmfDibStrechBlt extends WmfObject {
    private int rasterOperation;
    /**
     * All positions and sizes are 16-bit signed shorts, stored without range checks.
     */
    private short srcHeight;
    private short srcWidth;
    private short ySrc;
    private short xSrc;
    private short destHeight;
    private short destWidth;
    private short yDest;
    private short xDest;
    private WmfDeviceIndependentBitmap sourceBitmap;

    /**
     * Unlike WmfDibBitBlt, the source bitmap is created up front. getSourceBitmap is non-null
     * unless null is set explicitly.
     */
    public WmfDibStrechBlt() {
        sourceBitmap = new WmfDeviceIndependentBitmap();
    }


    public int getRasterOperation() {
        return this.rasterOperation;
    }


    public void setRasterOperation(int value) {
        this.rasterOperation = value;
    }


    /**
     * Source and destination sizes are separate, unlike WmfDibBitBlt. When they differ, the
     * stretching mode decides how the data is compressed or expanded.
     */
    public short getSrcHeight() {
        return this.srcHeight;
    }


    public void setSrcHeight(short value) {
        this.srcHeight = value;
    }


    public short getSrcWidth() {
        return this.srcWidth;
    }


    public void setSrcWidth(short value) {
        this.srcWidth = value;
    }


    public short getYSrc() {
        return this.ySrc;
    }


    public void setYSrc(short value) {
        this.ySrc = value;
    }


    public short getXSrc() {
        return this.xSrc;
    }


    public void setXSrc(short value) {
        this.xSrc = value;
    }


    public short getDestHeight() {
        return this.destHeight;
    }


    public void setDestHeight(short value) {
        this.destHeight = value;
    }


    public short getDestWidth() {
        return this.destWidth;
    }


    public void setDestWidth(short value) {
        this.destWidth = value;
    }


    public short getYDest() {
        return this.yDest;
    }


    public void setYDest(short value) {
        this.yDest = value;
    }


    public short getXDest() {
        return this.xDest;
    }


    public void setXDest(short value) {
        this.xDest = value;
    }


    public WmfDeviceIndependentBitmap getSourceBitmap() {
        return this.sourceBitmap;
    }


    public void setSourceBitmap(WmfDeviceIndependentBitmap value) {
        this.sourceBitmap = value;
    }
}
