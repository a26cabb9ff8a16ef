/*
 * Holds one view record as typed tags, a two-code center point and six three-code vectors, all
 * created in the constructor against this record and the "AcDbViewTableRecord" marker. Two
 * accessor styles sit side by side. Final tags are read and written through their values, so the
 * tag objects never change. The points, the vectors and the render mode, UCS-per-viewport and
 * camera-plottable tags are returned and replaced as whole objects. Handles are kept as plain
 * string tags, and accept dispatches the record to a NodeVisitor.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadtable;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.cad.entities.DimensionPoint;
import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.cad.entities.Vector3;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class ViewTableRecord extends DwgOwnedObject {
    /**
     * These are assigned once in the constructor; their setters below change values only.
     */
    private final ShortTag flags;
    private final DoubleTag height;
    private final DoubleTag width;
    /**
     * This field initializer runs before the constructor body, so the name tag is created ahead of
     * every tag made there.
     */
    private final StringTag name = (StringTag) TagFactory.create(2, this, "AcDbViewTableRecord");
    /**
     * This is non-final because setCenter replaces the whole point object.
     */
    private DimensionPoint center;
    private Vector3 target;
    private Vector3 direction;
    private final DoubleTag lensLength;
    private final DoubleTag frontClip;
    private final DoubleTag backClip;
    private final DoubleTag twistAngle;
    private final ShortTag viewMode;
    /**
     * References to other objects are held as handle strings, not resolved objects; nothing in
     * this class looks them up.
     */
    private final StringTag backgroundObjectHandle;
    private final StringTag shadePlotHandle;
    private final StringTag visualStyleHandle;
    private final StringTag sunHandle;
    private Vector3 ucsOrigin;
    private Vector3 ucsXAxis;
    private Vector3 ucsYAxis;
    private final ShortTag orthographicType;
    private final DoubleTag elevation;
    private final StringTag ucsTableRecordHandle;
    private final StringTag baseUcsHandle;
    /**
     * These three short tags are non-final and exposed as tag objects, unlike the other short
     * tags, which are exposed by value.
     */
    private ShortTag renderMode;
    private ShortTag ucsPerViewport;
    private ShortTag cameraPlottable;

    public ViewTableRecord() {
        // Objects are created in code order as written below, not in field declaration order; only
        // name is made earlier, by its initializer.
        String marker = "AcDbViewTableRecord";
        flags = (ShortTag) TagFactory.create(70, this, marker);
        height = (DoubleTag) TagFactory.create(40, this, marker);
        // The center is a two-code point (10 and 20), unlike the three-code vectors; attach then
        // passes it the marker and this record.
        center = DimensionPoint.create(10, 20);
        this.center.attach(marker, this);
        width = (DoubleTag) TagFactory.create(41, this, marker);
        target = Vector3.create(11, 21, 31);
        this.target.attach(marker, this);
        direction = Vector3.create(12, 22, 32);
        this.direction.attach(marker, this);
        lensLength = (DoubleTag) TagFactory.create(42, this, marker);
        frontClip = (DoubleTag) TagFactory.create(43, this, marker);
        backClip = (DoubleTag) TagFactory.create(44, this, marker);
        twistAngle = (DoubleTag) TagFactory.create(50, this, marker);
        viewMode = (ShortTag) TagFactory.create(71, this, marker);
        renderMode = (ShortTag) TagFactory.create(281, this, marker);
        ucsPerViewport = (ShortTag) TagFactory.create(72, this, marker);
        cameraPlottable = (ShortTag) TagFactory.create(73, this, marker);
        backgroundObjectHandle = (StringTag) TagFactory.create(332, this, marker);
        sunHandle = (StringTag) TagFactory.create(334, this, marker);
        shadePlotHandle = (StringTag) TagFactory.create(348, this, marker);
        visualStyleHandle = (StringTag) TagFactory.create(361, this, marker);
        // The UCS vectors use codes 110 through 132, apart from target and direction, which use
        // 11/21/31 and 12/22/32.
        ucsOrigin = Vector3.create(110, 120, 130);
        this.ucsOrigin.attach(marker, this);
        ucsXAxis = Vector3.create(111, 121, 131);
        this.ucsXAxis.attach(marker, this);
        ucsYAxis = Vector3.create(112, 122, 132);
        this.ucsYAxis.attach(marker, this);
        orthographicType = (ShortTag) TagFactory.create(79, this, marker);
        elevation = (DoubleTag) TagFactory.create(146, this, marker);
        ucsTableRecordHandle = (StringTag) TagFactory.create(345, this, marker);
        baseUcsHandle = (StringTag) TagFactory.create(346, this, marker);
    }

    /**
     * Returns the tag's value directly, with no hasValue check like the one TextStyleRecord
     * applies to its style name.
     */
    public final String getViewName() {
        return name.getValue();
    }

    /**
     * Writes into the existing name tag rather than replacing it.
     */
    public final void setViewName(String value) {
        name.setValue(value);
    }

    public final short getFlags() {
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    public final double getHeight() {
        return height.getValue();
    }

    public final void setHeight(double value) {
        height.setValue(value);
    }

    public final DimensionPoint getCenter() {
        return center;
    }

    /**
     * Stores the point as given. This setter does not call attach, as the constructor does for the
     * point it builds, and neither do the vector setters below.
     */
    public final void setCenter(DimensionPoint value) {
        center = value;
    }

    public final double getWidth() {
        return width.getValue();
    }

    public final void setWidth(double value) {
        width.setValue(value);
    }

    public final Vector3 getTarget() {
        return target;
    }

    public final void setTarget(Vector3 value) {
        target = value;
    }

    public final Vector3 getDirection() {
        return direction;
    }

    public final void setDirection(Vector3 value) {
        direction = value;
    }

    public final double getLensLength() {
        return lensLength.getValue();
    }

    public final void setLensLength(double value) {
        lensLength.setValue(value);
    }

    public final double getFrontClip() {
        return frontClip.getValue();
    }

    public final void setFrontClip(double value) {
        frontClip.setValue(value);
    }

    public final double getBackClip() {
        return backClip.getValue();
    }

    public final void setBackClip(double value) {
        backClip.setValue(value);
    }

    public final double getTwistAngle() {
        return twistAngle.getValue();
    }

    public final void setTwistAngle(double value) {
        twistAngle.setValue(value);
    }

    public final short getViewMode() {
        return viewMode.getValue();
    }

    public final void setViewMode(short value) {
        viewMode.setValue(value);
    }

    /**
     * Returns the live tag, so a caller can change its value in place; setUcsPerViewport instead
     * swaps the tag object itself.
     */
    public final ShortTag getUcsPerViewport() {
        return ucsPerViewport;
    }

    public final void setUcsPerViewport(ShortTag value) {
        ucsPerViewport = value;
    }

    public final ShortTag getCameraPlottable() {
        return cameraPlottable;
    }

    public final void setCameraPlottable(ShortTag value) {
        cameraPlottable = value;
    }

    public final ShortTag getRenderMode() {
        return renderMode;
    }

    public final void setRenderMode(ShortTag value) {
        renderMode = value;
    }

    /**
     * Returns the handle text held in the tag; it is not validated or resolved here.
     */
    public final String getBackgroundObjectHandle() {
        return backgroundObjectHandle.getValue();
    }

    public final void setBackgroundObjectHandle(String value) {
        backgroundObjectHandle.setValue(value);
    }

    public final String getSunHandle() {
        return sunHandle.getValue();
    }

    public final void setSunHandle(String value) {
        sunHandle.setValue(value);
    }

    public final String getShadePlotHandle() {
        return shadePlotHandle.getValue();
    }

    public final void setShadePlotHandle(String value) {
        shadePlotHandle.setValue(value);
    }

    public final String getVisualStyleHandle() {
        return visualStyleHandle.getValue();
    }

    public final void setVisualStyleHandle(String value) {
        visualStyleHandle.setValue(value);
    }

    public final Vector3 getUcsOrigin() {
        return ucsOrigin;
    }

    public final void setUcsOrigin(Vector3 value) {
        ucsOrigin = value;
    }

    public final Vector3 getUcsXAxis() {
        return ucsXAxis;
    }

    public final void setUcsXAxis(Vector3 value) {
        ucsXAxis = value;
    }

    public final Vector3 getUcsYAxis() {
        return ucsYAxis;
    }

    public final void setUcsYAxis(Vector3 value) {
        ucsYAxis = value;
    }

    public final short getOrthographicType() {
        return orthographicType.getValue();
    }

    /**
     * Sets the value of the code-79 tag. UcsTableRecord instead replaces its code-79 tag as a
     * whole through acceptBackward.
     */
    public final void setOrthographicType(short value) {
        orthographicType.setValue(value);
    }

    public final double getElevation() {
        return elevation.getValue();
    }

    /**
     * Uses the same code 146 as the elevation tag in UcsTableRecord, but exposes it here as a
     * plain double.
     */
    public final void setElevation(double value) {
        elevation.setValue(value);
    }

    public final String getUcsTableRecordHandle() {
        return ucsTableRecordHandle.getValue();
    }

    /**
     * Writes only the handle text; nothing here checks that it matches an existing UcsTableRecord.
     */
    public final void setUcsTableRecordHandle(String value) {
        ucsTableRecordHandle.setValue(value);
    }

    public final String getBaseUcsHandle() {
        return baseUcsHandle.getValue();
    }

    public final void setBaseUcsHandle(String value) {
        baseUcsHandle.setValue(value);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
