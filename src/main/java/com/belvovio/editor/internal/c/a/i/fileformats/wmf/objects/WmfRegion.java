package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * The WmfRegion record defines a region (two-dimensional geometric shape). The region can be filled, viewed, or be used for clipping.
 */
public class WmfRegion extends MetaObject {
    private short nextInChain;
    private short objectType;
    private int objectCount;
    private short regionSize;
    private short scanCount;
    private short maxScan;
    private Rectangle boundingRectangle;
    private WmfScanObject[] aScans;

    /**
     * Only the bounding rectangle is created here. aScans stays null until set.
     */
    public WmfRegion() {
        boundingRectangle = new Rectangle();
    }

    /**
     * Gets the next in chain.
     *
     */
    public short getNextInChain() {
        return this.nextInChain;
    }

    /**
     * Sets the next in chain.
     *
     */
    public void setNextInChain(short value) {
        this.nextInChain = value;
    }

    /**
     * Gets the type of object.
     *
     */
    public short getObjectType() {
        return this.objectType;
    }

    /**
     * Sets the type of object.
     *
     */
    public void setObjectType(short value) {
        this.objectType = value;
    }

    /**
     * Gets the all the count of objects in the region.
     *
     */
    public int getObjectCount() {
        return this.objectCount;
    }

    /**
     * Sets the all the count of objects in the region.
     *
     */
    public void setObjectCount(int value) {
        this.objectCount = value;
    }

    /**
     * Gets the size of the region.
     *
     */
    public short getRegionSize() {
        return this.regionSize;
    }

    /**
     * Sets the size of the region.
     *
     */
    public void setRegionSize(short value) {
        // Stored as a 16-bit short without checks.
        this.regionSize = value;
    }

    /**
     * Gets the count of ascans in the region.
     *
     */
    public short getScanCount() {
        return this.scanCount;
    }

    /**
     * Sets the count of ascans in the region.
     *
     */
    public void setScanCount(short value) {
        // Not tied to aScans. Setting the array does not change this count, so the caller keeps
        // the two consistent.
        this.scanCount = value;
    }

    /**
     * Gets the maximum count of scan.
     *
     */
    public short getMaxScan() {
        return this.maxScan;
    }

    /**
     * Sets the maximum count of scan.
     *
     */
    public void setMaxScan(short value) {
        this.maxScan = value;
    }

    /**
     * Gets an optional rectangle.
     *
     */
    public Rectangle getBoundingRectangle() {
        // Both get and set clone, so the stored rectangle is never shared. setBoundingRectangle
        // throws NullPointerException on null.
        return this.boundingRectangle.Clone();
    }

    /**
     * Sets an optional rectangle.
     *
     */
    public void setBoundingRectangle(Rectangle value) {
        this.boundingRectangle = value.Clone();
    }

    /**
     * Gets the series of WmfScanObjects. Enough scan objects are defined to cover the height of the region with one scan object per line.
     *
     */
    public WmfScanObject[] getAScans() {
        return this.aScans;
    }

    /**
     * Sets the series of WmfScanObjects. Enough scan objects are defined to cover the height of the region with one scan object per line.
     *
     */
    public void setAScans(WmfScanObject[] value) {
        // Kept by reference, so later changes to the array show in this region.
        this.aScans = value;
    }
}
