/*
 * Vertex subtype that registers each inherited vertex tag under the "AcDb3dPolylineVertex"
 * subclass name, copies tags and location from another PolylineVertex3d, and writes its subclass
 * data. Output order is entity data and the "AcDbVertex" marker from the base class, then the
 * "AcDb3dPolylineVertex" marker, the vertex fields and extended data. The subclass name differs
 * from the class name, and the same string must be used in the constructor and in
 * writeSubclassData.
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.vertices;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.cad.entities.DwgFieldVisitor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PolylineVertex3d extends Vertex {
    public PolylineVertex3d() {
        this.setSpace(46);
        this.addProperty("AcDb3dPolylineVertex", this.startWidth);
        this.addProperty("AcDb3dPolylineVertex", this.endWidth);
        this.addProperty("AcDb3dPolylineVertex", this.bulge);
        this.addProperty("AcDb3dPolylineVertex", this.flags);
        this.addProperty("AcDb3dPolylineVertex", this.tangent);
        this.addProperty("AcDb3dPolylineVertex", this.index1);
        this.addProperty("AcDb3dPolylineVertex", this.index2);
        this.addProperty("AcDb3dPolylineVertex", this.index3);
        this.addProperty("AcDb3dPolylineVertex", this.index4);
        this.addProperty("AcDb3dPolylineVertex", this.identifier);
        // Runs once all ten tags are registered, with the same subclass name.
        this.getLocation().writeHandles("AcDb3dPolylineVertex", this);
    }

    @Override
    public void copyFrom(DwgFieldVisitor another) {
        super.copyFrom(another);
        // When another is some other type, v is null and only the superclass copy happens.
        PolylineVertex3d v = TypeHelper.tryCast(another, PolylineVertex3d.class);
        if (v != null) {
            // Shares rather than duplicates: both vertices then point at the same tags and
            // location.
            this.location = v.location;
            this.bulge = v.bulge;
            this.tangent = v.tangent;
            this.endWidth = v.endWidth;
            this.flags = v.flags;
            this.index1 = v.index1;
            this.index2 = v.index2;
            this.index3 = v.index3;
            this.index4 = v.index4;
            this.startWidth = v.startWidth;
            this.identifier = v.identifier;
        }

    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream) {
        super.writeSubclassData(writer, stream);
        String subclass = "AcDb3dPolylineVertex";
        writer.writeNamedString(stream, "100", subclass);
        this.writeVertexFields(writer, stream, subclass);
        writer.writeExtendedData(stream, this.getFactory());
    }
}
