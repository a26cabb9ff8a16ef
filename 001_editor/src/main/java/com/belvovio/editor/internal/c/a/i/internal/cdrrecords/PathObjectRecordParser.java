/*
 * Reads a path's points and one type byte per point into a CdrPathObject, capping the point count
 * at what the rest of the block can hold.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPathObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PathObjectRecordParser extends CdrRecordReader {
    @Override
    protected void parseRecord(CdrReader cdrReader, CdrDocumentReader cdrDocumentReader, CdrObject result, int recordSize) {
        CdrPathObject pathObject = TypeHelper.<CdrPathObject>as(result, CdrPathObject.class);
        if (pathObject == null) {
            return;
        }
        Stream stream = cdrReader.getStream();

        // skip unknown bytes
        stream.seek(4, 1);

        // The count is the sum of two 16-bit values read in sequence.
        short length = (short)(cdrReader.readInt16() + cdrReader.readInt16());
        // Each point takes two coordinates plus a type byte: 2*2+1 = 5 bytes when the coordinate
        // size is 16, else 2*4+1 = 9.
        short pointSize = (short)(2 * ((cdrDocumentReader.getRecordSize() == 16) ? 2 : 4) + 1);

        long remainingBytes = cdrReader.getRemainingBlockBytes();

        // The 16 bytes skipped below come out of the remaining space first. With 61 bytes left and
        // 9-byte points, at most (61-16)/9 = 5 points are read, and fewer than 16 bytes left means
        // no points at all.
        if (remainingBytes < 16) {
            length = 0;
        }
        else if ((length > (remainingBytes - 16) / pointSize)) {
            length = (short)((remainingBytes - 16) / pointSize);
        }

        // skip unknown bytes
        stream.seek(16, 1);

        PointD[] points = new PointD[length];
        byte[] pointTypes = new byte[length];

        for (int i = 0; i < length; i++) {
            points[i] = new PointD(cdrReader.readCoordinate(cdrDocumentReader.getRecordSize()),
                    cdrReader.readCoordinate(cdrDocumentReader.getRecordSize()));
        }

        for (int i = 0; i < length; i++) {
            pointTypes[i] = cdrReader.readByte();
        }

        pathObject.setPointTypes(pointTypes);
        pathObject.setPoints(points);
    }
}
