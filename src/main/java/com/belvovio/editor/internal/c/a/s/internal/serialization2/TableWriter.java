/*
 * Writes a Chunk: its packed attribute code, its count as unsigned 32-bit, flags and kind as
 * unsigned 16-bit, then the payload points, one byte per entry, and any padding. Flag bits pick
 * the encodings: 0x800 and 0x4000 choose how points are written, and 0x1000 chooses which type the
 * entries are read as.
 */
package com.belvovio.editor.internal.c.a.s.internal.serialization2;

import com.belvovio.editor.internal.c.a.s.internal.imaging3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.PointF2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Chunk;
import com.belvovio.editor.internal.c.a.s.internal.layout3.NibblePair;
import com.belvovio.editor.internal.c.a.s.internal.layout3.SolidPaint;
import com.belvovio.editor.internal.dotnet.System.Array2;

public class TableWriter {

    public static void writeTable(Chunk table, BinaryWriter bw) {
        ContainerWriter.writeCode(table.getAttributes(), bw);

        bw.writeUInt32((long) table.getCount());
        bw.writeUInt16((int) table.getFlags());
        bw.writeUInt16((int) table.getKind());

        // get the right method for this collection
        if ((table.getFlags() & 0x800) > 0) {
            // 0x800 wins when both point flags are set; each point goes out as two 32-bit ints, 8
            // bytes.
            writeNames(table.getPayload(), bw);
        } else if ((table.getFlags() & 0x4000) > 0) {
            // Each coordinate is cut to 16 bits, 4 bytes per point, so x = 70000 is written as
            // 70000 - 65536 = 4464.
            writeShortPairs(table.getPayload(), bw);
        } else {
            // With neither point flag set, the payload must hold PointF2 values, written as two
            // 32-bit floats, 8 bytes per point.
            writeLinks(table.getPayload(), bw);
        }

        // Each entry adds exactly one byte, taken from SolidPaint.getColor when 0x1000 is set and
        // from NibblePair.getValue otherwise. The byte cast keeps only the low 8 bits, so 300 is
        // written as 44, and an entry of the other type fails the cast.
        if ((table.getFlags() & 0x1000) > 0) {
            for (int i = 0; i < table.getEntries().length; i++) {
                bw.writeByte((byte) ((SolidPaint) table.getEntries()[i]).getColor());
            }
        } else {
            for (int i = 0; i < table.getEntries().length; i++) {
                bw.writeByte((byte) ((NibblePair) table.getEntries()[i]).getValue());
            }
        }

        // A null or empty padding array writes nothing.
        if (table.getPadding() != null && table.getPadding().length > 0) {
            bw.writeBytes(table.getPadding());
        }
    }

    private static void writeNames(Array2 fonts, BinaryWriter bw) {
        for (int i = 0; i < fonts.getLength(); i++) {
            Point2 point = (Point2) fonts.getValue(i);
            bw.writeInt(point.getX());
            bw.writeInt(point.getY());
        }

    }

    private static void writeShortPairs(Array2 fonts, BinaryWriter bw) {
        for (int i = 0; i < fonts.getLength(); i++) {
            Point2 point = (Point2) fonts.getValue(i);
            bw.writeShort((short) point.getX());
            bw.writeShort((short) point.getY());
        }

    }

    private static void writeLinks(Array2 fonts, BinaryWriter bw) {
        for (int i = 0; i < fonts.getLength(); i++) {
            PointF2 point = (PointF2) fonts.getValue(i);
            bw.writeSingle(point.getX());
            bw.writeSingle(point.getY());
        }

    }
}
