/*
 * Stores a vertex's geometry and attributes as plain fields and writes them to a DWG stream.
 * writeEntity emits the common entity data and the "AcDbVertex" marker. Subclasses such as
 * PolylineVertex3d then call writeVertexFields. It appends location, widths, bulge, flags, tangent
 * and the four indices in a fixed order, then the identifier only when it is non-zero. Location
 * starts as a new Vector3 and bulge as a tag made for code 42, so both are non-null until a setter
 * replaces them.
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.vertices;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.cad.entities.DrawableEntity;
import com.belvovio.editor.internal.cad.entities.Vector3;

public class Vertex extends DrawableEntity implements IVertex {
    /**
     * Starts as a new Vector3 so writeVertexFields can read X, Y and Z before any setter runs.
     */
    private Vector3 location = new Vector3();
    private double tangent;
    private double endWidth;
    private short flags;
    private short index1;
    private short index2;
    private short index3;
    private short index4;
    private double startWidth;
    private int identifier;

    /**
     * Bulge is the only field held as a tag; the other numeric fields are plain values that start
     * at zero.
     */
    private DoubleTag bulge = (DoubleTag) TagFactory.create(42);

    @Override
    public final Vector3 getLocation() {
        return location;
    }

    @Override
    public final void setLocation(Vector3 value) {
        location = value;
    }

    @Override
    public final double getTangent() {
        return tangent;
    }

    @Override
    public final void setTangent(double value) {
        tangent = value;
    }

    @Override
    public final double getEndWidth() {
        return endWidth;
    }

    @Override
    public final void setEndWidth(double value) {
        endWidth = value;
    }


    @Override
    public final short getFlags7() {
        return flags;
    }

    @Override
    public final void setFlags(short value) {
        flags = value;
    }

    @Override
    public final short getIndex1() {
        return index1;
    }

    @Override
    public final void setIndex1(short value) {
        index1 = value;
    }

    @Override
    public final short getIndex2() {
        return index2;
    }

    @Override
    public final void setIndex2(short value) {
        index2 = value;
    }

    @Override
    public final short getIndex3() {
        return index3;
    }

    @Override
    public final void setIndex3(short value) {
        index3 = value;
    }

    @Override
    public final short getIndex4() {
        return index4;
    }

    @Override
    public final void setIndex4(short value) {
        index4 = value;
    }

    @Override
    public final double getStartWidth() {
        return startWidth;
    }

    @Override
    public final void setStartWidth(double value) {
        startWidth = value;
    }

    @Override
    public final int getIdentifier() {
        return identifier;
    }

    @Override
    public final void setIdentifier(int value) {
        identifier = value;
    }

    @Override
    public final DoubleTag getBulge() {
        return bulge;
    }

    @Override
    public final void setBulge(DoubleTag value) {
        bulge = value;
    }

    @Override
    public int getTypeCode() {
        // The same type code is returned for every vertex, PolylineVertex3d included, since it
        // does not override this.
        return 46;
    }

    public final void writeVertexFields(DwgObjectWriter writer, StreamContainer streamContainer) {
        // The write order is fixed: location X, Y, Z, then widths, bulge, flags, tangent and the
        // four indices. Moving a line changes the stream layout.
        writer.writeDouble(streamContainer, 10, this.location.getX());
        writer.writeDouble(streamContainer, 20, this.location.getY());
        writer.writeDouble(streamContainer, 30, this.location.getZ());

        writer.writeDouble(streamContainer, 40, startWidth);
        writer.writeDouble(streamContainer, 41, endWidth);
        // Reads the bulge through its getter, so whatever tag setBulge last stored is the one
        // written.
        writer.writeDouble(streamContainer, 42, this.getBulge().getValue());

        // Flags and indices go out as shorts, and widths, bulge and tangent as doubles.
        writer.writeShort(streamContainer, 70, flags);
        writer.writeDouble(streamContainer, 50, tangent);

        writer.writeShort(streamContainer, 71, index1);
        writer.writeShort(streamContainer, 72, index2);
        writer.writeShort(streamContainer, 73, index3);
        writer.writeShort(streamContainer, 74, index4);

        // the identifier is only written when it has been set
        if (identifier != 0) {
            // For example, with identifier 0 the output ends after index4; with 5 a trailing int
            // under code 91 follows.
            writer.writeInt(streamContainer, 91, identifier);
        }
    }

    @Override
    public void writeEntity(DwgObjectWriter writer, StreamContainer streamContainer) {
        // Writes only the common data and the vertex marker. The vertex fields are left to
        // subclasses, which call writeVertexFields after this.
        writeCommon(writer, streamContainer);
        writer.writeNamedString(streamContainer, "100", "AcDbVertex", 3);
    }
}
