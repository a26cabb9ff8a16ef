/*
 * Vertex entity written under the AcDbFaceRecord subclass: the constructor tags the inherited
 * vertex properties with that name, copyFrom takes over another face record's property objects,
 * and writeSubclassData emits entity data, the subclass marker, the vertex fields and then
 * application data. Unlike its sibling VertexBase subclasses, its output has no AcDbVertex marker,
 * because VertexBase checks for this type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class FaceRecord extends VertexBase {
    /**
     * Runs after the VertexBase constructor has assigned the property fields, which the tagging
     * calls rely on; the location is tagged through resetAndWrite instead of setPropertySubclass.
     */
    public FaceRecord() {
        setEntityType(46);
        setPropertySubclass("AcDbFaceRecord", startWidth);
        setPropertySubclass("AcDbFaceRecord", endWidth);
        setPropertySubclass("AcDbFaceRecord", bulge);
        setPropertySubclass("AcDbFaceRecord", flags);
        setPropertySubclass("AcDbFaceRecord", tangentDirection);
        setPropertySubclass("AcDbFaceRecord", vertexIndex1);
        setPropertySubclass("AcDbFaceRecord", vertexIndex2);
        setPropertySubclass("AcDbFaceRecord", vertexIndex3);
        setPropertySubclass("AcDbFaceRecord", vertexIndex4);
        setPropertySubclass("AcDbFaceRecord", vertexIdentifier);
        getLocation().resetAndWrite("AcDbFaceRecord", this);
    }

    @Override
    public void copyFrom(CadDocumentBase src) {
        super.copyFrom(src);
        FaceRecord entity = TypeHelper.cast(src, FaceRecord.class);
        // Fields are assigned by reference, so afterwards both entities share the same property
        // and location objects, and a setter called on one changes what the other reads.
        if (entity != null) {
            this.location = entity.location;
            this.bulge = entity.bulge;
            this.tangentDirection = entity.tangentDirection;
            this.endWidth = entity.endWidth;
            this.flags = entity.flags;
            this.vertexIndex1 = entity.vertexIndex1;
            this.vertexIndex2 = entity.vertexIndex2;
            this.vertexIndex3 = entity.vertexIndex3;
            this.vertexIndex4 = entity.vertexIndex4;
            this.startWidth = entity.startWidth;
            this.vertexIdentifier = entity.vertexIdentifier;
        }
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 document) {
        super.writeSubclassData(writer, document);
        String definedSubclassName = "AcDbFaceRecord";
        writer.writeSubclassMarker(document, "100", definedSubclassName);
        this.writeVertexFields(writer, document, definedSubclassName);
        writer.writeAppData(document, this.getExtendedData());
    }
}
