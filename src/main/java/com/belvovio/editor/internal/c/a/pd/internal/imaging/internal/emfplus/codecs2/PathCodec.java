/*
 * Reads and writes a path record: a packed pair, a point count, a 16-bit flags word, a reserved
 * word, the points, and then one type byte per point. The flags pick the point encoding: bit 0x800
 * for the compressed codec, else bit 0x4000 for the 32-bit codec, else the plain codec. Bit 0x1000
 * picks how the per-point bytes are wrapped. When useNibble is set, both directions pad to a
 * 4-byte boundary measured on the absolute stream position. The writer follows the reader's order
 * so a written path reads back the same way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.pdf.model.ContentStream;
import com.belvovio.editor.internal.pdf.model.NibblePair;
import com.belvovio.editor.internal.pdf.model.PackedRecord;
import com.belvovio.editor.internal.pdf.model.StatusFlags;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.ComponentFlags;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PathCodec {
    private PathCodec() {
    }

    /**
     * objId is used as a byte limit. If the points would need more than that, the method returns
     * early with only the header fields set.
     */
    public static ContentStream readPath(BinaryReader2 reader, boolean useNibble, int objId) {
        ContentStream result = new ContentStream();
        result.setParameters(PackedPairCodec.readPackedPair(reader));
        int count = reader.readInt32();
        short flags = reader.readInt16();
        result.setFlags(flags);
        // The reserved word is skipped so the point data starts after the 12 fixed bytes counted
        // in the size checks below.
        reader.readInt16(); // reserved

        // A negative count stops reading right after the header, leaving segments and items unset.
        if (count < 0) {
            return result;
        }

        // Any bit outside 0x1a (bits 2, 8 and 16) only logs a warning. Parsing still goes on with
        // the same flags.
        if ((flags & ~0x1a) > 0) {
            Diagnostics.warn(StringUtils.join(new String[]{"Damage EmfPlusPath flags = ", EnumBase.getName(ComponentFlags.class, flags)}));
        }

        PointF2[] points;
        // Bit 0x800 wins over 0x4000 when both are set. Each limit check uses long arithmetic so a
        // large count cannot overflow. For example, count 50 with compressed points needs 12 + 100
        // = 112 bytes, so an objId of 100 returns early.
        if ((flags & 0x800) > 0) {
            if (12L + (2L * count) > objId) {
                return result;
            }

            points = CompressedPointCodec.readCompressedPoints(count, reader);
        } else {
            if ((flags & 0x4000) > 0) {
                // The 32-bit codec is charged 4 bytes per point. For example, 10 points need 52
                // bytes.
                if (12L + (4L * count) > objId) {
                    return result;
                }

                points = PointCodec32.readPoints32(count, reader);
            } else {
                // The plain codec is charged 8 bytes per point, so 10 points need 92 bytes.
                if (12L + (8L * count) > objId) {
                    return result;
                }

                points = PointCodec.readPoints(count, reader);
            }
        }

        result.setSegments(points);

        PackedRecord[] values;
        // Either way, exactly one byte per point is read. Masking with 0xff gives values from 0 to
        // 255 instead of negative bytes.
        if ((flags & 0x1000) > 0) {
            values = new StatusFlags[count];
            for (int i = 0; i < values.length; i++) {
                StatusFlags status = new StatusFlags();
                status.setFlags(reader.readByte() & 0xff);
                values[i] = status;
            }
        } else {
            values = new NibblePair[count];
            for (int i = 0; i < values.length; i++) {
                NibblePair nibble = new NibblePair();
                nibble.setValue(reader.readByte() & 0xff);
                values[i] = nibble;
            }
        }

        // Skip to the next 4-byte boundary
        if (useNibble) {
            // Alignment uses the absolute stream offset, not the offset inside the record. For
            // example, position 103 gives diff 3 and a 1-byte skip to 104.
            int diff = (int) (reader.getStream().getPosition() % 4);
            if (diff > 0) {
                reader.getStream().seek(4L - diff, 1);
            }
        }

        result.setItems(values);
        return result;
    }

    /**
     * The count written is the segment array length, so items must hold the same number of entries
     * for the reader's one-byte-per-point loop to line up.
     */
    public static void writePath(ContentStream annotation, BinaryWriter writer, boolean useNibble) {
        PackedPairCodec.writePackedPair(annotation.getParameters(), writer);
        writer.writeInt32(annotation.getSegments().length);
        writer.writeInt16(annotation.getFlags());
        writer.writeInt16((short) 0);

        short flags = annotation.getFlags();
        if ((flags & ~0x1a) > 0) {
            Diagnostics.warn(StringUtils.join(new String[]{"Damage EmfPlusPath flags = ", EnumBase.getName(ComponentFlags.class, flags)}));
        }

        // Same precedence as the reader: bit 0x800 is checked before 0x4000.
        if ((flags & 0x800) > 0) {
            CompressedPointCodec.writeCompressedPoints(annotation.getSegments(), writer);
        } else if ((flags & 0x4000) > 0) {
            PointCodec32.writePoints32(annotation.getSegments(), writer);
        } else {
            PointCodec.writePoints(annotation.getSegments(), writer);
        }

        if ((flags & 0x1000) > 0) {
            // The cast expects the items to be StatusFlags whenever bit 0x1000 is set, matching
            // what the reader builds. Each value is narrowed to one byte.
            StatusFlags[] values = TypeHelper.cast(annotation.getItems(), StatusFlags[].class);
            for (StatusFlags value : values) {
                writer.writeByte((byte) value.getFlags());
            }
        } else {
            NibblePair[] values = TypeHelper.cast(annotation.getItems(), NibblePair[].class);
            for (NibblePair value : values) {
                writer.writeByte((byte) value.getValue());
            }
        }

        // Pad to the next 4-byte boundary
        if (useNibble) {
            // Zero bytes are written up to the next multiple of 4. For example, position 105 gives
            // diff 1 and 3 padding bytes.
            int diff = (int) (writer.getStream().getPosition() % 4);
            if (diff > 0) {
                writer.writeBytes(new byte[4 - diff]);
            }
        }
    }
}
