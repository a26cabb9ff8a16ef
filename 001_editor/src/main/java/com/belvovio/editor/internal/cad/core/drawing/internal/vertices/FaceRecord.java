/*
 * Vertex subtype that registers each inherited vertex tag under the "AcDbFaceRecord" subclass
 * name, copies those tags from another FaceRecord, and writes its subclass data. Writing goes
 * through Vertex.writeSubclassData, which leaves out the generic "AcDbVertex" marker for this
 * type. The output is therefore entity data, the "AcDbFaceRecord" marker, the vertex fields, then
 * extended data.
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.vertices;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.cad.entities.DwgFieldVisitor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FaceRecord extends Vertex {
    public FaceRecord() {
        this.setSpace(46);
        this.addProperty("AcDbFaceRecord", this.startWidth);
        this.addProperty("AcDbFaceRecord", this.endWidth);
        this.addProperty("AcDbFaceRecord", this.bulge);
        this.addProperty("AcDbFaceRecord", this.flags);
        this.addProperty("AcDbFaceRecord", this.tangent);
        this.addProperty("AcDbFaceRecord", this.index1);
        this.addProperty("AcDbFaceRecord", this.index2);
        this.addProperty("AcDbFaceRecord", this.index3);
        this.addProperty("AcDbFaceRecord", this.index4);
        this.addProperty("AcDbFaceRecord", this.identifier);
        // Runs after every tag is registered and passes the same subclass name, with this record,
        // to the location vector.
        this.getLocation().writeHandles("AcDbFaceRecord", this);
    }

    @Override
    public void copyFrom(DwgFieldVisitor another) {
        super.copyFrom(another);
        // When another is not a FaceRecord, v is null and only the superclass copy takes effect.
        FaceRecord v = TypeHelper.tryCast(another, FaceRecord.class);
        if (v != null) {
            // Assigns references, so both records then share the same tag objects and location
            // vector.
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
        String subclass = "AcDbFaceRecord";
        // Uses the form without the extra 3 argument that Vertex2d passes, and no "AcDbVertex"
        // marker precedes it.
        writer.writeNamedString(stream, "100", subclass);
        this.writeVertexFields(writer, stream, subclass);
        writer.writeExtendedData(stream, this.getFactory());
    }
}
