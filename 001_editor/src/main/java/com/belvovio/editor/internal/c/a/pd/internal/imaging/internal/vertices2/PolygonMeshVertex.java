/*
 * Vertex entity that writes under the AcDbPolygonMeshVertex subclass name, following the same
 * pattern as its sibling vertex classes: the constructor tags the inherited vertex properties and
 * the location with the subclass name, and writeSubclassData adds a marker, the vertex fields and
 * application data after the base entity section.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class PolygonMeshVertex extends VertexBase {
    /**
     * The VertexBase constructor has already assigned every property field, which these tagging
     * calls rely on.
     */
    public PolygonMeshVertex() {
        setEntityType(46);
        setPropertySubclass("AcDbPolygonMeshVertex", startWidth);
        setPropertySubclass("AcDbPolygonMeshVertex", endWidth);
        setPropertySubclass("AcDbPolygonMeshVertex", bulge);
        setPropertySubclass("AcDbPolygonMeshVertex", flags);
        setPropertySubclass("AcDbPolygonMeshVertex", tangentDirection);
        setPropertySubclass("AcDbPolygonMeshVertex", vertexIndex1);
        setPropertySubclass("AcDbPolygonMeshVertex", vertexIndex2);
        setPropertySubclass("AcDbPolygonMeshVertex", vertexIndex3);
        setPropertySubclass("AcDbPolygonMeshVertex", vertexIndex4);
        setPropertySubclass("AcDbPolygonMeshVertex", vertexIdentifier);
        getLocation().resetAndWrite("AcDbPolygonMeshVertex", this);
    }

    @Override
    public void copyFrom(CadDocumentBase src) {
        super.copyFrom(src);
        PolyFaceMeshVertex entity = TypeHelper.cast(src, PolyFaceMeshVertex.class);
        // When the cast yields null, the fields stay as super.copyFrom left them; otherwise the
        // property objects are shared by reference with the source.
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
        String definedSubclassName = "AcDbPolygonMeshVertex";
        // Uses the three-argument marker call, unlike Vertex2d and the AcDbVertex marker in
        // VertexBase, which both pass an extra 3.
        writer.writeSubclassMarker(document, "100", definedSubclassName);
        this.writeVertexFields(writer, document, definedSubclassName);
        writer.writeAppData(document, this.getExtendedData());
    }
}
