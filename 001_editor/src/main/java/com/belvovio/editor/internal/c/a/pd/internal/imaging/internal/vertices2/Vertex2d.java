/*
 * Vertex entity that writes under the AcDb2dVertex subclass name. It tags the inherited vertex
 * properties and location with that name at construction, copies another Vertex2d's property
 * objects by reference in copyFrom, and in writeSubclassData places its own marker, fields and
 * application data after the entity section and AcDbVertex marker written by VertexBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadDocumentBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class Vertex2d extends VertexBase {
    public Vertex2d() {
        setEntityType(46);
        setPropertySubclass("AcDb2dVertex", startWidth);
        setPropertySubclass("AcDb2dVertex", endWidth);
        setPropertySubclass("AcDb2dVertex", bulge);
        setPropertySubclass("AcDb2dVertex", flags);
        setPropertySubclass("AcDb2dVertex", tangentDirection);
        setPropertySubclass("AcDb2dVertex", vertexIndex1);
        setPropertySubclass("AcDb2dVertex", vertexIndex2);
        setPropertySubclass("AcDb2dVertex", vertexIndex3);
        setPropertySubclass("AcDb2dVertex", vertexIndex4);
        setPropertySubclass("AcDb2dVertex", vertexIdentifier);
        // Reads the location field directly where the sibling classes call getLocation; both reach
        // the same object, since that getter returns this field.
        location.resetAndWrite("AcDb2dVertex", this);
    }

    @Override
    public void copyFrom(CadDocumentBase src) {
        super.copyFrom(src);
        Vertex2d entity = TypeHelper.cast(src, Vertex2d.class);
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
        String definedSubclassName = "AcDb2dVertex";
        // Passes the extra argument 3 to writeSubclassMarker, matching the AcDbVertex marker call
        // in VertexBase, while the other vertex subclasses use the three-argument form.
        writer.writeSubclassMarker(document, "100", definedSubclassName, 3);
        this.writeVertexFields(writer, document, definedSubclassName);
        writer.writeAppData(document, this.getExtendedData());
    }
}
