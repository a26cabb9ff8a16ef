/*
 * Base vertex entity whose values live in DXF property objects keyed by group code. The
 * constructor creates one property per code, subclasses tag them with their own subclass name, and
 * the accessors unwrap or rebox the stored values. writeVertexFields sends each value to the
 * writer with the entity's indexes and the caller's subclass name, and writeSubclassData writes
 * the entity section and, for most subclasses, the AcDbVertex marker; subclasses call it first and
 * then append their own section.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class VertexBase extends CadEntity implements VertexProperties {
    /**
     * Fields are public and also read through the accessors below; swapping one for another
     * object, as the subclasses' copyFrom does, changes what the accessors return.
     */
    public DoubleProperty tangentDirection;
    public DoubleProperty endWidth;
    public ShortProperty flags;
    public ShortProperty vertexIndex1;
    public ShortProperty vertexIndex2;
    public ShortProperty vertexIndex3;
    public ShortProperty vertexIndex4;
    public DoubleProperty startWidth;
    public IntProperty vertexIdentifier;
    public Vector3D location;
    public DoubleProperty bulge;

    /**
     * Runs before any subclass constructor, so every property field is assigned by the time
     * subclasses tag them. The codes given to the factory match those writeVertexFields uses, for
     * example 40 for start width and 91 for the identifier.
     */
    public VertexBase() {
        this.setEntityType(46);
        this.startWidth = (DoubleProperty) DxfValueFactory.create(40);
        this.endWidth = (DoubleProperty) DxfValueFactory.create(41);
        this.bulge = (DoubleProperty) DxfValueFactory.create(42);
        this.flags = (ShortProperty) DxfValueFactory.create(70);
        this.tangentDirection = (DoubleProperty) DxfValueFactory.create(50);
        this.vertexIndex1 = (ShortProperty) DxfValueFactory.create(71);
        this.vertexIndex2 = (ShortProperty) DxfValueFactory.create(72);
        this.vertexIndex3 = (ShortProperty) DxfValueFactory.create(73);
        this.vertexIndex4 = (ShortProperty) DxfValueFactory.create(74);
        this.vertexIdentifier = (IntProperty) DxfValueFactory.create(91);
        // Builds the location from 10, 20 and 30, the same numbers writeVertexFields uses as codes
        // for the X, Y and Z values.
        this.location = Vector3D.of(10, 20, 30);
    }

    @Override
    public final Vector3D getLocation() {
        return this.location;
    }

    @Override
    public final void setLocation(Vector3D value) {
        this.location = value;
    }

    /**
     * Bulge is the one value handed out as its property object rather than as a number.
     */
    @Override
    public final DoubleProperty getBulge() {
        return this.bulge;
    }

    @Override
    public final void setBulge(DoubleProperty value) {
        this.bulge = value;
    }

    /**
     * The primitive accessors unwrap the property's boxed value on read and box the argument on
     * write, so the property object is kept and only its value changes.
     */
    @Override
    public final double getTangentDirection() {
        return this.tangentDirection.getValue().doubleValue();
    }

    @Override
    public final void setTangentDirection(double value) {
        this.tangentDirection.setValue((Double) value);
    }

    @Override
    public final double getEndWidth() {
        return this.endWidth.getValue().doubleValue();
    }

    @Override
    public final void setEndWidth(double value) {
        this.endWidth.setValue((Double) value);
    }

    @Override
    public final short getFlags() {
        return this.flags.getValue().shortValue();
    }

    @Override
    public final void setFlags(short value) {
        this.flags.setValue(value);
    }

    @Override
    public final short getVertexIndex1() {
        return this.vertexIndex1.getValue().shortValue();
    }

    @Override
    public final void setVertexIndex1(short value) {
        this.vertexIndex1.setValue(value);
    }

    @Override
    public final short getVertexIndex2() {
        return this.vertexIndex2.getValue().shortValue();
    }

    @Override
    public final void setVertexIndex2(short value) {
        this.vertexIndex2.setValue(value);
    }

    @Override
    public final short getVertexIndex3() {
        return this.vertexIndex3.getValue().shortValue();
    }

    @Override
    public final void setVertexIndex3(short value) {
        this.vertexIndex3.setValue(value);
    }

    @Override
    public final short getVertexIndex4() {
        return this.vertexIndex4.getValue().shortValue();
    }

    @Override
    public final void setVertexIndex4(short value) {
        this.vertexIndex4.setValue(value);
    }

    @Override
    public final double getStartWidth() {
        return this.startWidth.getValue().doubleValue();
    }

    @Override
    public final void setStartWidth(double value) {
        this.startWidth.setValue((Double) value);
    }

    @Override
    public final int getVertexIdentifier() {
        return this.vertexIdentifier.getValue().intValue();
    }

    @Override
    public final void setVertexIdentifier(int value) {
        this.vertexIdentifier.setValue(value);
    }

    /**
     * Writes thirteen values in a fixed order: the three location coordinates, then codes 40, 41,
     * 42, 70, 50, 71 to 74 and 91, so 50 follows 70 rather than numeric order. Each call carries
     * this.indexes and the caller's subclass name, and the identifier is written even when zero.
     */
    public final void writeVertexFields(DwgObjectWriter writer, StreamContainer2 document, String definedSubclassName) {
        writer.writeIndexedDouble(this.indexes, document, 10, this.location.getX(), definedSubclassName);
        writer.writeIndexedDouble(this.indexes, document, 20, this.location.getY(), definedSubclassName);
        writer.writeIndexedDouble(this.indexes, document, 30, this.location.getZCoord(), definedSubclassName);
        writer.writeIndexedDouble(this.indexes, document, 40, this.getStartWidth(), definedSubclassName);
        writer.writeIndexedDouble(this.indexes, document, 41, this.getEndWidth(), definedSubclassName);
        // Bulge goes through writeIndexedProperty as the property object, where the other values
        // are written as primitives.
        writer.writeIndexedProperty(this.indexes, document, 42, this.bulge, definedSubclassName);
        writer.writeIndexedShort(this.indexes, document, 70, this.getFlags(), definedSubclassName);
        writer.writeIndexedDouble(this.indexes, document, 50, this.getTangentDirection(), definedSubclassName);
        writer.writeIndexedShort(this.indexes, document, 71, this.getVertexIndex1(), definedSubclassName);
        writer.writeIndexedShort(this.indexes, document, 72, this.getVertexIndex2(), definedSubclassName);
        writer.writeIndexedShort(this.indexes, document, 73, this.getVertexIndex3(), definedSubclassName);
        writer.writeIndexedShort(this.indexes, document, 74, this.getVertexIndex4(), definedSubclassName);
        writer.writeIndexedInt(this.indexes, document, 91, this.getVertexIdentifier(), definedSubclassName);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 document) {
        // Entity data comes before any marker, and subclasses call this before their own marker,
        // so a PolyFaceMeshVertex writes entity data, AcDbVertex, AcDbPolyFaceMeshVertex, its
        // fields and application data.
        this.writeEntity(writer, document);
        // face records are written without the generic vertex marker
        if (!TypeHelper.isOfType(this, FaceRecord.class)) {
            writer.writeSubclassMarker(document, "100", "AcDbVertex", 3);
        }

    }
}
