package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;

/**
 * Represents a spatial filter object defining clip boundaries.
 */
public class SpatialFilter extends CadObject {
    /**
     * This field is read and written through getFlags27 and setFlags27; the field name and the
     * accessor names differ.
     */
    private ShortProperty flags28;
    private ObjectList<Point2D2> clipVertices;
    private Vector3D normal;
    private Vector3D origin;
    private ShortProperty boundaryType;
    private ShortProperty boundaryFlags;
    private DoubleProperty frontClipDistance;
    private ShortProperty vertexCount;
    private DoubleProperty backClipDistance;
    private ObjectList<DoubleProperty> boundaryValues;

    /**
     * Initializes a new instance of the SpatialFilter class.
     */
    public SpatialFilter() {
        setObjectType(72);
        flags28 = (ShortProperty) DxfValueFactory.create(70, this, "AcDbSpatialFilter");
        // The clip vertex list and the boundary value list both start empty rather than null.
        clipVertices = new ObjectList<>();
        // The normal uses codes 210/220/230 and the origin uses 11/21/31. Both are registered
        // under AcDbSpatialFilter.
        normal = Vector3D.of(210, 220, 230);
        normal.resetAndWrite("AcDbSpatialFilter", this);
        origin = Vector3D.of(11, 21, 31);
        origin.resetAndWrite("AcDbSpatialFilter", this);
        boundaryType = (ShortProperty) DxfValueFactory.create(71, this, "AcDbSpatialFilter");
        boundaryFlags = (ShortProperty) DxfValueFactory.create(72, this, "AcDbSpatialFilter");
        // This one is built directly with code 40. The other properties go through
        // DxfValueFactory, which is given this object and the subclass name.
        frontClipDistance = new DoubleProperty(40);
        // The count is stored separately from clipVertices. Nothing in this class keeps it equal
        // to the list's size, not the constructor and not either setter.
        vertexCount = (ShortProperty) DxfValueFactory.create(73, this, "AcDbSpatialFilter");
        backClipDistance = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbSpatialFilter");
        boundaryValues = new ObjectList<>();
    }

    /**
     * Gets the direction vector.
     * <value>The direction vector.</value>
     */
    public final Vector3D getNormal() {
        return normal;
    }

    /**
     * Sets the direction vector.
     */
    public final void setNormal(Vector3D value) {
        this.normal = value;
    }

    /**
     * Gets the flag.
     * <value>The flag.</value>
     */
    public final ShortProperty getFlags27() {
        return flags28;
    }

    /**
     * Sets the flag.
     */
    public final void setFlags27(ShortProperty value) {
        // The setters in this class replace the whole property object. After a call, the field no
        // longer holds the instance that the constructor created through DxfValueFactory.
        this.flags28 = value;
    }

    /**
     * Gets the clip points.
     * Collection of Point2D2.
     */
    public final ObjectList<Point2D2> getClipVertices() {
        // This returns the stored list itself, so edits made through it change this filter
        // directly. They do not update vertexCount.
        return clipVertices;
    }

    /**
     * Sets the clip points. Collection of Point2D2 objects.
     */
    public final void setClipVertices(ObjectList<Point2D2> value) {
        this.clipVertices = value;
    }

    /**
     * Gets a point.
     * <value>The point.</value>
     */
    public final Vector3D getOrigin() {
        return origin;
    }

    /**
     * Sets a point.
     */
    public final void setOrigin(Vector3D value) {
        this.origin = value;
    }

    /**
     * Gets clip boundary type.
     * <value>The type.</value>
     */
    public final ShortProperty getBoundaryType() {
        return boundaryType;
    }

    /**
     * Sets clip boundary type.
     * <value>The type.</value>
     */
    public final void setBoundaryType(ShortProperty value) {
        this.boundaryType = value;
    }

    /**
     * Gets clip boundary flags.
     * <value>The flags.</value>
     */
    public final ShortProperty getBoundaryFlags() {
        return boundaryFlags;
    }

    /**
     * Sets clip boundary flags.
     * <value>The flags.</value>
     */
    public final void setBoundaryFlags(ShortProperty value) {
        this.boundaryFlags = value;
    }

    /**
     * Gets the front clip distance value.
     */
    public final DoubleProperty getFrontClipDistance() {
        return frontClipDistance;
    }

    /**
     * Sets the front clip distance value.
     */
    public final void setFrontClipDistance(DoubleProperty value) {
        this.frontClipDistance = value;
    }

    /**
     * Gets the vertices count.
     * <value>The count.</value>
     */
    public final ShortProperty getVertexCount() {
        return vertexCount;
    }

    /**
     * Sets the vertices count.
     * <value>The count.</value>
     */
    public final void setVertexCount(ShortProperty value) {
        this.vertexCount = value;
    }

    /**
     * Gets the back clip distance value.
     * <value>The distance.</value>
     */
    public final DoubleProperty getBackClipDistance() {
        return backClipDistance;
    }

    /**
     * Sets the back clip distance value.
     * <value>The distance.</value>
     */
    public final void setBackClipDistance(DoubleProperty value) {
        this.backClipDistance = value;
    }

    /**
     * Gets the list of doubles.
     */
    public final ObjectList<DoubleProperty> getBoundaryValues() {
        return boundaryValues;
    }

    /**
     * Sets the list of doubles.
     */
    public final void setBoundaryValues(ObjectList<DoubleProperty> value) {
        this.boundaryValues = value;
    }

    /**
     * Accepts the specified visitor.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
