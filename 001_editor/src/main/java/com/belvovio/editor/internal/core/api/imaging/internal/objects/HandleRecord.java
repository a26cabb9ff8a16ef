/*
 * Holds a single 32-bit object handle that is read from and written back to a byte buffer,
 * renumbered through the used-index table before output, and applied on playback as the renderer's
 * selected object. The payload is always four bytes.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.objects;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;
import java.io.IOException;

public final class HandleRecord extends Record {
    /**
     * Handle as read from the record data, or as renumbered by setIndices; passed unchanged to
     * selectObject.
     */
    int handle;

    public HandleRecord()
    {
    }

    public HandleRecord(int handle)
    {
        this.handle = handle;
    }

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        handle = ByteUtil.readInt(data, offset);
    }

    @Override
    public void setIndices(int[] usedIdx)
    {
        // Replaces the handle with its entry in the used-index table, so written records refer to
        // renumbered objects.
        handle = mapIndex(usedIdx, handle);
    }

    @Override
    public int getDeclaredSize() {
        return 0x25;
    }

    @Override
    public int getSize()
    {
        return 4;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        // Writes the handle at offset; the return is the position just past its four bytes, so
        // callers can chain writes.
        ByteUtil.writeInt(data, offset, handle);
        offset += 4;
        return offset;
    }

    @Override
    protected void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException {
        emfRenderer.selectObject(handle);
    }

}
