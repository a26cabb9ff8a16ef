/*
 * Serializes a binary path record in a fixed order: the shared packed tag, a 64-bit count, the
 * flags and checksum as ints, the point payload, one byte per entry, and finally any padding
 * bytes. The flags go out before the data they describe because their bits choose both how the
 * points are encoded and which record type each entry byte is taken from.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization4;

import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.layout.model.BinaryRecord;
import com.belvovio.editor.internal.layout.model.FlagsRecord;
import com.belvovio.editor.internal.layout.model.NibblePairRecord;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.PointF2;

public class PathWriter {

    public static void writePath(BinaryRecord source, BinaryWriter writer) {
        PathInfoWriter.writeTag(source.getTag(), writer);

        writer.writeLong(source.getCount());
        writer.writeInt((int) source.getFlags());
        writer.writeInt((int) source.getChecksum());

        // The flag bits select how the points and the entry bytes are encoded.
        if ((source.getFlags() & 2048) > 0) {
            // Bit 2048 is tested first, so when 2048 and 16384 are both set the points are written
            // as 32-bit ints, 8 bytes per point.
            writeSegmentPoints(source.getPayload(), writer);
        } else if ((source.getFlags() & 16384) > 0) {
            // Coordinates are narrowed to short, so values outside -32768..32767 wrap, e.g. 40000
            // is written as -25536.
            writeShortPoints(source.getPayload(), writer);
        } else {
            // With neither bit set the payload must hold float points, each written as two 4-byte
            // floats.
            writeFloatPoints(source.getPayload(), writer);
        }
        // Bit 4096 means every entry is a FlagsRecord; otherwise every entry is a
        // NibblePairRecord. In both cases the byte cast keeps only the low 8 bits.
        if ((source.getFlags() & 4096) > 0) {
            for (int index = 0; index < source.getEntries().length; index++) {
                writer.writeByte((byte) ((FlagsRecord) source.getEntries()[index]).getFlags());
            }
        } else {
            for (int index = 0; index < source.getEntries().length; index++) {
                writer.writeByte((byte) ((NibblePairRecord) source.getEntries()[index]).getPacked());
            }
        }

        // Padding is optional: a null or empty array adds nothing after the entry bytes.
        if (source.getPadding() != null && source.getPadding().length > 0) {
            writer.writeBytes(source.getPadding());
        }
    }

    private static void writeSegmentPoints(Array2 points, BinaryWriter writer) {
        int length = points.getLength();
        for (int index = 0; index < length; index++) {
            Point2 point = (Point2) points.getItem(index);
            writer.writeInt32(point.getXCoord());
            writer.writeInt32(point.getYCoord());
        }
    }

    private static void writeShortPoints(Array2 points, BinaryWriter writer) {
        int length = points.getLength();
        for (int index = 0; index < length; index++) {
            Point2 point = (Point2) points.getItem(index);
            writer.writeShort((short) point.getXCoord());
            writer.writeShort((short) point.getYCoord());
        }
    }

    private static void writeFloatPoints(Array2 points, BinaryWriter writer) {
        int length = points.getLength();
        for (int index = 0; index < length; index++) {
            PointF2 point = (PointF2) points.getItem(index);
            writer.writeFloat(point.getXValue());
            writer.writeFloat(point.getYValue());
        }
    }
}
