/*
 * Static helpers that write arrays of color and geometry values to a BinaryWriter, one element at
 * a time in array order, plus one helper that packs a graphics version into a single int. None of
 * them writes a count or length, so a reader needs the element count from elsewhere, and an empty
 * array writes nothing. The point helpers write x then y for each element and differ only in
 * width: shorts, ints or singles. The color and rectangle helpers create one element writer per
 * call and reuse it for every element.
 */
package com.belvovio.editor.internal.records;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.GraphicsVersion;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ArcWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.RectWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.RectangleWriter;

public class RecordArrayWriter {

    public static void writeRecords(ArgbColor2[] records, BinaryWriter stream) {
        RectangleWriter recordWriter = new RectangleWriter();
        for (int i = 0; i < records.length; i++) {
            recordWriter.write(records[i], stream);
        }
    }

    // Metafile signature in the upper bits, graphics version in the lower 12 bits.
    public static void writeBitCode(GraphicsVersion version, BinaryWriter stream) {
        // For example, signature 5 and version 3 give (5 << 12) | 3 = 0x5003. A version of 0x1000
        // or more would overlap the signature bits, and signature bits shifted past bit 31 are
        // lost.
        stream.writeInt((version.getMetafileSignature() << 12) | version.getGraphicsVersion());
    }

    public static void writePairs(ShortPoint[] record, BinaryWriter stream) {
        for (int i = 0; i < record.length; i++) {
            stream.writeShort(record[i].getX());
            stream.writeShort(record[i].getY());
        }
    }

    /**
     * Writes x before y as ints, the same order that writePairs uses.
     */
    public static void writeReversedPairs(Point2[] record, BinaryWriter stream) {
        for (int i = 0; i < record.length; i++) {
            stream.writeInt(record[i].getX());
            stream.writeInt(record[i].getY());
        }

    }

    public static void writeItems(PointRecord[] record, BinaryWriter stream) {
        for (int i = 0; i < record.length; i++) {
            stream.writeSingle(record[i].getX());
            stream.writeSingle(record[i].getY());
        }
    }

    public static void writeGroups(ShortRectangle[] record, BinaryWriter stream) {
        RectWriter recordWriter = new RectWriter();
        for (int i = 0; i < record.length; i++) {
            recordWriter.write(record[i], stream);
        }
    }

    public static void writeEntries(FloatRectangle[] record, BinaryWriter stream) {
        ArcWriter rw = new ArcWriter();
        for (int i = 0; i < record.length; i++) {
            rw.write(record[i], stream);
        }
    }
}
