/*
 * Parses record type 49: a four-byte object index followed by a ColorTable that readColorTable
 * fills from the bytes after it.
 */
package com.belvovio.editor.internal.c.a.s.internal.emf;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.metafile.records7.ColorTable;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

import java.io.IOException;

public final class ImageRecord extends BaseRecord {
    int objectIndex;
    ColorTable imageObject;

    @Override
    public void read(byte[] data, int startPos, int endPos) throws RenderException, IOException {
        objectIndex = ByteUtils.readInt(data, startPos);
        startPos = startPos + 4;
        imageObject = new ColorTable();
        // The cursor starts at the byte after the index, and the returned length is added to it to
        // find where the table ends.
        int pos = startPos + imageObject.readColorTable(data, startPos);
    }

    @Override
    public int getRecordType() {
        return 49;
    }


}
