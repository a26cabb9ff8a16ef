/*
 * Reads one path record: packed attributes, a point count checked against the bytes left, two
 * int16 fields, then count points in a format chosen by the flags, count one-byte type entries and
 * padding to a four-byte boundary. The flags decide every later layout, so they are read before
 * any point.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing7.ImageFlags;
import com.belvovio.editor.internal.layout.model.BinaryRecord;
import com.belvovio.editor.internal.layout.model.FlagsRecord;
import com.belvovio.editor.internal.layout.model.NibblePairRecord;
import com.belvovio.editor.internal.layout.model.PackedIndexRecord;
import com.belvovio.editor.internal.layout.model.Target2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ParseException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;

public class PathReader {

    public static BinaryRecord read(BinaryReader2 reader) {

        final BinaryRecord ptrec = new BinaryRecord();

        final PackedIndexRecord packedIndexRecord = new PackedIndexRecord();
        packedIndexRecord.visit(reader.readInt32());
        ptrec.setAttributes(packedIndexRecord);

        final int count = reader.readInt32();
        // every path point carries at least one type byte in the stream
        final long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        // A negative count, or one above the remaining byte count, throws ParseException2 before
        // any array is sized by it; with 10 bytes left, at most 10 points are allowed.
        if (count < 0 || count > remaining) {
            throw new ParseException2("Invalid EmfPlusPath point count");
        }
        ptrec.setCount(count);

        final short flags = reader.readInt16();
        ptrec.setFlags(flags);
        ptrec.setChecksum(reader.readInt16());

        // Masking off 0x1a keeps the other flag bits; a positive result only writes a trace
        // message, and reading goes on unchanged.
        final int r = (flags & ~0x1a);
        if (r > 0) {
            Trace.writeInternal(StringHelper.concat(new String[]{"Damage EmfPlusPath flags = ",
                    Enum.getName(ImageFlags.class, flags)}));
        }

        final Array2 path;
        // 0x800 wins over 0x4000 when both are set; with neither set, RectArrayReader.readSizes
        // reads the points.
        if ((flags & 0x800) > 0) {
            path = ArrayHelper2.boxing((Object) PointArrayReader.readPoints(ptrec.getCount(), reader));
        } else if ((flags & 0x4000) > 0) {
            path = ArrayHelper2.boxing((Object) PointFReader.readPointFArray(ptrec.getCount(), reader));
        } else {
            path = ArrayHelper2.boxing((Object) RectArrayReader.readSizes(ptrec.getCount(), reader));
        }
        ptrec.setPayload(path);

        Target2[] entries;
        // With 0x1000 set, each type byte is kept signed as a level; otherwise it is masked with
        // 0xFF, so the packed value lies in 0 to 255.
        if ((flags & 0x1000) > 0) {
            entries = new FlagsRecord[ptrec.getCount()];

            for (int i = 0; i < entries.length; i++) {
                final FlagsRecord point = new FlagsRecord();
                point.setLevel(reader.readByte());
                entries[i] = point;
            }
        } else {
            entries = new NibblePairRecord[ptrec.getCount()];

            for (int i = 0; i < entries.length; i++) {
                final NibblePairRecord point = new NibblePairRecord();
                point.setPacked(reader.readByte() & 0xFF);
                entries[i] = point;
            }
        }
        ptrec.setEntries(entries);

        // pad to a 4-byte boundary
        int alignEx = (4 - (int) reader.getBaseStream().getPosition()) & 3;
        // The padding bytes are kept on the record; position 13 gives (4 - 13) & 3 = 3, ending on
        // 16.
        if (alignEx > 0) {
            ptrec.setPadding(reader.readBytes(alignEx));
        }

        return ptrec;
    }
}
