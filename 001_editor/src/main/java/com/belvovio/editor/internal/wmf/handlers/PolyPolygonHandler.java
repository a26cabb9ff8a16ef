/*
 * Converts a WMF poly-polygon record between its binary form and a WmfPolyPolygon that holds one
 * point array per polygon. The layout is a polygon count, then one point count per polygon, then
 * every polygon's points back to back, so all counts come before any coordinates. readRecord fills
 * the polygon count, the per-polygon counts and a jagged Point array in that order. writeRecord
 * derives every count from the arrays themselves rather than from the stored count fields. Both
 * methods reject any object that is not a WmfPolyPolygon with an ArgumentException.
 */
package com.belvovio.editor.internal.wmf.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RecordReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements reading from/writing to stream {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyPolygon}
 */
public class PolyPolygonHandler extends WmfRecordHandler {

    /**
     * Implements reading from {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyPolygon}
     * @param abstractRecord Instance of {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyPolygon} to fill by binary data
     * @param binaryReader a stream reader
     * @param meta the WMF record
     */
    @Override
    public void readRecord(final WmfObject abstractRecord, final RecordReader binaryReader,
                           final WmfRecord meta) {
        // A wrong record type fails here, before any word is read from the stream.
        final WmfPolyPolygon wmfPolyPolygon = TypeHelper.tryCast(abstractRecord, WmfPolyPolygon.class);
        if (wmfPolyPolygon == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't read object ", ReferenceHelper.getType(abstractRecord).getName()}));
        }
        // The polygon count read first sizes both the per-polygon count array and the outer point
        // array, so it must be set before the next two lines read it back.
        wmfPolyPolygon.setNumberOfPolygons(binaryReader.readWord());
        wmfPolyPolygon.setAPointsPerPolygon(binaryReader.readInts((long) wmfPolyPolygon.getNumberOfPolygons()));
        // Only the outer array is allocated here, and each inner array comes from readPoints in
        // the loop; with zero polygons the loop does nothing and the result is an empty array.
        wmfPolyPolygon.setAPoints(new Point[wmfPolyPolygon.getNumberOfPolygons()][]);
        for (int i = 0; i < wmfPolyPolygon.getAPoints().length; i++) {
            // Polygon i takes exactly the ith count of points, in stream order; e.g. counts 3 and
            // 4 consume three points for the first polygon and then four for the second.
            wmfPolyPolygon.getAPoints()[i] = binaryReader.readPoints(wmfPolyPolygon.getAPointsPerPolygon()[i]);
        }
    }

    /**
     * Implements writing to stream from {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyPolygon}
     * @param abstractRecord Instance of {@link com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyPolygon} from which get data
     * @param binaryWriter a stream writer
     */
    @Override
    public void writeRecord(final WmfObject abstractRecord, final WmfWriter binaryWriter) {
        final WmfPolyPolygon wmfPolyPolygon = TypeHelper.tryCast(abstractRecord, WmfPolyPolygon.class);
        if (wmfPolyPolygon == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't write object ", ReferenceHelper.getType(abstractRecord).getName()}));
        }
        // A null point array is rejected before anything is written, so this failure leaves no
        // partial record in the writer.
        if (wmfPolyPolygon.getAPoints() != null) {
            // The count comes from the array length, not from the stored count field, so it always
            // agrees with the points written afterwards.
            binaryWriter.writeWord(wmfPolyPolygon.getAPoints().length);
            // Every per-polygon count is written before any point, because the reader needs all
            // counts before it reads coordinates; e.g. polygons of 3 and 4 points give the words
            // 2, 3, 4, then the seven points.
            for (int i = 0; i < wmfPolyPolygon.getAPoints().length; i++) {
                binaryWriter.writeWord(wmfPolyPolygon.getAPoints()[i].length);
            }
            // A second pass writes the coordinates polygon by polygon, in the same order as the
            // counts above.
            for (int i = 0; i < wmfPolyPolygon.getAPoints().length; i++) {
                binaryWriter.writePoints(wmfPolyPolygon.getAPoints()[i]);
            }
        } else {
            throw new ArgumentException("wmfPolyPolygon APoints can not be null");
        }
    }
}
