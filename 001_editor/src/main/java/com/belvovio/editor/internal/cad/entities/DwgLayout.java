/*
 * Models a layout object on top of the plot settings base: every layout property lives in a tag or
 * point object created against this layout under the AcDbLayout subclass name, and the accessors
 * read or write those objects rather than plain values. Scalar getters and setters delegate to a
 * tag's value, while point setters pass the current point to a base-class helper through a
 * one-element array and keep whatever the helper leaves in it. copyFrom runs the base copy first
 * and then, for a DwgLayout source, takes over that source's tag and point objects.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/// <summary>
/// Represents a layout object (AcDbLayout).
/// </summary>
public class DwgLayout extends PlotSettings {
    /**
     * Each field holds a tag or point object, not a raw value, so replacing a field (as copyFrom
     * does) changes which object later getter and setter calls read and write.
     */
    private StringTag layoutName;
    private ShortTag layoutFlags;
    private ShortTag tabOrder;
    private DimensionPoint minLimit;
    private DimensionPoint maxLimit;
    private Vector3 insertionBase;
    private Vector3 minExtents;
    private Vector3 maxExtents;
    private DoubleTag elevation;
    private Vector3 ucsOrigin;
    private Vector3 ucsXDirection;
    private Vector3 plotOffset;
    private ShortTag planeType;
    private StringTag blockRecordHandle;
    private StringTag plotSettingsHandle;
    private StringTag ucsHandle;
    private StringTag baseUcsHandle;
    private StringTag paperSpaceHandle;

    /**
     * Initializes a new instance of the {@link DwgLayout} class.
     */
    public DwgLayout() {
        // The mode is set before any tag is created; every tag below is built with this object and
        // the AcDbLayout name so it belongs to this layout's subclass data.
        setMode(56);
        layoutName = (StringTag) TagFactory.create(1, this, "AcDbLayout");
        layoutFlags = (ShortTag) TagFactory.create(70, this, "AcDbLayout");
        tabOrder = (ShortTag) TagFactory.create(71, this, "AcDbLayout");
        // A 2D point takes an X and a Y group code, so the lower limit uses 10 and 20 and the
        // upper limit 11 and 21; the 3D points add a Z code ten above the Y code, e.g. 12, 22, 32
        // for the insertion base.
        minLimit = DimensionPoint.ofHandles(10, 20);
        maxLimit = DimensionPoint.ofHandles(11, 21);
        insertionBase = Vector3.create(12, 22, 32);
        minExtents = Vector3.create(14, 24, 34);
        maxExtents = Vector3.create(15, 25, 35);
        // Each point created above is handed to writeHandles with the subclass name and this
        // layout; a new point field needs the same call after its create call.
        minLimit.writeHandles("AcDbLayout", this);
        maxLimit.writeHandles("AcDbLayout", this);
        insertionBase.writeHandles("AcDbLayout", this);
        minExtents.writeHandles("AcDbLayout", this);
        maxExtents.writeHandles("AcDbLayout", this);
        // Elevation is the one double value, carried by group code 146.
        elevation = (DoubleTag) TagFactory.create(146, this, "AcDbLayout");
        ucsOrigin = Vector3.create(13, 23, 33);
        ucsXDirection = Vector3.create(16, 26, 36);
        plotOffset = Vector3.create(17, 27, 37);
        ucsOrigin.writeHandles("AcDbLayout", this);
        ucsXDirection.writeHandles("AcDbLayout", this);
        plotOffset.writeHandles("AcDbLayout", this);
        planeType = (ShortTag) TagFactory.create(76, this, "AcDbLayout");
        // The five handle references (codes 330, 331, 345, 346 and 333) are held as strings, so
        // callers pass and receive handle text rather than object references.
        blockRecordHandle = (StringTag) TagFactory.create(330, this, "AcDbLayout");
        plotSettingsHandle = (StringTag) TagFactory.create(331, this, "AcDbLayout");
        ucsHandle = (StringTag) TagFactory.create(345, this, "AcDbLayout");
        baseUcsHandle = (StringTag) TagFactory.create(346, this, "AcDbLayout");
        paperSpaceHandle = (StringTag) TagFactory.create(333, this, "AcDbLayout");
    }

    public final String getLayoutName() {
        return layoutName.getValue();
    }

    public final void setLayoutName(String value) {
        layoutName.setValue(value);
    }

    public final short getLayoutFlags() {
        // The tag value is cast down to short; the setter accepts only a short, so any value
        // stored through it fits that range.
        return (short) layoutFlags.getValue();
    }

    public final void setLayoutFlags(short value) {
        layoutFlags.setValue((short) value);
    }

    /**
     * Gets the tab position. Tab positions run from left to right beginning with 1.
     * Note that the Model tab is always 0 (zero), regardless of its position.
     */
    public final short getTabOrder() {
        return (short) tabOrder.getValue();
    }

    public final void setTabOrder(short value) {
        tabOrder.setValue((short) value);
    }

    /**
     * Gets last used paper left/bottom(X, Y).
     */
    public final DimensionPoint getMinLimit() {
        return minLimit;
    }

    public final void setMinLimit(DimensionPoint value) {
        // the base helper updates the point through a one-element holder
        DimensionPoint[] points = {minLimit};
        // The helper receives the current point in slot 0 and the new value, and the field is then
        // reloaded from slot 0; without that read-back, a point the helper placed in the array
        // would be lost and the field would keep the old one.
        setVertex2d(points, value, "AcDbLayout");
        minLimit = points[0];
    }

    /**
     * Gets last used paper right/top(X, Y).
     */
    public final DimensionPoint getMaxLimit() {
        return maxLimit;
    }

    public final void setMaxLimit(DimensionPoint value) {
        // Same holder pattern as setMinLimit, with the 11/21 upper-limit point.
        DimensionPoint[] points = {maxLimit};
        setVertex2d(points, value, "AcDbLayout");
        maxLimit = points[0];
    }

    /**
     * Gets insertion Base point (in WCS).
     */
    public final Vector3 getInsertionBase() {
        return insertionBase;
    }

    public final void setInsertionBase(Vector3 value) {
        Vector3[] points = {insertionBase};
        // The 3D variant of the holder pattern; the field is reassigned from slot 0 so the stored
        // point matches what the helper left there.
        setVertex3d(points, value, "AcDbLayout");
        insertionBase = points[0];
    }

    /**
     * Gets last used paper min extents(X, Y, Z).
     */
    public final Vector3 getMinExtents() {
        return minExtents;
    }

    public final void setMinExtents(Vector3 value) {
        Vector3[] points = {minExtents};
        // Same 3D holder pattern for the 14/24/34 minimum-extents point.
        setVertex3d(points, value, "AcDbLayout");
        minExtents = points[0];
    }

    /**
     * Gets last used paper max extents (X, Y, Z).
     */
    public final Vector3 getMaxExtents() {
        return maxExtents;
    }

    public final void setMaxExtents(Vector3 value) {
        Vector3[] points = {maxExtents};
        setVertex3d(points, value, "AcDbLayout");
        maxExtents = points[0];
    }

    /**
     * Gets elevation.
     */
    public final double getElevation() {
        return elevation.getValue();
    }

    public final void setElevation(double value) {
        elevation.setValue(value);
    }

    /**
     * Gets ucs orthographic origin.
     */
    public final Vector3 getUcsOrigin() {
        return ucsOrigin;
    }

    public final void setUcsOrigin(Vector3 value) {
        // Same pattern for the UCS origin point (codes 13, 23, 33).
        Vector3[] points = {ucsOrigin};
        setVertex3d(points, value, "AcDbLayout");
        ucsOrigin = points[0];
    }

    /**
     * Gets the ucs orthographic X direction.
     */
    public final Vector3 getUcsXDirection() {
        return ucsXDirection;
    }

    public final void setUcsXDirection(Vector3 value) {
        Vector3[] points = {ucsXDirection};
        setVertex3d(points, value, "AcDbLayout");
        ucsXDirection = points[0];
    }

    /**
     * Gets ucs orthographic Y direction.
     */
    public final Vector3 getPlotOffset() {
        return plotOffset;
    }

    public final void setPlotOffset(Vector3 value) {
        // Same pattern for the 17/27/37 point exposed as the plot offset.
        Vector3[] points = {plotOffset};
        setVertex3d(points, value, "AcDbLayout");
        plotOffset = points[0];
    }

    /**
     * Gets orthographic Type :
     * 0 = No ucs orthographic setting.
     * 1 = Top
     * 2 = Bottom
     * 3 = Front
     * 4 = Back
     * 5 = Left
     * 6 = Right.
     */
    public final short getPlaneType() {
        return (short) planeType.getValue();
    }

    public final void setPlaneType(short value) {
        // The value is stored as given; the header comment lists 0 to 6 as the meaningful range,
        // but the setter does not check it.
        planeType.setValue((short) value);
    }

    /**
     * Gets handle to the owner block record.
     */
    public final String getBlockRecordHandle() {
        return blockRecordHandle.getValue();
    }

    public final void setBlockRecordHandle(String value) {
        blockRecordHandle.setValue(value);
    }

    /**
     * Gets handle of the PLOTSETTINGS object
     * associated to the plot settings name associated with the layout.
     */
    public final String getPlotSettingsHandle() {
        return plotSettingsHandle.getValue();
    }

    public final void setPlotSettingsHandle(String value) {
        plotSettingsHandle.setValue(value);
    }

    /**
     * Gets the handle to the ucs orthographic reference.
     */
    public final String getUcsHandle() {
        return ucsHandle.getValue();
    }

    public final void setUcsHandle(String value) {
        ucsHandle.setValue(value);
    }

    /**
     * Gets the handle to the base ucs orthographic reference.
     */
    public final String getBaseUcsHandle() {
        return baseUcsHandle.getValue();
    }

    public final void setBaseUcsHandle(String value) {
        baseUcsHandle.setValue(value);
    }

    /**
     * Gets the paper space handle (333).
     */
    public final String getPaperSpaceHandle() {
        return paperSpaceHandle.getValue();
    }

    public final void setPaperSpaceHandle(String value) {
        paperSpaceHandle.setValue(value);
    }

    @Override
    public int getTypeCode() {
        // The fixed type code 82 is what identifies this object as a layout to callers of
        // getTypeCode.
        return 82;
    }

    @Override
    public void copyFrom(DwgFieldVisitor source) {
        // The base copy runs first, so the inherited plot settings are taken from the source
        // whether or not it is a layout.
        super.copyFrom(source);
        // When the cast yields null the source is not treated as a layout, and only the base-class
        // copy above takes effect.
        DwgLayout layout = TypeHelper.tryCast(source, DwgLayout.class);
        if (layout != null) {
            // These assignments copy references, so afterwards both layouts share the same tag and
            // point objects: a setValue on one layout's tag is visible through the other.
            this.layoutName = layout.layoutName;
            this.layoutFlags = layout.layoutFlags;
            this.tabOrder = layout.tabOrder;
            this.minLimit = layout.minLimit;
            this.maxLimit = layout.maxLimit;
            this.insertionBase = layout.insertionBase;
            this.minExtents = layout.minExtents;
            this.maxExtents = layout.maxExtents;
            this.elevation = layout.elevation;
            this.ucsOrigin = layout.ucsOrigin;
            this.ucsXDirection = layout.ucsXDirection;
            this.plotOffset = layout.plotOffset;
            this.planeType = layout.planeType;
            this.blockRecordHandle = layout.blockRecordHandle;
            this.plotSettingsHandle = layout.plotSettingsHandle;
            this.ucsHandle = layout.ucsHandle;
            this.baseUcsHandle = layout.baseUcsHandle;
            // Every field declared in this class is copied here; a field added to the class must
            // also be added to this list or it keeps its own constructor-created object.
            this.paperSpaceHandle = layout.paperSpaceHandle;
        }
    }
}
