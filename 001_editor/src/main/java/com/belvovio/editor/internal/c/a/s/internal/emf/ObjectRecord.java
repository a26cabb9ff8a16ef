/*
 * Reads an object index and a FontHeader, and keeps whatever bytes follow the header up to endPos.
 * At processing time it builds a TextFont from the context and the header and registers it at the
 * index.
 */
package com.belvovio.editor.internal.c.a.s.internal.emf;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.records7.FontHeader;
import com.belvovio.editor.internal.metafile.records7.TextFont;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

import java.io.IOException;

public final class ObjectRecord extends BaseRecord {
    int objectIndex;
    FontHeader objectBody;
    byte[] rawBytes;

    @Override
    public void read(byte[] data, int startPos, int endPos) throws RenderException, IOException {
        objectIndex = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        objectBody = new FontHeader();
        int pos = startPos + objectBody.readFontHeader(data, startPos);
        // Example: the index is at 20 and the header starts at 24; if readFontHeader returns 92
        // then pos is 116, and an endPos of 140 leaves 24 trailing bytes. A header that ends past
        // endPos gives a negative size, and the allocation throws NegativeArraySizeException.
        rawBytes = new byte[endPos - pos];
        System.arraycopy(data, pos, rawBytes, 0, endPos - pos);
    }

    @Override
    public int getRecordType() {
        return 82;
    }

    @Override
    public void processRecord(EmfRecordContext recordContext, Metafile metafile, int dataSize) throws RenderException {
        TextFont font = new TextFont(recordContext, objectBody);
        recordContext.setObject(objectIndex, font);
    }


}
