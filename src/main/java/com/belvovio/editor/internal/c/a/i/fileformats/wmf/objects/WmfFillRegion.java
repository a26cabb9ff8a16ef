package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * The WmfFillRegion record defines a region by specifying the brush to use for filling the region.
 */
public class WmfFillRegion extends WmfObject {
    private WmfGraphicObject brush;
    private int brushIndex;
    private WmfGraphicObject region;
    private int regionIndex;

    /**
     * Initializes a new instance of the WmfFillRegion class.
     */
    public WmfFillRegion() {
    }

    /**
     * Initializes a new instance of the WmfFillRegion class.
     *
     * @param region The region to be filled. This must be an active region object in the WMF Object Table.
     * @param brush The brush whose data is used to fill the region.
     */
    public WmfFillRegion(WmfGraphicObject region, WmfGraphicObject brush) {
        this.region = region;
        this.brush = brush;
    }

    /**
     * Gets a 16-bit unsigned integer that specifies the region to be filled. This must be an active region object in the WMF Object Table.
     *
     * @return The region to be filled. This must be an active region object in the WMF Object Table.
     */
    public int getRegionIndex() {
        // A linked region object takes precedence. While region is non-null its current index is
        // returned, and the value from setRegionIndex is ignored. With the default constructor
        // this falls back to regionIndex, which is 0 until set.
        return this.region != null ? this.region.getIndex() : this.regionIndex;
    }

    public void setRegionIndex(int value) {
        this.regionIndex = value;
    }

    /**
     * Gets a 16-bit unsigned integer. The data used to fill the region is contained in a WmfBrush Object located at this index location in the WMF Object Table.
     *
     * @return A 16-bit unsigned integer. The data used to fill the region is contained in a WmfBrush Object located
     * at this index location in the WMF Object Table.
     */
    public int getBrushIndex() {
        // Same rule for the brush: a linked brush object overrides brushIndex.
        return this.brush != null ? this.brush.getIndex() : this.brushIndex;
    }

    public void setBrushIndex(int value) {
        this.brushIndex = value;
    }
}
