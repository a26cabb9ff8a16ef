/*
 * Vertex entity that keeps its values in plain Java fields instead of property objects, bulge
 * being the exception, and reports object code 46 directly. writeSpecific writes the entity
 * section and the AcDbVertex marker; a subclass such as Vertex3dPolylineEntity then adds its own
 * marker and calls writeFields, which writes each value with its group code and leaves out the
 * identifier when it is zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Entity2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class VertexData extends Entity2 implements VertexProperties {
    /**
     * The numeric fields start at zero, so a vertex nobody has set writes zero under codes 40, 41,
     * 70, 50 and 71 to 74 and omits code 91.
     */
    private Vector3D location = new Vector3D();
    private double tangentDirection;
    private double endWidth;
    private short flags;
    private short vertexIndex1;
    private short vertexIndex2;
    private short vertexIndex3;
    private short vertexIndex4;
    private double startWidth;
    private int vertexIdentifier;
    /**
     * Bulge alone is a DoubleProperty from the factory under code 42, so writeFields must unwrap
     * its value, and setBulge replaces the whole object.
     */
    private DoubleProperty bulge = (DoubleProperty) DxfValueFactory.create(42);

    @Override
    public final Vector3D getLocation() {
        return this.location;
    }

    @Override
    public final void setLocation(Vector3D value) {
        this.location = value;
    }

    @Override
    public final double getTangentDirection() {
        return this.tangentDirection;
    }

    @Override
    public final void setTangentDirection(double value) {
        this.tangentDirection = value;
    }

    @Override
    public final double getEndWidth() {
        return this.endWidth;
    }

    @Override
    public final void setEndWidth(double value) {
        this.endWidth = value;
    }

    @Override
    public final short getFlags() {
        return this.flags;
    }

    @Override
    public final void setFlags(short value) {
        this.flags = value;
    }

    @Override
    public final short getVertexIndex1() {
        return this.vertexIndex1;
    }

    @Override
    public final void setVertexIndex1(short value) {
        this.vertexIndex1 = value;
    }

    @Override
    public final short getVertexIndex2() {
        return this.vertexIndex2;
    }

    @Override
    public final void setVertexIndex2(short value) {
        this.vertexIndex2 = value;
    }

    @Override
    public final short getVertexIndex3() {
        return this.vertexIndex3;
    }

    @Override
    public final void setVertexIndex3(short value) {
        this.vertexIndex3 = value;
    }

    @Override
    public final short getVertexIndex4() {
        return this.vertexIndex4;
    }

    @Override
    public final void setVertexIndex4(short value) {
        this.vertexIndex4 = value;
    }

    @Override
    public final double getStartWidth() {
        return this.startWidth;
    }

    @Override
    public final void setStartWidth(double value) {
        this.startWidth = value;
    }

    @Override
    public final int getVertexIdentifier() {
        return this.vertexIdentifier;
    }

    @Override
    public final void setVertexIdentifier(int value) {
        this.vertexIdentifier = value;
    }

    @Override
    public final DoubleProperty getBulge() {
        return this.bulge;
    }

    @Override
    public final void setBulge(DoubleProperty value) {
        this.bulge = value;
    }

    /**
     * Returns the constant 46, the same number VertexBase passes to setEntityType.
     */
    @Override
    public int getObjectCode() {
        return 46;
    }

    /**
     * Writes without indexes or a subclass name, unlike VertexBase.writeVertexFields, but in the
     * same order: location X, Y, Z under 10, 20, 30, then 40, 41, 42, 70, 50 and 71 to 74.
     */
    public final void writeFields(DwgObjectWriter writer, StreamContainer2 document) {
        writer.writeDoubleCode(document, 10, this.location.getX());
        writer.writeDoubleCode(document, 20, this.location.getY());
        writer.writeDoubleCode(document, 30, this.location.getZCoord());
        writer.writeDoubleCode(document, 40, this.startWidth);
        writer.writeDoubleCode(document, 41, this.endWidth);
        writer.writeDoubleCode(document, 42, this.bulge.getValue().doubleValue());
        writer.writeShortCode(document, 70, this.flags);
        writer.writeDoubleCode(document, 50, this.tangentDirection);
        writer.writeShortCode(document, 71, this.vertexIndex1);
        writer.writeShortCode(document, 72, this.vertexIndex2);
        writer.writeShortCode(document, 73, this.vertexIndex3);
        writer.writeShortCode(document, 74, this.vertexIndex4);
        // the vertex identifier is only written when it is set
        if (this.vertexIdentifier != 0) {
            writer.writeIntCode(document, 91, this.vertexIdentifier);
        }

    }

    @Override
    public void writeSpecific(DwgObjectWriter writer, StreamContainer2 document) {
        // The entity section must come before the marker; subclasses call this first so that their
        // own marker follows AcDbVertex.
        this.writeEntity(writer, document);
        writer.writeSubclassMarker(document, "100", "AcDbVertex", 3);
    }
}
