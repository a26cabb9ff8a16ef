/*
 * Models a leader entity for DXF output: the constructor binds each value to a group code under
 * the "AcDbLeader" subclass name, accessors read and replace those values, and writeSubclassData
 * emits them. Scalar values live in property objects whose getters unwrap them. Points and the
 * vertex list are held directly and can be swapped whole. Writing first delegates to writeEntity
 * for the shared entity data. It then emits the subclass marker, the scalar codes, one X/Y/Z
 * triple per vertex, the four vectors and finally extended data, so output order is fixed by the
 * order of calls in that method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DefaultStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

import java.util.Iterator;

public class Leader extends CadEntity {

    private final StringTag styleName;
    private final StringTag dimStyleHandle;
    /**
     * Unlike the other scalar fields this one is not final: setPathType swaps the whole property
     * object, and the writer emits whatever object is held at write time.
     */
    private ShortProperty pathType;
    private final ShortProperty arrowheadFlag;
    private final ShortProperty leaderType;
    private final ShortProperty hookLineFlag;
    private final ShortProperty textDirection;
    private final DoubleProperty horizontalGap;
    private final DoubleProperty verticalGap;
    private final ShortProperty leaderPathFlag;
    /**
     * Ordered leader vertices; list order is output order, and an empty list writes no 10/20/30
     * lines at all.
     */
    private ObjectList<Vector3D> vertices;
    /**
     * Each point field is a Vector3D created with its own three group codes for X, Y and Z, e.g.
     * extrusion uses 210/220/230, and writeSubclassData writes the components under those same
     * codes.
     */
    private Vector3D extrusion;
    private Vector3D horizontalDirection;
    private Vector3D blockOffset;
    private Vector3D annotationOffset;
    private final ShortProperty textAttachment;
    private final ShortProperty colorIndex4;

    public Leader() {
        this.setEntityType(18);
        this.styleName = (StringTag) DxfValueFactory.create(3, this, "AcDbLeader");
        // pathType and leaderType are built without a reference to this entity, so each is
        // registered explicitly afterwards under the same subclass name; the other scalars are
        // handed the entity and subclass name at creation instead.
        this.pathType = (ShortProperty) DxfValueFactory.create(71, 1);
        this.registerProperty("AcDbLeader", this.pathType);
        this.arrowheadFlag = (ShortProperty) DxfValueFactory.create(72, this, "AcDbLeader");
        // Built with code 73 plus the values 0 and 3, passed straight to ShortProperty.
        this.leaderType = new ShortProperty(73, 0, (short) 3);
        this.registerProperty("AcDbLeader", this.leaderType);
        this.hookLineFlag = (ShortProperty) DxfValueFactory.create(74, this, "AcDbLeader");
        this.textDirection = (ShortProperty) DxfValueFactory.create(75, this, "AcDbLeader");
        this.horizontalGap = (DoubleProperty) DxfValueFactory.create(40, this, "AcDbLeader");
        this.verticalGap = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbLeader");
        this.leaderPathFlag = (ShortProperty) DxfValueFactory.create(76, this, "AcDbLeader");
        this.textAttachment = (ShortProperty) DxfValueFactory.create(77, this, "AcDbLeader");
        this.dimStyleHandle = (StringTag) DxfValueFactory.create(340, this, "AcDbLeader");
        this.vertices = new ObjectList();
        this.extrusion = Vector3D.of(210, 220, 230);
        // resetAndWrite is called on every vector right after creation, with the subclass name and
        // this entity, just as the factory receives them for scalar properties.
        this.extrusion.resetAndWrite("AcDbLeader", this);
        this.horizontalDirection = Vector3D.of(211, 221, 231);
        this.horizontalDirection.resetAndWrite("AcDbLeader", this);
        this.annotationOffset = Vector3D.of(212, 222, 232);
        this.annotationOffset.resetAndWrite("AcDbLeader", this);
        this.blockOffset = Vector3D.of(213, 223, 233);
        this.blockOffset.resetAndWrite("AcDbLeader", this);
        this.colorIndex4 = (ShortProperty) DxfValueFactory.create(1062, this, "AcDbLeader");
    }

    public final Vector3D getAnnotationOffset() {
        return this.annotationOffset;
    }

    /**
     * Replaces the vector object; the new instance has not been through resetAndWrite as the
     * constructor's one was, and it must be non-null before writing because writeSubclassData
     * reads its components directly.
     */
    public final void setAnnotationOffset(Vector3D value) {
        this.annotationOffset = value;
    }

    public final Vector3D getHorizontalDirection() {
        return this.horizontalDirection;
    }

    public final void setHorizontalDirection(Vector3D value) {
        this.horizontalDirection = value;
    }

    public final short getTextAttachment() {
        return this.textAttachment.getValue().shortValue();
    }

    public final void setTextAttachment(short value) {
        this.textAttachment.setValue(value);
    }

    public final String getStyleName() {
        // Falls back to DefaultStrings.DEFAULT_NAME when no value was set, so code 3 always has
        // text to write.
        return this.styleName.hasValue() ? this.styleName.getValue() : DefaultStrings.DEFAULT_NAME;
    }

    public final void setStyleName(String value) {
        this.styleName.setValue(value);
    }

    public final String getDimStyleHandle() {
        return this.dimStyleHandle.getValue();
    }

    public final void setDimStyleHandle(String value) {
        this.dimStyleHandle.setValue(value);
    }

    public final Vector3D getExtrusion() {
        return this.extrusion;
    }

    public final void setExtrusion(Vector3D value) {
        this.extrusion = value;
    }

    public final Vector3D getBlockOffset() {
        return this.blockOffset;
    }

    public final void setBlockOffset(Vector3D value) {
        this.blockOffset = value;
    }

    /**
     * Returns the property object itself, not its short value, because the writer passes the
     * object to writeIndexedProperty.
     */
    public final ShortProperty getPathType() {
        return this.pathType;
    }

    /**
     * A replacement object is not passed to registerProperty, unlike the one made in the
     * constructor.
     */
    public final void setPathType(ShortProperty value) {
        this.pathType = value;
    }

    public final short getArrowheadFlag() {
        return this.arrowheadFlag.getValue().shortValue();
    }

    public final void setArrowheadFlag(short value) {
        this.arrowheadFlag.setValue(value);
    }

    public final short getLeaderType() {
        return this.leaderType.getValue().shortValue();
    }

    public final void setLeaderType(short value) {
        this.leaderType.setValue(value);
    }

    public final short getHookLineFlag() {
        return this.hookLineFlag.getValue().shortValue();
    }

    public final void setHookLineFlag(short value) {
        this.hookLineFlag.setValue(value);
    }

    public final short getTextDirection() {
        return this.textDirection.getValue().shortValue();
    }

    public final void setTextDirection(short value) {
        this.textDirection.setValue(value);
    }

    public final double getHorizontalGap() {
        return this.horizontalGap.getValue().doubleValue();
    }

    public final void setHorizontalGap(double value) {
        this.horizontalGap.setValue(value);
    }

    public final double getVerticalGap() {
        return this.verticalGap.getValue().doubleValue();
    }

    public final void setVerticalGap(double value) {
        this.verticalGap.setValue(value);
    }

    public final short getLeaderPathFlag() {
        return this.leaderPathFlag.getValue().shortValue();
    }

    public final void setLeaderPathFlag(short value) {
        this.leaderPathFlag.setValue(value);
    }

    /**
     * Returns the live list, so vertices added through it appear in the next write.
     */
    public final ObjectList<Vector3D> getVertices() {
        return this.vertices;
    }

    /**
     * Must be non-null before writing, since writeSubclassData calls iterator() on it.
     */
    public final void setVertices(ObjectList<Vector3D> value) {
        this.vertices = value;
    }

    public final short getColorIndex4() {
        return this.colorIndex4.getValue().shortValue();
    }

    public final void setColorIndex4(short value) {
        this.colorIndex4.setValue(value);
    }

    @Override
    public int getDataSize() {
        // A constant size, independent of how many vertices the list holds.
        return 45;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        // Double dispatch: the visitor overload is chosen from this class's static type, so each
        // entity class supplies its own accept.
        visitor.visit(this);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 stream) {
        // Base entity data goes first, then the 100 subclass marker, so every code after it
        // belongs to the AcDbLeader section.
        this.writeEntity(writer, stream);
        writer.writeStringLine(stream, "100", "AcDbLeader");
        // The group code is formatted with the invariant culture so its text does not vary by
        // locale, and code 3 is written through writeStringLine rather than the indexed writers
        // that receive this.codes.
        writer.writeStringLine(stream, IntUtils.formatIntWithProvider(3, CultureInfo2.getInvariantCulture()), this.getStyleName());
        // pathType is passed as the property object, while the following scalars are passed as
        // unwrapped values.
        writer.writeIndexedProperty(this.codes, stream, 71, this.pathType, "AcDbLeader");
        writer.writeIndexedShort(this.codes, stream, 72, this.getArrowheadFlag(), "AcDbLeader");
        writer.writeIndexedShort(this.codes, stream, 73, this.getLeaderType(), "AcDbLeader");
        writer.writeIndexedShort(this.codes, stream, 74, this.getHookLineFlag(), "AcDbLeader");
        writer.writeIndexedShort(this.codes, stream, 75, this.getTextDirection(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 40, this.getHorizontalGap(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 41, this.getVerticalGap(), "AcDbLeader");
        // Code 76 goes through writeShortLine, which takes no codes collection or subclass name,
        // unlike its neighbours.
        writer.writeShortLine(stream, IntUtils.formatIntWithProvider(76, CultureInfo2.getInvariantCulture()), this.getLeaderPathFlag());
        // Vertex triples land after code 76 and before code 77; e.g. two vertices yield six lines
        // coded 10, 20, 30, 10, 20, 30.
        Iterator iterator = this.vertices.iterator();

        // each vertex is written as codes 10/20/30
        try {
            while(iterator.hasNext()) {
                Vector3D v = (Vector3D)iterator.next();
                writer.writeDoubleLine(stream, IntUtils.formatIntWithProvider(10, CultureInfo2.getInvariantCulture()), v.getX());
                writer.writeDoubleLine(stream, IntUtils.formatIntWithProvider(20, CultureInfo2.getInvariantCulture()), v.getY());
                writer.writeDoubleLine(stream, IntUtils.formatIntWithProvider(30, CultureInfo2.getInvariantCulture()), v.getZCoord());
            }
        } finally {
            // The iterator is disposed only if it implements Disposable, and this runs even when a
            // write inside the loop throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        writer.writeIndexedShort(this.codes, stream, 77, this.getTextAttachment(), "AcDbLeader");
        writer.writeIndexedName(this.codes, stream, 340, this.getDimStyleHandle(), "AcDbLeader");
        // Each vector is written as three doubles whose codes step by 10 in X, Y, Z order, e.g.
        // 210, 220, 230, matching the codes given to Vector3D.of in the constructor.
        writer.writeIndexedDouble(this.codes, stream, 210, this.extrusion.getX(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 220, this.extrusion.getY(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 230, this.extrusion.getZCoord(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 211, this.horizontalDirection.getX(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 221, this.horizontalDirection.getY(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 231, this.horizontalDirection.getZCoord(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 212, this.annotationOffset.getX(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 222, this.annotationOffset.getY(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 232, this.annotationOffset.getZCoord(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 213, this.blockOffset.getX(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 223, this.blockOffset.getY(), "AcDbLeader");
        writer.writeIndexedDouble(this.codes, stream, 233, this.blockOffset.getZCoord(), "AcDbLeader");
        // Extended data is written last, after all AcDbLeader codes.
        writer.writeExtendedData(stream, this.getExtensionData());
    }
}
