/*
 * Vertex entity for the AcDb3dPolylineVertex subclass built on the property-backed VertexBase, in
 * contrast to Vertex3dPolylineEntity, which writes the same marker from the field-backed
 * VertexData. The constructor tags the inherited properties and location, copyFrom shares another
 * instance's property objects, and writeSubclassData writes its section after the superclass
 * section.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class Vertex3dPolyline extends VertexBase {
    public Vertex3dPolyline() {
        setEntityType(46);
        setPropertySubclass("AcDb3dPolylineVertex", startWidth);
        setPropertySubclass("AcDb3dPolylineVertex", endWidth);
        setPropertySubclass("AcDb3dPolylineVertex", bulge);
        setPropertySubclass("AcDb3dPolylineVertex", flags);
        setPropertySubclass("AcDb3dPolylineVertex", tangentDirection);
        setPropertySubclass("AcDb3dPolylineVertex", vertexIndex1);
        setPropertySubclass("AcDb3dPolylineVertex", vertexIndex2);
        setPropertySubclass("AcDb3dPolylineVertex", vertexIndex3);
        setPropertySubclass("AcDb3dPolylineVertex", vertexIndex4);
        setPropertySubclass("AcDb3dPolylineVertex", vertexIdentifier);
        // Tags the location last, after the ten property objects, all of which VertexBase assigned
        // before this constructor body runs.
        this.getLocation().resetAndWrite("AcDb3dPolylineVertex", this);
    }

    @Override
    public void copyFrom(CadDocumentBase src) {
        super.copyFrom(src);
        Vertex3dPolyline entity = TypeHelper.cast(src, Vertex3dPolyline.class);
        // On a null cast result nothing beyond super.copyFrom happens; otherwise the eleven fields
        // point at the source's objects, so the subclass tags they carry are the source's.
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
        // Calling super first keeps the entity data and the AcDbVertex marker ahead of this
        // subclass marker.
        super.writeSubclassData(writer, document);
        String definedSubclassName = "AcDb3dPolylineVertex";
        writer.writeSubclassMarker(document, "100", definedSubclassName);
        this.writeVertexFields(writer, document, definedSubclassName);
        writer.writeAppData(document, this.getExtendedData());
    }
}
