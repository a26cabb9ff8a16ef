/*
 * Writes a 3D polyline vertex as the common Vertex data, then the "AcDb3dPolylineVertex" marker,
 * the shared vertex fields and the extended data, in that order.
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.vertices;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class PolylineVertex3d extends Vertex implements IPolylineVertex3d {
    @Override
    public void writeEntity(DwgObjectWriter writer, StreamContainer streamContainer) {
        // The base call writes the common entity data and the "AcDbVertex" marker, which must come
        // before this subclass marker.
        super.writeEntity(writer, streamContainer);
        writer.writeNamedString(streamContainer, "100", "AcDb3dPolylineVertex");

        ((Vertex) this).writeVertexFields(writer, streamContainer);
        // Extended data goes last, after every vertex field.
        writer.writeExtendedData(streamContainer, getExtendedData());
    }
}
