package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * Holds the fields of a WMF region together with its scan entries. Every value is stored as given,
 * and no field is checked against another.
 */
public class WmfRegion extends MetaObject {
    private short nextInChain;
    private short objectType;
    private int objectCount;
    private short regionSize;
    /**
     * Nothing here ties scanCount to the length of aScans, so the two can disagree.
     */
    private short scanCount;
    private short maxScan;
    /**
     * Starts as an empty rectangle. The setter calls Clone() on its argument, so a null argument
     * throws NullPointerException and this field is never null.
     */
    private Rectangle boundingRectangle = new Rectangle();
    private WmfScanObject[] aScans;

    /**
     * Gets next item in chain.
     *
     * @return The next item in chain.
     */
    public short getNextInChain() {
        return this.nextInChain;
    }

    /**
     * Sets next item in chain.
     *
     * @param value The next item in chain.
     */
    public void setNextInChain(short value) {
        this.nextInChain = value;
    }

    /**
     * Gets object type.
     *
     * @return The object type.
     */
    public short getObjectType() {
        return this.objectType;
    }

    /**
     * Sets object type.
     *
     * @param value The object type.
     */
    public void setObjectType(short value) {
        this.objectType = value;
    }

    /**
     * Gets object count.
     *
     * @return The object count.
     */
    public int getObjectCount() {
        return this.objectCount;
    }

    /**
     * Sets object count.
     *
     * @param value The object count.
     */
    public void setObjectCount(int value) {
        this.objectCount = value;
    }

    /**
     * Gets region size.
     *
     * @return The region size.
     */
    public short getRegionSize() {
        return this.regionSize;
    }

    /**
     * Sets region size.
     *
     * @param value The region size.
     */
    public void setRegionSize(short value) {
        this.regionSize = value;
    }

    /**
     * Gets scan count.
     *
     * @return The scan count.
     */
    public short getScanCount() {
        return this.scanCount;
    }

    /**
     * Sets scan count.
     *
     * @param value The scan count.
     */
    public void setScanCount(short value) {
        this.scanCount = value;
    }

    /**
     * Gets max scan.
     *
     * @return The max scan.
     */
    public short getMaxScan() {
        return this.maxScan;
    }

    /**
     * Sets max scan.
     *
     * @param value The max scan.
     */
    public void setMaxScan(short value) {
        this.maxScan = value;
    }

    /**
     * Gets bounding rectangle.
     *
     * @return The bounding rectangle.
     */
    public Rectangle getBoundingRectangle() {
        return this.boundingRectangle.Clone();
    }

    /**
     * Sets bounding rectangle.
     *
     * @param value The bounding rectangle.
     */
    public void setBoundingRectangle(Rectangle value) {
        this.boundingRectangle = value.Clone();
    }

    /**
     * Gets the array of WMF scan objects.
     *
     * @return The array of WMF scan objects.
     */
    public WmfScanObject[] getAScans() {
        // Returns the stored array reference, so changes to its elements show up in this region.
        return this.aScans;
    }

    /**
     * Sets the array of WMF scan objects.
     *
     * @param value The array of WMF scan objects.
     */
    public void setAScans(WmfScanObject[] value) {
        // Stores the caller's array reference as given. Null and empty arrays are accepted.
        this.aScans = value;
    }
}
