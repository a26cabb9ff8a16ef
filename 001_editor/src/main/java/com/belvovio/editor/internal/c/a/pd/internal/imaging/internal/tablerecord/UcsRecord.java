/*
 * Models one UCS table record. Name, flags, orthographic types, elevation and base UCS handle are
 * property objects from DxfValueFactory, while the origin, axes and orthographic origin are
 * Vector3D values built from three group codes each. All are created in the constructor under the
 * UCS subclass marker. Accessors return and replace these objects directly, with no unwrapping to
 * plain values, and accept hands the record to a DxfEntityVisitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandleOwnedObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

/**
 * Represents User Coordinate System (UCS) table record.
 */
public class UcsRecord extends HandleOwnedObject {
    /**
     * UCS name
     */
    private StringTag name;
    /**
     * Standard flag values
     */
    private ShortProperty flags;
    /**
     * Origin
     */
    private Vector3D origin;
    /**
     * XAxis
     */
    private Vector3D xAxis;
    /**
     * YAxis
     */
    private Vector3D yAxis;
    /**
     * Orthographic type
     */
    private ShortProperty orthographicType;
    /**
     * Elevation
     */
    private DoubleProperty elevation;
    /**
     * Base UCS handle
     */
    private StringTag baseUcsHandle;
    /**
     * Orthographic view type
     */
    private ShortProperty orthographicViewType;
    /**
     * Orthographic origin
     */
    private Vector3D orthographicOrigin;

    /**
     * Scalar properties come from the factory. Each vector is built with Vector3D.of from three
     * group codes that step by ten (for example 11, 21, 31 for the x axis) and then gets
     * resetAndWrite with the same marker and this record.
     */
    public UcsRecord() {
        final String SubclsMarker = "AcDbUCSTableRecord";
        this.name = (StringTag) DxfValueFactory.create(2, this, SubclsMarker);
        this.flags = (ShortProperty) DxfValueFactory.create(70, this, SubclsMarker);
        this.origin = Vector3D.of(10, 20, 30);
        this.origin.resetAndWrite(SubclsMarker, this);
        this.xAxis = Vector3D.of(11, 21, 31);
        this.xAxis.resetAndWrite(SubclsMarker, this);
        this.yAxis = Vector3D.of(12, 22, 32);
        this.yAxis.resetAndWrite(SubclsMarker, this);
        this.orthographicType = (ShortProperty) DxfValueFactory.create(79, this, SubclsMarker);
        this.elevation = (DoubleProperty) DxfValueFactory.create(146, this, SubclsMarker);
        this.baseUcsHandle = (StringTag) DxfValueFactory.create(346, this, SubclsMarker);
        this.orthographicViewType = (ShortProperty) DxfValueFactory.create(71, this, SubclsMarker);
        this.orthographicOrigin = Vector3D.of(13, 23, 33);
        this.orthographicOrigin.resetAndWrite(SubclsMarker, this);
    }

    /**
     * Gets UCS name.
     */
    public final StringTag getName() {
        // Returns the tag object itself, so a caller can change the name value without a setter.
        return this.name;
    }

    /**
     * Sets UCS name.
     */
    public final void setName(StringTag value) {
        // Only swaps the reference, as every setter in this class does; the new tag does not go
        // through DxfValueFactory the way the constructor's tag did.
        this.name = value;
    }

    /**
     * Gets Standard flag values.
     */
    public final ShortProperty getFlags() {
        return this.flags;
    }

    /**
     * Sets Standard flag values.
     */
    public final void setFlags(ShortProperty value) {
        this.flags = value;
    }

    /**
     * Gets Origin.
     */
    public final Vector3D getOrigin() {
        return this.origin;
    }

    /**
     * Sets Origin.
     */
    public final void setOrigin(Vector3D value) {
        // A replacement vector is stored as given; resetAndWrite is not called on it, as it was on
        // the vector created in the constructor.
        this.origin = value;
    }

    /**
     * Gets XAxis.
     */
    public final Vector3D getXAxis() {
        return this.xAxis;
    }

    /**
     * Sets XAxis.
     */
    public final void setXAxis(Vector3D value) {
        this.xAxis = value;
    }

    /**
     * Gets YAxis.
     */
    public final Vector3D getYAxis() {
        return this.yAxis;
    }

    /**
     * Sets YAxis.
     */
    public final void setYAxis(Vector3D value) {
        this.yAxis = value;
    }

    /**
     * Gets Orthographic type.
     */
    public final ShortProperty getOrthographicType() {
        return this.orthographicType;
    }

    /**
     * Sets Orthographic type.
     */
    public final void setOrthographicType(ShortProperty value) {
        this.orthographicType = value;
    }

    /**
     * Gets Elevation.
     */
    public final DoubleProperty getElevation() {
        return this.elevation;
    }

    /**
     * Sets Elevation.
     */
    public final void setElevation(DoubleProperty value) {
        this.elevation = value;
    }

    /**
     * Gets Base UCS handle.
     */
    public final StringTag getBaseUcsHandle() {
        // The base UCS handle is held as a StringTag, so it is read and written as text rather
        // than as a number.
        return this.baseUcsHandle;
    }

    /**
     * Sets Base UCS handle.
     */
    public final void setBaseUcsHandle(StringTag value) {
        this.baseUcsHandle = value;
    }

    /**
     * Gets Orthographic view type.
     */
    public final ShortProperty getOrthographicViewType() {
        return this.orthographicViewType;
    }

    /**
     * Sets Orthographic view type.
     */
    public final void setOrthographicViewType(ShortProperty value) {
        this.orthographicViewType = value;
    }

    /**
     * Gets Orthographic origin.
     */
    public final Vector3D getOrthographicOrigin() {
        return this.orthographicOrigin;
    }

    /**
     * Sets Orthographic origin.
     */
    public final void setOrthographicOrigin(Vector3D value) {
        // As with setOrigin, the new vector is stored without resetAndWrite.
        this.orthographicOrigin = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        // Double dispatch: the visitor overload is chosen at compile time from the static type
        // UcsRecord.
        visitor.visit(this);
    }
}
