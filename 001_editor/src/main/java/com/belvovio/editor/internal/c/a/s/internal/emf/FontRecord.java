/*
 * Reads an object index and a BrushRecord. At processing time it stores whatever the BrushRecord's
 * createPen builds in the context's object table under that index. read must come first or
 * fontObject is null.
 */
package com.belvovio.editor.internal.c.a.s.internal.emf;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.records7.BrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

import java.io.IOException;

public final class FontRecord extends BaseRecord {
    int objectIndex;
    BrushRecord fontObject;

    @Override
    public void read(byte[] data, int startPos, int endPos) throws RenderException, IOException {
        objectIndex = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        fontObject = new BrushRecord();
        // readPen parses from just past the four-byte index and returns how many bytes it
        // consumed.
        int pos = startPos + fontObject.readPen(data, startPos);
    }

    @Override
    public int getRecordType() {
        return 39;
    }

    @Override
    public void processRecord(EmfRecordContext recordContext, Metafile metafile, int dataSize) throws RenderException {
        recordContext.setObject(objectIndex, fontObject.createPen());
    }
}
