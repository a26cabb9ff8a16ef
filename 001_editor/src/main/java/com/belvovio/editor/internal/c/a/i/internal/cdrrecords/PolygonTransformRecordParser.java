/*
 * Reads the fields of a CdrPolygonTransform: an angle count, a next-point value, two radii as
 * doubles and a position. Four skipped bytes are placed before the count fields when the version
 * is below 1300, and after them otherwise.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPolygonTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PolygonTransformRecordParser extends CdrRecordReader {
    @Override
    protected void parseRecord(CdrReader cdrReader, CdrDocumentReader cdrDocumentReader, CdrObject result, int recordSize) {
        CdrPolygonTransform transform = TypeHelper.<CdrPolygonTransform>as(result, CdrPolygonTransform.class);
        if (transform == null) {
            return;
        }

        Stream stream = cdrReader.getStream();

        if (cdrDocumentReader.getVersion() < 1300) {
            stream.seek(4, 1);
        }

        int numAngles = cdrReader.readInt32();
        int nextPoint = cdrReader.readInt32();

        // A next-point value of 1 or less is replaced by the following int; otherwise those four
        // bytes are skipped. Both branches consume the same eight bytes, so the radii always start
        // at the same offset.
        if (nextPoint <= 1) {
            nextPoint = cdrReader.readInt32();
        }
        else {
            stream.seek(4, 1);
        }

        if (cdrDocumentReader.getVersion() >= 1300) {
            stream.seek(4, 1);
        }

        // The radii are raw doubles, while the position uses the reader's coordinate size.
        double xRadius = cdrReader.readDouble();
        double yRadius = cdrReader.readDouble();
        double positionX = cdrReader.readCoordinate(cdrDocumentReader.getRecordSize());
        double positionY = cdrReader.readCoordinate(cdrDocumentReader.getRecordSize());

        transform.setNumAngles(numAngles);
        transform.setNextPoint(nextPoint);
        transform.setXRadius(xRadius);
        transform.setYRadius(yRadius);
        transform.setPosition(new PointD(positionX, positionY));
    }
}
