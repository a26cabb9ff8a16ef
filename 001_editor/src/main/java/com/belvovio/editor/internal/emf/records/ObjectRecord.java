/*
 * Carries a region and a flags value that playback passes to the recorder's combineClipRegion.
 * read skips a leading 4-byte field, reads the flags, and parses a RectRegion only if bytes remain
 * before end. write fills that leading field with the payload size, then writes the flags and the
 * region.
 */
package com.belvovio.editor.internal.emf.records;

import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;

import java.io.IOException;

public final class ObjectRecord extends Record {
    int flags;
    RectRegion payload;

    public ObjectRecord() {
    }

    /**
     * Flags are fixed at 5, the value later passed to combineClipRegion with this payload.
     */
    public ObjectRecord(RectRegion payload) {
        this.payload = payload;
        this.flags = 5;
    }

    @Override
    public void read(byte[] data, int offset, int end) throws MetafileException, IOException {
        // The leading size field is not used on read; the region's own readFrom decides how many
        // bytes it takes.
        offset += 4;
        flags = ByteUtil.readInt(data, offset);
        offset += 4;
        // end is compared with the running offset, so it is a position in data; nothing left after
        // the flags leaves payload null.
        if (offset < end) {
            payload = new RectRegion();
            int read = payload.readFrom(data, offset);
            offset += read;
        } else {
            payload = null;
        }
    }

    @Override
    public int getDeclaredSize() {
        return 75;
    }

    @Override
    public int getSize() {
        // Two 4-byte ints plus the region's size, or just 8 without a region.
        int size = 8;
        size += (payload != null) ? payload.getSize() : 0;

        return size;
    }

    @Override
    public int write(byte[] buffer, int offset) {
        // Writes the region's size, or 0 without one, in the slot that read skips.
        ByteUtil.writeInt(buffer, offset, (payload != null) ? payload.getSize() : 0);

        offset += 4;
        ByteUtil.writeInt(buffer, offset, flags);

        offset += 4;
        if (payload != null) {
            offset = payload.writeTo(buffer, offset);
        }

        return offset;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int declaredSize)
            throws MetafileException {
        recorder.combineClipRegion(payload, flags);
    }
}
