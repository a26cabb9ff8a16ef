/*
 * Reads or writes up to two optional blocks chosen by bits of a flags value from the caller. Bit
 * 0x01 selects a compressed block and bit 0x02 a compressed stream, always in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.CompositeRecord;

public final class FlaggedBlockCodec {

    private FlaggedBlockCodec() {
    }

    public static CompositeRecord readFlagged(int flags, BinaryReader2 reader) {
        CompositeRecord record = new CompositeRecord();
        // Other bits are ignored; flags 3 reads both blocks, 2 only the stream, and a block not
        // read is never set.
        if ((flags & 0x01) > 0) {
            record.setPrimary(CompressedBlockCodec.readCompressed(reader));
        }
        if ((flags & 0x02) > 0) {
            record.setSecondary(CompressedStreamCodec.readCompressedStream(reader));
        }

        return record;
    }

    public static void writeFlagged(CompositeRecord fill, int flags, BinaryWriter writer) {
        // Nothing in the output marks which blocks are present, so the flags must match those used
        // on read.
        if ((flags & 0x01) > 0) {
            CompressedBlockCodec.writeCompressed(fill.getPrimary(), writer);
        }
        if ((flags & 0x02) > 0) {
            CompressedStreamCodec.writeCompressedStream(fill.getSecondary(), writer);
        }
    }
}
