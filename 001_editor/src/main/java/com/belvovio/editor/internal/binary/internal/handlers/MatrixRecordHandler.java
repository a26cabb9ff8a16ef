/*
 * Reads two rectangles and an int into a LinkProperties built from the incoming record. The first
 * and second rectangles become the first and second links, the int becomes the link count, and the
 * record replaces slot zero.
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.LinkProperties;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectangleReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class MatrixRecordHandler extends RecordHandler {
    @Override
    public boolean parse(PropertyRecord[] r, Stream s) {
        final LinkProperties k = new LinkProperties(r[0]);
        final BinaryReader2 l = new BinaryReader2(s);
        k.setFirstLink(RectangleReader.readRectangle(l).copy());
        k.setSecondLink(RectangleReader.readRectangle(l).copy());
        // The count is read last, so the stream layout is rectangle, rectangle, int.
        k.setLinkCount(l.readInt());
        r[0] = k;
        return true;
    }
}
