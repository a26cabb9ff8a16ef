/*
 * Record type 15 reads a point and a color and keeps them in package-visible fields. It overrides
 * neither processRecord nor anything else beyond read.
 */
package com.belvovio.editor.internal.metafile.records4;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

public final class PointColorRecord extends BaseRecord{
    Point point;
    Color color;

    @Override
    public void read(byte[] dataBuf, int offset, int dataSize) throws RenderException, IOException {
        point = ByteUtils.readPoint(dataBuf,offset);
        // The point takes eight bytes, so the color starts right after it.
        offset +=8;
        color = ByteUtils.readColor(dataBuf,offset);
    }

    @Override
    public int getRecordType() {
        return 15;
    }
}
