/*
 * Writes a field-backed vertex as an AcDb3dPolylineVertex: VertexData.writeSpecific emits the
 * entity section and AcDbVertex marker, then this adds its own marker, the writeFields values and
 * application data, in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class Vertex3dPolylineEntity extends VertexData implements Vertex3dPolylineProperties {

    @Override
    public void writeSpecific(DwgObjectWriter writer, StreamContainer2 document) {
        super.writeSpecific(writer, document);
        writer.writeSubclassMarker(document, "100", "AcDb3dPolylineVertex");
        this.writeFields(writer, document);
        writer.writeAppData(document, this.getExtendedData());
    }
}
