/*
 * Parses a metafile record that holds an object index and optional rectangle data, then stores the
 * result in the playback context under that index. Only read fills both fields, and processRecord
 * just hands them on, so read must run first.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords2;

import java.io.IOException;

public final class ObjectRecord extends com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord {
    int objectIndex;
    com.belvovio.editor.internal.metafile.records7.RegionShape payload;

    @Override
    public void read(byte[] data, int offset, int limit)
            throws com.belvovio.editor.internal.c.a.s.internal.errors.RenderException, IOException {
        int run = offset;
        // Skips the record's leading four bytes. With offset 100, the index is read at 104 and any
        // rectangle data starts at 108.
        run += 4;
        this.objectIndex = com.belvovio.editor.internal.codec3.ByteUtils.readInt(data, run);
        run += 4;

        // When no bytes remain before limit, the payload is null, and processRecord stores that
        // null under the index.
        if (run < limit) {
            this.payload = new com.belvovio.editor.internal.metafile.records7.RegionShape();
            run = run + this.payload.readRectangles(data, run);
        } else {
            this.payload = null;
        }
    }

    @Override
    public int getRecordType() {
        return 0x4b;
    }

    @Override
    protected void processRecord(com.belvovio.editor.internal.graphics3.EmfRecordContext context, com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile graphics, int unsafe)
            throws com.belvovio.editor.internal.c.a.s.internal.errors.RenderException {
        context.setObject(this.objectIndex, this.payload);
    }
}
