/*
 * Builds a PolygonRecord from slot 0 in this order: a bounds rectangle, two 32-bit counts, an
 * array of longs sized by the first count, and a member array sized by the second. Each count is
 * checked against the bytes left in the record before its array is read. A failed check logs and
 * returns false, leaving slot 0 unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolygonRecord;

public class ClipRegionRecordReader {

    public static boolean readClipRegion(EmfRecord2[] record, SeekableStream stream) {
        long recordStart = stream.getPosition() - 8L;
        BinaryReader2 reader = new BinaryReader2(stream);

        PolygonRecord polygonRecord = new PolygonRecord((EmfRecord2) record[0]);
        long recordEnd = recordStart + polygonRecord.getSize();

        Rectangle2 bounds = (Rectangle2) new RectangleRecordReader().read(reader);
        polygonRecord.setBounds(bounds);
        polygonRecord.setStartOffset(reader.readUInt32());
        polygonRecord.setEndOffset(reader.readUInt32());
        // The check runs after both counts have been read, so the remaining length already
        // excludes the two count fields.
        if (!fitsInRecord(polygonRecord.getStartOffset(), recordEnd, stream)) {
            Debug2.write("Invalid count value for EmfPolyPolygon");
            return false;
        }
        polygonRecord.setPointCounts(PrimitiveArrayReader.readLongArray(polygonRecord.getStartOffset(), reader));
        // This second check runs after the long array has been consumed, so the end count is
        // measured against the smaller remainder.
        if (!fitsInRecord(polygonRecord.getEndOffset(), recordEnd, stream)) {
            Debug2.write("Invalid count value for EmfPolyPolygon");
            return false;
        }
        polygonRecord.setPoints(ArrayReader.readMemberArray(polygonRecord.getEndOffset(), reader));
        record[0] = polygonRecord;
        return true;
    }

    /**
     * Accepts a count from zero up to the bytes left before the record end. For example, with 40
     * bytes left, 40 passes and 41 fails.
     */
    private static boolean fitsInRecord(long count, long recordEnd, SeekableStream stream) {
        return count >= 0 && count <= recordEnd - stream.getPosition();
    }
}
