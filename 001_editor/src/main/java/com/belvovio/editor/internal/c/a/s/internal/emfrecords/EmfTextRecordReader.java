/*
 * Reads a bounding rectangle, a byte count and then that many bytes into a BitmapRecord. It
 * returns false, leaving records[0] unchanged, when the count is larger than the bytes left in the
 * record.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.BitmapRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;

public class EmfTextRecordReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        // The record start is 8 bytes before the current position, which is just past the type and
        // size prefix.
        long recordStart = stream.getPosition() - 8;
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        BitmapRecord bitmapRecord = new BitmapRecord(records[0]);

        RectangleRecordReader rectangleRecordReader = new RectangleRecordReader();
        bitmapRecord.setBounds((Rectangle2)(rectangleRecordReader.readRectangle(binaryReader)));
        // The byte count is stored through setHandle and read back to size the payload.
        bitmapRecord.setHandle(binaryReader.readUInt32());

        long dataLength = bitmapRecord.getHandle() & 0xffffffffL;
        // For example, a record at 0 with size 40 has its position at 28 after the prefix, the
        // rectangle and the count, leaving 12 bytes, so a count of 20 fails.
        long remaining = recordStart + (records[0].getSize() & 0xffffffffL) - stream.getPosition();
        if (dataLength > remaining)
        {
            Debug2.write("Invalid data length for EmfTextRecord");
            return false;
        }

        bitmapRecord.setBits(binaryReader.readBytes((int)bitmapRecord.getHandle()));
        records[0] = bitmapRecord;

        return true;
    }
}
