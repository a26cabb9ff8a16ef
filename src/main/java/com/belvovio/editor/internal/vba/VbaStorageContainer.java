/*
 * Holds one version byte followed by a sequence of ModuleRecord chunks. readFrom requires version
 * 1 and reads chunks until the stream is used up, always reading at least one. writeTo emits the
 * version byte 0x01 and then each chunk in list order.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class VbaStorageContainer extends VbaRecord {
    private byte version;

    /**
     * getRecords returns this list itself, so callers such as compress add chunks to it directly.
     */
    private final List<ModuleRecord> records = new List<ModuleRecord>();

    @Override
    void readFrom(BinaryReader2 reader) {
        version = reader.readByte();
        readRecords(reader);
    }

    @Override
    void writeTo(BinaryWriter writer) {
        writer.writeByte((byte) 0x01);
        writeRecords(writer);
    }

    private void readRecords(BinaryReader2 reader) {
        // Any version other than 1 is rejected before any chunk is read.
        if ((version & 0xFF) != 0x01)
            throw new InvalidOperationException();

        ModuleRecord record;
        // A do-while loop, so the first chunk is read unconditionally, even when no bytes remain.
        do {
            record = new ModuleRecord();
            record.readFrom(reader);

            records.addItem(record);
        } while (hasMoreRecords(reader, record));
    }

    private boolean hasMoreRecords(BinaryReader2 reader, ModuleRecord record) {
        // Reading continues while the stream position is before the end of the stream.
        return ((record.getHeader().getLow12() & 0xFFFFFFFFL) == 0x00000FFF &&
                reader.getStream().getPosition() != reader.getStream().getLength())
                || (reader.getStream().getPosition() < reader.getStream().getLength());
    }

    private void writeRecords(BinaryWriter writer) {
        Iterator<ModuleRecord> iterator = records.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeTo(writer);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    public final void setVersion(byte value) {
        version = value;
    }

    public final List<ModuleRecord> getRecords() {
        return records;
    }
}
