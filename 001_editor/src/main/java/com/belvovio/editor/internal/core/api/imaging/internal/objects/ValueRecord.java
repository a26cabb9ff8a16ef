/*
 * Carries one 32-bit integer that is read from and written back to the buffer at a fixed four-byte
 * size, with no index renumbering or playback step of its own.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.objects;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import java.io.IOException;

/// <summary>
/// Record with single 32-bit integer value
/// </summary>
public final class ValueRecord extends Record {
    int value;

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        value = ByteUtil.readInt(data, offset);
    }

    @Override
    public int getDeclaredSize() {
        return 0x30;
    }

    @Override
    public int getSize()
    {
        return 4;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        // Returns offset + 4 so the caller can continue writing after the value.
        ByteUtil.writeInt(data, offset, value);
        offset += 4;
        return offset;
    }

}
