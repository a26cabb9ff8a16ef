/*
 * Vertex entity that writes under the AcDbPolyFaceMeshVertex subclass name. Its constructor tags
 * the ten inherited vertex properties and the location with that name, copyFrom adopts the
 * property objects of another PolyFaceMeshVertex, and writeSubclassData appends its own section
 * after the one VertexBase writes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class PolyFaceMeshVertex extends VertexBase {
    public PolyFaceMeshVertex() {
        // Sets the same entity type 46 that the VertexBase constructor has already set, so the
        // value is unchanged.
        setEntityType(46);
        setPropertySubclass("AcDbPolyFaceMeshVertex", startWidth);
        setPropertySubclass("AcDbPolyFaceMeshVertex", endWidth);
        setPropertySubclass("AcDbPolyFaceMeshVertex", bulge);
        setPropertySubclass("AcDbPolyFaceMeshVertex", flags);
        setPropertySubclass("AcDbPolyFaceMeshVertex", tangentDirection);
        setPropertySubclass("AcDbPolyFaceMeshVertex", vertexIndex1);
        setPropertySubclass("AcDbPolyFaceMeshVertex", vertexIndex2);
        setPropertySubclass("AcDbPolyFaceMeshVertex", vertexIndex3);
        setPropertySubclass("AcDbPolyFaceMeshVertex", vertexIndex4);
        setPropertySubclass("AcDbPolyFaceMeshVertex", vertexIdentifier);
        getLocation().resetAndWrite("AcDbPolyFaceMeshVertex", this);
    }

    @Override
    public void copyFrom(CadDocumentBase src) {
        super.copyFrom(src);
        PolyFaceMeshVertex entity = TypeHelper.cast(src, PolyFaceMeshVertex.class);
        // When the cast yields null, only the state copied by super.copyFrom changes; otherwise
        // the source's objects are shared by reference, not duplicated.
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
        // Output order is entity data and the AcDbVertex marker from the superclass, then the
        // AcDbPolyFaceMeshVertex marker under code 100, the fields in writeVertexFields order, and
        // application data last.
        super.writeSubclassData(writer, document);
        String definedSubclassName = "AcDbPolyFaceMeshVertex";
        writer.writeSubclassMarker(document, "100", definedSubclassName);
        this.writeVertexFields(writer, document, definedSubclassName);
        writer.writeAppData(document, this.getExtendedData());
    }
}
