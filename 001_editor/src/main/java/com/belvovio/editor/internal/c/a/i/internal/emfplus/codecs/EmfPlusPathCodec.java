/*
 * Reads and writes an EMF+ path record: a header with version, point count and flags, then the
 * point coordinates in one of three encodings chosen by the flag bits, then one type byte per
 * point, optionally padded to a four-byte boundary. readPath checks the header and coordinate
 * bytes against recordSize before reading them, and returns a partly filled record when they would
 * not fit. writePath uses the same flag bits to choose its encoders, so the stored flags must
 * match the points and types arrays.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts.EmfPlusPathPointFlags;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBasePointType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPathPointType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPathPointTypeRle;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * EmfPlusPath objects serialization logic
 */
public final class EmfPlusPathCodec {

    private EmfPlusPathCodec() {
    }

    /**
     * is4ByteAllign makes the reader skip padding after the type bytes, and recordSize bounds the
     * header plus coordinate bytes. On a negative count or a size overrun the record comes back
     * with version and flags set but no points or types.
     */
    public static EmfPlusPath readPath(BinaryReader2 reader, boolean is4ByteAllign, int recordSize) {
        EmfPlusPath record = new EmfPlusPath();
        record.setVersion(GraphicsVersionCodec.read(reader));
        int pointCount = reader.readInt32();
        short flags = reader.readInt16();
        record.setPathPointFlags(flags);
        // Unused 16-bit field following the flags
        reader.readInt16();

        // Starts at 12 for the header fields read above, and each branch adds the bytes its
        // encoding needs. For example, 10 int16 points give 12 + 10*4 = 52, so a recordSize of 48
        // stops there. The long arithmetic keeps a large pointCount from overflowing int, and the
        // type bytes are not counted.
        long size = 12;
        if (pointCount < 0) {
            return record;
        }

        // Only logs a trace; reading continues whatever the flags hold.
        if ((flags & (short) ~0x0001A) > 0) {
            Trace.writeInternal(StringHelper.concat(new String[]{"Damage EmfPlusPath flags = ",
                    com.belvovio.editor.internal.c.a.i.system.Enum.getName(EmfPlusPathPointFlags.class, flags)}));
        }

        PointF[] points;
        // 0x800: delta-encoded points, 0x4000: int16 points, otherwise float points
        if ((flags & 0x800) > 0) {
            // Delta points take at least one byte per coordinate, so two bytes per point is a
            // lower bound on their size.
            size += (long) pointCount * 2;
            if (size > recordSize) {
                return record;
            }

            points = PointFDeltaCodec.readDeltaPointFArray(pointCount, reader);
        } else if ((flags & 0x4000) > 0) {
            size += (long) pointCount * 4;
            if (size > recordSize) {
                return record;
            }

            points = PointFInt16Codec.readInt16PointFArray(pointCount, reader);
        } else {
            size += (long) pointCount * 8;
            if (size > recordSize) {
                return record;
            }
            points = PointFCodec.readPointFArray(pointCount, reader);
        }

        record.setPathPoints(points);

        EmfPlusBasePointType[] types;
        // 0x1000: run-length encoded point types
        if ((flags & 0x1000) > 0) {

            // Both branches read one byte per point; only the wrapper class differs, and writePath
            // casts the array back to the class chosen by the same 0x1000 bit.
            types = new EmfPlusPathPointTypeRle[pointCount];
            for (int i = 0; i < types.length; i++) {
                EmfPlusPathPointTypeRle pointType = new EmfPlusPathPointTypeRle();
                pointType.setData(reader.readByte() & 0xFF);
                types[i] = pointType;
            }
        } else {
            types = new EmfPlusPathPointType[pointCount];
            for (int i = 0; i < types.length; i++) {
                EmfPlusPathPointType pointType = new EmfPlusPathPointType();
                pointType.setData(reader.readByte() & 0xFF);
                types[i] = pointType;
            }
        }

        if (is4ByteAllign) {
            // For example, position 53 gives diff 1, so 3 bytes are skipped to reach 56; a
            // position already on a multiple of 4 skips nothing.
            int diff = (int) (reader.getStream().getPosition() % 4L);
            if (diff > 0) {
                reader.getStream().seek(4L - diff, 1);
            }
        }

        record.setPathPointTypes(types);
        return record;
    }

    /**
     * Writes nothing at all, not even the header, when there are no points. Otherwise the count
     * comes from the points array length, so it always agrees with the coordinates written.
     */
    public static void writePath(EmfPlusPath record, BinaryWriter writer, boolean is4ByteAllign) {
        if (record.getPathPoints() == null) {
            return;
        }

        GraphicsVersionCodec.write(record.getVersion(), writer);
        writer.writeInt32(record.getPathPoints().length);
        writer.writeInt16(record.getPathPointFlags());
        // Unused 16-bit field following the flags
        writer.writeInt16((short) 0x0000);

        short flags = record.getPathPointFlags();
        // Diagnostic only, as in readPath; the flags are still written and used.
        if ((flags & (short) ~0x0001A) > 0) {
            Trace.writeInternal(StringHelper.concat(new String[]{"Damage EmfPlusPath flags = ",
                    com.belvovio.editor.internal.c.a.i.system.Enum.getName(EmfPlusPathPointFlags.class, flags)}));
        }

        if ((flags & 0x800) > 0) {
            PointFDeltaCodec.writeDeltaPointFArray(record.getPathPoints(), writer);
        } else if ((flags & 0x4000) > 0) {
            PointFInt16Codec.writeInt16PointFArray(record.getPathPoints(), writer);
        } else {
            PointFCodec.writePointFArray(record.getPathPoints(), writer);
        }

        if ((flags & 0x1000) > 0) {
            // TypeHelper.cast turns the stored base-typed array into the concrete array type that
            // the flag selects.
            EmfPlusPathPointTypeRle[] types = TypeHelper.cast(record.getPathPointTypes(), EmfPlusPathPointTypeRle[].class);
            for (EmfPlusPathPointTypeRle pathPointTypeRle : types) {
                writer.writeByte((byte) pathPointTypeRle.getData());
            }
        } else {
            EmfPlusPathPointType[] types = TypeHelper.cast(record.getPathPointTypes(), EmfPlusPathPointType[].class);
            for (EmfPlusPathPointType pathPointType : types) {
                writer.writeByte((byte) pathPointType.getData());
            }
        }

        if (is4ByteAllign) {
            int diff = (int) (writer.getStream().getPosition() % 4L);
            if (diff > 0) {
                // Pads with 4 - diff zero bytes, for example 3 bytes at position 53, mirroring the
                // skip in readPath so the stream ends on the same boundary.
                writer.writeBytes(new byte[4 - diff]);
            }
        }
    }
}
