/*
 * Stores one 32-bit value that is read from and written to a byte buffer, renumbered through the
 * used-index table, and on playback passed to the renderer's deleteObject. The class is not final,
 * so subclasses can reuse this layout.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.objects;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;
import java.io.IOException;

/**
 * Record with single 32-bit integer value
 */
public class IntValueRecord extends Record {
    int value;

    public IntValueRecord()
    {
    }

    public IntValueRecord(int value)
    {
        this.value = value;
    }

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        value = ByteUtil.readInt(data, offset);
    }

    @Override
    public void setIndices(int[] usedIdx)
    {
        // The value is treated as an object index here, so it is mapped through usedIdx exactly
        // like a handle.
        value = mapIndex(usedIdx, value);
    }

    @Override
    public int getDeclaredSize() {
        return 0x28;
    }

    @Override
    public int getSize()
    {
        return 4;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        // Writes four bytes at offset and returns offset + 4; an offset of 16 returns 20.
        ByteUtil.writeInt(data, offset, value);
        offset += 4;
        return offset;
    }

    @Override
    public void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException {
        // Hands the current value, renumbered or not, to deleteObject.
        emfRenderer.deleteObject(value);
    }
}
