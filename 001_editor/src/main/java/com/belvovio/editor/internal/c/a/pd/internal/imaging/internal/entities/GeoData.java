/*
 * Models a geo-data object as a set of typed DXF values, each bound to a group code and the
 * AcDbGeoData subclass name when the object is built. The constructor is the only place these
 * values are created. The accessors then hand out or swap those same value objects, so callers
 * read and edit the live values rather than copies. Points and vectors use one group code per
 * axis, and the five lists start empty for a reader or caller to fill. The visitor hook lets a
 * traversal reach this type without casting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

// GEODATA object
public class GeoData extends CadObject {
    /**
     * Each scalar field holds a value wrapper whose group code is chosen in the constructor, so a
     * field and its code must stay matched there when either is changed.
     */
    private IntProperty dataVersion;
    private ShortProperty type;
    private StringTag ownerHandle;
    private Vector3D origin;
    private Vector3D referencePoint;
    private Point2D2 offset;
    private DoubleProperty scaleX;
    private DoubleProperty scaleY;
    private IntProperty vertexCount;
    private IntProperty edgeCount;
    private Vector3D normal;
    private IntProperty precision;
    private BoolTag flag;
    private DoubleProperty minValue;
    private DoubleProperty maxValue;
    private DoubleProperty tolerance;
    private StringTag sourceHandle;
    private StringTag targetHandle;
    private StringTag startHandle;
    private StringTag endHandle;
    private StringTag parentHandle;
    private IntProperty pointCount;
    /**
     * The list fields start empty and are separate from the count fields such as pointCount;
     * changing one does not change the other.
     */
    private ObjectList<Point2D2> points;
    private ObjectList<Point2D2> vectors;
    private IntProperty mode;
    private ObjectList<IntProperty> indices;
    private ObjectList<IntProperty> weights;
    private ObjectList<IntProperty> knots;

    /**
     * Sets the object type first, then builds each value in a fixed order of group codes, all
     * under the same subclass name and owner.
     */
    public GeoData() {
        // The object type is set before any value is created, so it is already in place when the
        // factory receives this object.
        this.setObjectType(49);
        // Each factory result is cast to the wrapper type the field expects; if the factory
        // returned anything but an IntProperty for code 90, construction would fail here with a
        // ClassCastException.
        this.dataVersion = (IntProperty) DxfValueFactory.create(90, this, "AcDbGeoData");
        this.type = (ShortProperty) DxfValueFactory.create(70, this, "AcDbGeoData");
        this.ownerHandle = (StringTag) DxfValueFactory.create(330, this, "AcDbGeoData");
        // Vector3D.of takes one group code per axis: 10, 20 and 30 follow the DXF pattern where
        // the code rises by 10 for each of X, Y and Z. The codes 11/21/31 and 210/220/230 below
        // follow the same pattern.
        this.origin = Vector3D.of(10, 20, 30);
        // Each point gets resetAndWrite with the same subclass name and owner before the
        // constructor moves on; a new point field needs this call too to match the others.
        this.origin.resetAndWrite("AcDbGeoData", this);
        this.referencePoint = Vector3D.of(11, 21, 31);
        this.referencePoint.resetAndWrite("AcDbGeoData", this);
        // The offset is 2D, so only the X and Y codes 12 and 22 are given.
        this.offset = Point2D2.create(12, 22);
        this.offset.resetAndWrite("AcDbGeoData", this);
        this.scaleX = (DoubleProperty) DxfValueFactory.create(40, this, "AcDbGeoData");
        this.scaleY = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbGeoData");
        this.vertexCount = (IntProperty) DxfValueFactory.create(91, this, "AcDbGeoData");
        this.edgeCount = (IntProperty) DxfValueFactory.create(92, this, "AcDbGeoData");
        this.normal = Vector3D.of(210, 220, 230);
        this.normal.resetAndWrite("AcDbGeoData", this);
        this.precision = (IntProperty) DxfValueFactory.create(95, this, "AcDbGeoData");
        this.flag = (BoolTag) DxfValueFactory.create(294, this, "AcDbGeoData");
        this.minValue = (DoubleProperty) DxfValueFactory.create(141, this, "AcDbGeoData");
        this.maxValue = (DoubleProperty) DxfValueFactory.create(142, this, "AcDbGeoData");
        this.tolerance = (DoubleProperty) DxfValueFactory.create(143, this, "AcDbGeoData");
        this.sourceHandle = (StringTag) DxfValueFactory.create(301, this, "AcDbGeoData");
        this.targetHandle = (StringTag) DxfValueFactory.create(302, this, "AcDbGeoData");
        this.startHandle = (StringTag) DxfValueFactory.create(305, this, "AcDbGeoData");
        this.endHandle = (StringTag) DxfValueFactory.create(306, this, "AcDbGeoData");
        this.parentHandle = (StringTag) DxfValueFactory.create(307, this, "AcDbGeoData");
        this.pointCount = (IntProperty) DxfValueFactory.create(93, this, "AcDbGeoData");
        // The collections start empty rather than null, so getPoints and the other list getters
        // return a usable list on a new object.
        this.points = new ObjectList<Point2D2>();
        this.vectors = new ObjectList<Point2D2>();
        this.mode = (IntProperty) DxfValueFactory.create(96, this, "AcDbGeoData");
        this.indices = new ObjectList<IntProperty>();
        this.weights = new ObjectList<IntProperty>();
        this.knots = new ObjectList<IntProperty>();
    }

    /**
     * Getters return the stored wrapper itself; editing its value changes this object's data
     * directly.
     */
    public final IntProperty getDataVersion() {
        return this.dataVersion;
    }

    /**
     * Setters swap in the given wrapper object as is, with no check of its group code and no null
     * check.
     */
    public final void setDataVersion(IntProperty value) {
        this.dataVersion = value;
    }

    public final ShortProperty getType() {
        return this.type;
    }

    public final void setType(ShortProperty value) {
        this.type = value;
    }

    public final StringTag getOwnerHandle() {
        return this.ownerHandle;
    }

    public final void setOwnerHandle(StringTag value) {
        this.ownerHandle = value;
    }

    public final Vector3D getOrigin() {
        return this.origin;
    }

    public final void setOrigin(Vector3D value) {
        this.origin = value;
    }

    public final Vector3D getReferencePoint() {
        return this.referencePoint;
    }

    public final void setReferencePoint(Vector3D value) {
        this.referencePoint = value;
    }

    public final Point2D2 getOffset() {
        return this.offset;
    }

    public final void setOffset(Point2D2 value) {
        this.offset = value;
    }

    public final DoubleProperty getScaleX() {
        return this.scaleX;
    }

    public final void setScaleX(DoubleProperty value) {
        this.scaleX = value;
    }

    public final DoubleProperty getScaleY() {
        return this.scaleY;
    }

    public final void setScaleY(DoubleProperty value) {
        this.scaleY = value;
    }

    public final IntProperty getVertexCount() {
        return this.vertexCount;
    }

    public final void setVertexCount(IntProperty value) {
        this.vertexCount = value;
    }

    public final IntProperty getEdgeCount() {
        return this.edgeCount;
    }

    public final void setEdgeCount(IntProperty value) {
        this.edgeCount = value;
    }

    public final Vector3D getNormal() {
        return this.normal;
    }

    public final void setNormal(Vector3D value) {
        this.normal = value;
    }

    public final IntProperty getPrecision() {
        return this.precision;
    }

    public final void setPrecision(IntProperty value) {
        this.precision = value;
    }

    public final BoolTag getFlag() {
        return this.flag;
    }

    public final void setFlag(BoolTag value) {
        this.flag = value;
    }

    public final DoubleProperty getMinValue() {
        return this.minValue;
    }

    public final void setMinValue(DoubleProperty value) {
        this.minValue = value;
    }

    public final DoubleProperty getMaxValue() {
        return this.maxValue;
    }

    public final void setMaxValue(DoubleProperty value) {
        this.maxValue = value;
    }

    public final DoubleProperty getTolerance() {
        return this.tolerance;
    }

    public final void setTolerance(DoubleProperty value) {
        this.tolerance = value;
    }

    public final StringTag getSourceHandle() {
        return this.sourceHandle;
    }

    public final void setSourceHandle(StringTag value) {
        this.sourceHandle = value;
    }

    public final StringTag getTargetHandle() {
        return this.targetHandle;
    }

    public final void setTargetHandle(StringTag value) {
        this.targetHandle = value;
    }

    public final StringTag getStartHandle() {
        return this.startHandle;
    }

    public final void setStartHandle(StringTag value) {
        this.startHandle = value;
    }

    public final StringTag getEndHandle() {
        return this.endHandle;
    }

    public final void setEndHandle(StringTag value) {
        this.endHandle = value;
    }

    public final StringTag getParentHandle() {
        return this.parentHandle;
    }

    public final void setParentHandle(StringTag value) {
        this.parentHandle = value;
    }

    public final IntProperty getPointCount() {
        return this.pointCount;
    }

    public final void setPointCount(IntProperty value) {
        this.pointCount = value;
    }

    /**
     * The list getters return the live list, so adding to it changes this object; setPoints and
     * the other list setters replace the whole list reference.
     */
    public final ObjectList<Point2D2> getPoints() {
        return this.points;
    }

    public final void setPoints(ObjectList<Point2D2> value) {
        this.points = value;
    }

    public final ObjectList<Point2D2> getVectors() {
        return this.vectors;
    }

    public final void setVectors(ObjectList<Point2D2> value) {
        this.vectors = value;
    }

    public final IntProperty getMode() {
        return this.mode;
    }

    public final void setMode(IntProperty value) {
        this.mode = value;
    }

    public final ObjectList<IntProperty> getIndices() {
        return this.indices;
    }

    public final void setIndices(ObjectList<IntProperty> value) {
        this.indices = value;
    }

    public final ObjectList<IntProperty> getWeights() {
        return this.weights;
    }

    public final void setWeights(ObjectList<IntProperty> value) {
        this.weights = value;
    }

    public final ObjectList<IntProperty> getKnots() {
        return this.knots;
    }

    public final void setKnots(ObjectList<IntProperty> value) {
        this.knots = value;
    }

    /**
     * Double dispatch: the visitor overload for GeoData is picked at compile time from the static
     * type of this, so each subclass must override accept for its own visit method to run.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
