/*
 * Reads a polygon's point count, then all coordinate pairs, then one type byte per point, into a
 * CdrPolygon.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PolygonRecordParser extends CdrRecordReader {
    @Override
    protected void parseRecord(CdrReader cdrReader, CdrDocumentReader cdrDocumentReader, CdrObject result, int recordSize) {
        CdrPolygon polygon = TypeHelper.<CdrPolygon>as(result, CdrPolygon.class);
        if (polygon == null) {
            return;
        }

        short length = cdrReader.readInt16();
        // Five bytes per point when the coordinate size is 16 (two 2-byte coordinates and a type
        // byte), nine otherwise.
        short pointSize = (short) (2 * ((cdrDocumentReader.getRecordSize() == 16) ? 2 : 4) + 1);

        // sanity check
        if (length > cdrReader.getRemainingBlockBytes() / pointSize) {
            // The cap is taken before the two skipped bytes, so it uses the space remaining at the
            // count. With 47 bytes left and 9-byte points, a count of 20 becomes 5.
            length = (short)(cdrReader.getRemainingBlockBytes() / pointSize);
        }

        // skip 2 bytes
        cdrReader.getStream().seek(2, 1);

        PointD[] points = new PointD[length];
        byte[] pointTypes = new byte[length];

        // Coordinates come as one run followed by a run of type bytes, so the two loops must stay
        // in this order.
        for (int i = 0; i < length; i++) {
            points[i] = new PointD(cdrReader.readCoordinate(cdrDocumentReader.getRecordSize()),
                    cdrReader.readCoordinate(cdrDocumentReader.getRecordSize()));
        }

        for (int i = 0; i < length; i++) {
            pointTypes[i] = cdrReader.readByte();
        }

        polygon.setPoints(points);
        polygon.setPointTypes(pointTypes);
    }
}
