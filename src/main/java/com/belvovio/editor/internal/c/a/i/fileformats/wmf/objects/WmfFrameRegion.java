package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * The WmfFrameRegion record redefines the width and height of a frame after which the region is bordered with its "frame" brush.
 */
public class WmfFrameRegion extends WmfObject {
    private WmfGraphicObject brush;
    private int brushIndex;
    private WmfGraphicObject region;
    private int regionIndex;
    private short height;
    private short width;

    /**
     * Initializes a new instance of the WmfFrameRegion class.
     */
    public WmfFrameRegion() {
    }

    /**
     * Initializes a new instance of the WmfFrameRegion class.
     *
     * @param region The region to be bound.
     * @param brush The brush used to fill the region.
     */
    public WmfFrameRegion(WmfGraphicObject region, WmfGraphicObject brush) {
        this.region = region;
        this.brush = brush;
    }

    /**
     * Gets the region to be bound.
     *
     * @return The region to be bound.
     */
    public int getRegionIndex() {
        // While a region object is linked, its index takes precedence over regionIndex.
        // setRegionIndex has no visible effect until region is null.
        return this.region != null ? this.region.getIndex() : this.regionIndex;
    }

    public void setRegionIndex(int value) {
        this.regionIndex = value;
    }

    /**
     * Gets the brush used to fill the region.
     *
     * @return The brush used to fill the region.
     */
    public int getBrushIndex() {
        // Same precedence applies to the brush and brushIndex. With the default constructor both
        // fall back to the stored indexes, which are 0 until set.
        return this.brush != null ? this.brush.getIndex() : this.brushIndex;
    }

    public void setBrushIndex(int value) {
        this.brushIndex = value;
    }

    /**
     * Gets the frame height.
     *
     * @return The frame height.
     */
    public short getHeight() {
        return this.height;
    }

    /**
     * Frame height and width are stored without checks.
     */
    public void setHeight(short value) {
        this.height = value;
    }

    /**
     * Gets the frame width.
     *
     * @return The frame width.
     */

    public short getWidth() {
        return this.width;
    }

    public void setWidth(short value) {
        this.width = value;
    }
}
