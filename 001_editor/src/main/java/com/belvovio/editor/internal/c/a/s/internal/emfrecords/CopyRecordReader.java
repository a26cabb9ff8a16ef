/*
 * Builds an IndexedArrayRecord from slot 0 in this order: a rectangle stored as the pen, two
 * 32-bit counts X and Y, a long array of X entries, and a property array of Y entries. Before each
 * array is read, its count is checked against the bytes left in the record. A failure logs and
 * returns false with slot 0 unchanged.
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
import com.belvovio.editor.internal.metafile.records9.IndexedArrayRecord;

public class CopyRecordReader {

    public static boolean readCopy(EmfRecord2[] records, SeekableStream stream) {
        // This is the record start, assuming the stream is positioned just after the 8-byte
        // header.
        long recordStart = stream.getPosition() - 8L;
        BinaryReader2 reader = new BinaryReader2(stream);

        IndexedArrayRecord indexedArrayRecord = new IndexedArrayRecord((EmfRecord2) records[0]);
        long recordEnd = recordStart + indexedArrayRecord.getSize();

        Rectangle2 bounds = (Rectangle2) new RectangleRecordReader().read(reader);
        indexedArrayRecord.setPen(bounds);
        indexedArrayRecord.setX(reader.readUInt32());
        indexedArrayRecord.setY(reader.readUInt32());
        if (!fitsInRecord(indexedArrayRecord.getX(), recordEnd, stream)) {
            Debug2.write("Invalid count value for EmfPolyPolygon");
            return false;
        }
        indexedArrayRecord.setValues(PrimitiveArrayReader.readLongArray(indexedArrayRecord.getX(), reader));
        // Y is checked only after the X array has been consumed, so it is compared with what
        // remains after that array.
        if (!fitsInRecord(indexedArrayRecord.getY(), recordEnd, stream)) {
            Debug2.write("Invalid count value for EmfPolyPolygon");
            return false;
        }
        indexedArrayRecord.setItems(ArrayReader.readPropertyArray(indexedArrayRecord.getY(), reader));

        records[0] = indexedArrayRecord;
        return true;
    }

    /**
     * True for counts from zero up to the bytes left; for example, with 12 bytes left, 12 passes
     * and 13 fails.
     */
    private static boolean fitsInRecord(long count, long recordEnd, SeekableStream stream) {
        return count >= 0 && count <= recordEnd - stream.getPosition();
    }
}
