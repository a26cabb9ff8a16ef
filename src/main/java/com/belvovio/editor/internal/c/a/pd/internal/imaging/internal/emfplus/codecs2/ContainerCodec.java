/*
 * Reads and writes a compound record with four parts in order: a packed pair, a 32-bit version, a
 * record handled by BitmapCodec, and a trailing brush part handled by BrushCodec. The reader gives
 * the brush part only the bytes left out of the caller's available count. The writer passes its
 * write context only to BrushCodec.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.VersionInfo;

public final class ContainerCodec {
    private ContainerCodec() {
    }

    public static VersionInfo readContainer(int available, BinaryReader2 reader) {
        VersionInfo obj = new VersionInfo();
        // The start offset is recorded so the bytes used by the fixed parts can be subtracted from
        // the available count.
        long start = reader.getStream().getPosition();

        obj.setParameters(PackedPairCodec.readPackedPair(reader));
        obj.setVersion(reader.readInt32());
        obj.setGroup(BitmapCodec.readBitmap(reader));
        // The remaining budget is available minus the bytes consumed so far. For example, 100
        // available with 40 already read passes 60 to the brush reader.
        obj.setMask(BrushCodec.read(available - (int) (reader.getStream().getPosition() - start), reader));

        return obj;
    }

    public static void writeContainer(VersionInfo obj, BinaryWriter writer, WriteContext ctx) {
        PackedPairCodec.writePackedPair(obj.getParameters(), writer);
        writer.writeInt32(obj.getVersion());

        BitmapCodec.writeBitmap(obj.getGroup(), writer);
        BrushCodec.write(obj.getMask(), writer, ctx);
    }
}
