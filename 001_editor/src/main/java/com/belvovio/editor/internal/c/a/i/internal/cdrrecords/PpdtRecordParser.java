/*
 * Reads point lists with per-point knot values into a CdrPpdt. Version 2400 records go to
 * parseSpecialRecord, which builds a segment or an elbow from a start point, an end point and a
 * radius. Other versions check the point count against the record size to choose between four-byte
 * knots and a one-byte-knot layout that is flagged closed.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPpdt;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrDocumentReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrreader.CdrReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PpdtRecordParser extends CdrRecordReader {
    @Override
    protected void parseRecord(CdrReader cdrReader, CdrDocumentReader cdrDocumentReader, CdrObject result, int recordSize) {
        CdrPpdt ppdt = TypeHelper.<CdrPpdt>as(result, CdrPpdt.class);
        if (ppdt == null) {
            return;
        }

        if (cdrDocumentReader.getVersion() == 2400) {
            parseSpecialRecord(cdrReader, cdrDocumentReader, ppdt, recordSize);
            return;
        }

        boolean isClosed = false;
        short length = cdrReader.readInt16();
        int byteSize = cdrDocumentReader.getRecordSize();
        // A point takes two coordinates and a 4-byte knot: 8 bytes with coordinate size 16, else
        // 12. A valid record is count*pointSize+6 bytes, so 3 points of 12 bytes need 42.
        short pointSize = (short) (2 * ((byteSize == 16) ? 2 : 4) + 4);

        if (length * pointSize + 6 != recordSize) {
            // The only other size accepted is 49, which switches to two skipped bytes and
            // single-byte knots; any other mismatch leaves the object unset.
            if (recordSize != 49) {
                return;
            }
            else {
                isClosed = true;
            }
        }

        Stream stream = cdrReader.getStream();

        if (isClosed) {
            // unknown two bytes
            stream.seek(2, 1);

            // One-byte knots shrink each point by three bytes, to 5 or 9.
            pointSize -= 3;
        }
        else {
            // unknown bytes
            stream.seek(4, 1);
        }

        // Negative or oversized counts are replaced by what the block can still hold.
        if (length < 0 || length > cdrReader.getRemainingBlockBytes() / pointSize) {
            length = (short) (cdrReader.getRemainingBlockBytes() / pointSize);
        }

        PointD[] points = new PointD[length];
        int[] knotVector = new int[length];

        for (int i = 0; i < length; i++) {
            points[i] = new PointD(cdrReader.readCoordinate(byteSize), cdrReader.readCoordinate(byteSize));
        }

        for (int i = 0; i < length; i++) {
            if (isClosed) {
                knotVector[i] = cdrReader.readByte() & 0xFF;
            }
            else {
                knotVector[i] = cdrReader.readInt32();
            }
        }

        ppdt.setKnotVector(knotVector);
        ppdt.setPoints(points);
        ppdt.setClosed(isClosed);
    }

    /**
     * Reads a type id, skips four bytes, reads start and end points, then jumps forward to a
     * radius. Type 0 gives a straight two-point segment, type 1 an elbow, and any other id leaves
     * the CdrPpdt untouched.
     */
    private static void parseSpecialRecord(CdrReader cdrReader, CdrDocumentReader cdrDocumentReader, CdrPpdt ppdt, int recordSize) {
        int typeId = cdrReader.readInt32();

        Stream stream = cdrReader.getStream();
        stream.seek(4, 1);

        int byteSize = cdrDocumentReader.getRecordSize();
        PointD start = new PointD(cdrReader.readCoordinate(byteSize), cdrReader.readCoordinate(byteSize));
        PointD end = new PointD(cdrReader.readCoordinate(byteSize), cdrReader.readCoordinate(byteSize));

        stream.seek(recordSize - 28L, 1);

        double radius = cdrReader.readCoordinate(byteSize);

        if (typeId == 0) {
            ppdt.setKnotVector(new int[]{0, 0});
            ppdt.setPoints(new PointD[]{ start, end });
            ppdt.setClosed(false);
        }

        if (typeId == 1) {
            if (radius != 0) {
                ppdt.setKnotVector(new int[]{ 2, 2, 2, 0, 2, 2, 2 });

                // The offsets pull the corner points a radius back toward the start. From (0,0) to
                // (10,10) with radius 2, dx is 2 and dy is -2, giving (0,0), (0,8), (0,8), (0,10),
                // (2,10), (2,10), (10,10).
                double dx = start.getX() > end.getX() ? -radius : radius;
                double dy = start.getY() > end.getY() ? radius : -radius;

                ppdt.setPoints(new PointD[]{
                        start,
                        new PointD(start.getX(), end.getY() + dy),
                        new PointD(start.getX(), end.getY() + dy),
                        new PointD(start.getX(), end.getY()),
                        new PointD(start.getX() + dx, end.getY()),
                        new PointD(start.getX() + dx, end.getY()),
                        end
                });

            }
            else {
                // With radius 0 the elbow is a sharp corner at the start's x and the end's y.
                ppdt.setKnotVector(new int[]{ 1, 1, 1 });
                ppdt.setPoints(new PointD[]{ start, new PointD(start.getX(), end.getY()), end });
            }

            ppdt.setClosed(false);
        }
    }
}
