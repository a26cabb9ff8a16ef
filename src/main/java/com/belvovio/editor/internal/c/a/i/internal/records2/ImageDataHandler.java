/*
 * Fills a mark record's label buffer from the stream. It either starts a new record by reading its
 * kind and size, or continues one passed in, which ImageDataReader supplies for image data kind 2.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.FixedBuffer;
import com.belvovio.editor.internal.layout.model.MarkRecord;

class ImageDataHandler {

    private final MarkRecord mark;
    private final int start;
    private final int end;

    public ImageDataHandler(MarkRecord mark, int start, int end) {
        this.mark = mark;
        this.start = start;
        this.end = end;
    }

    public final MarkRecord read(BinaryReader2 reader) {
        final MarkRecord color;
        final int off;
        if (mark == null) {
            color = new MarkRecord();
            color.setKind(reader.readInt32());
            color.setSize(reader.readInt32());
            // On a fresh record the 8 header bytes already count towards start, so with start 20
            // only 12 payload bytes follow.
            off = start - 8;
            final int size = end - 8; // exclude the two 4-byte fields read above
            color.setLabel(new FixedBuffer(size));
        } else {
            color = mark;
            off = start;
        }

        if (color.getLabel().append(reader.readBytes(off))) {
        }
        return color;
    }
}
