/*
 * Vertex subtype that registers each inherited vertex tag under the "AcDbPolygonMeshVertex"
 * subclass name, copies tags and location from another PolygonMeshVertex, and writes its subclass
 * data. The base writeSubclassData runs first and writes entity data plus the "AcDbVertex" marker,
 * because this type is not a FaceRecord. This class then appends its own marker, the vertex fields
 * in the base class's fixed order, and extended data.
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.vertices;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.cad.entities.DwgFieldVisitor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PolygonMeshVertex extends Vertex {
    public PolygonMeshVertex() {
        // Same value the Vertex constructor already set before this line runs.
        this.setSpace(46);
        this.addProperty("AcDbPolygonMeshVertex", this.startWidth);
        this.addProperty("AcDbPolygonMeshVertex", this.endWidth);
        this.addProperty("AcDbPolygonMeshVertex", this.bulge);
        this.addProperty("AcDbPolygonMeshVertex", this.flags);
        this.addProperty("AcDbPolygonMeshVertex", this.tangent);
        this.addProperty("AcDbPolygonMeshVertex", this.index1);
        this.addProperty("AcDbPolygonMeshVertex", this.index2);
        this.addProperty("AcDbPolygonMeshVertex", this.index3);
        this.addProperty("AcDbPolygonMeshVertex", this.index4);
        this.addProperty("AcDbPolygonMeshVertex", this.identifier);
        // Placed after the addProperty calls, passing this subclass name and this vertex to the
        // location vector.
        this.getLocation().writeHandles("AcDbPolygonMeshVertex", this);
    }

    @Override
    public void copyFrom(DwgFieldVisitor another) {
        super.copyFrom(another);
        // A source of any other type leaves v null, so only super.copyFrom applies.
        PolygonMeshVertex v = TypeHelper.tryCast(another, PolygonMeshVertex.class);
        if (v != null) {
            // Reference copies: afterwards both vertices hold the same tag objects and location.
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
        String subclass = "AcDbPolygonMeshVertex";
        writer.writeNamedString(stream, "100", subclass);
        this.writeVertexFields(writer, stream, subclass);
        writer.writeExtendedData(stream, this.getFactory());
    }
}
