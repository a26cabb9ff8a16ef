/*
 * Reads and writes the end-of-file record: an optional ARGB palette located by a count and an
 * offset inside the record, then a trailing size field aligned to 4 bytes. Reading checks that the
 * palette fits inside the record before seeking to it. Writing emits zero for both palette fields,
 * followed by the trailing size.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfEof;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.LogPaletteSerializer;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ByteArrayCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EmfEofCodec extends EmfRecordHandler {
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        // start of the record, before its 8-byte type and size header
        long recordStart = reader.getBaseStream().getPosition() - 8L;
        EmfEof eof = new EmfEof(records[0]);
        int entryCount = reader.readInt32();
        int entryOffset = reader.readInt32();
        // A count of zero or less skips the palette entirely and leaves the entries unset.
        if (entryCount > 0) {
            // Each entry takes 4 bytes, so the count may be at most the bytes from entryOffset to
            // the end of the record divided by 4. For a 20-byte record with offset 16, only 1
            // entry fits. The long arithmetic keeps the subtraction from overflowing int.
            if (entryOffset < 0 || entryCount > (eof.getSize() - (long) entryOffset) / 4L) {
                throw new IllegalArgumentException("Palette entries exceed the EMF record size.");
            }

            // Offsets count from the record start, so the seek target is recordStart plus
            // entryOffset.
            reader.getBaseStream().seek(recordStart + entryOffset, 0);
            eof.setPaletteArgb32Entries(LogPaletteSerializer.readArgb32Entries(reader, entryCount));
        }

        // After the palette, the position may not fall on a 4-byte boundary, so the reader is
        // aligned before the trailing size is read.
        ByteArrayCodec.alignReader(reader, 4);
        eof.setSizeLast(reader.readInt32());
        records[0] = eof;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfEof eof = TypeHelper.cast(record, EmfEof.class);
        if (eof.getPaletteArgb32Entries() != null) {
            throw new NotImplementedException();
        }

        // Palette entry count and offset are both written as zero, so no palette follows and the
        // trailing size comes right after them.
        writer.writeInt32(0);
        writer.writeInt32(0);
        writer.writeInt32(eof.getSizeLast());
    }
}
