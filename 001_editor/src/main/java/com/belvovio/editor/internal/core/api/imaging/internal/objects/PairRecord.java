/*
 * Reads and writes a fixed eight-byte payload of two consecutive 32-bit integers, first then
 * second; it defines no playback or index renumbering of its own.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.objects;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import java.io.IOException;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;

public final class PairRecord extends Record {
    int first;
    int second;

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        first = ByteUtil.readInt(data, offset);
        offset += 4;
        // The second integer starts four bytes after the first.
        second = ByteUtil.readInt(data, offset);
    }

        @Override
    public int getDeclaredSize() {
        return 0x33;
    }

        @Override
    public int getSize() {
        return 8;
    }

    @Override
    public int write(byte[] data, int offset) {
        ByteUtil.writeInt(data, offset, first);
        offset += 4;
        ByteUtil.writeInt(data, offset, second);
        offset += 4;
        // Returns offset + 8, the position just after second.
        return offset;
    }

}
