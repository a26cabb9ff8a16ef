/*
 * Reads a paragraph record whose optional position, content and spacing depend on a flag word and
 * appear in the stream in that order.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.ParagraphRecord;
import com.belvovio.editor.internal.layout.model.Vertices;

class ImageFlagsReader {

    private final int flags;

    public ImageFlagsReader(int flags) {
        this.flags = flags;
    }

    public final ParagraphRecord read(BinaryReader2 reader) {
        final ParagraphRecord rec = new ParagraphRecord();

        if ((flags & 0x02) == 0x02) {
            rec.setPosition(TransformReader.readTransform(reader));
        }

        // exactly one of 0x04 and 0x08 selects the content reader
        Vertices color = null;
        // 0x04 alone yields a color table and 0x08 alone a point pair; with both or neither set,
        // content stays null and no bytes are read.
        if ((flags & 0x04) != 0) {
            if ((flags & 0x08) == 0) {
                color = ColorTableReader.readColorTable(reader);
            }
        } else {
            if ((flags & 0x08) != 0) {
                color = PointPairReader.readPointPair(reader);
            }
        }
        rec.setContent(color);

        // Spacing is read last, after any content; bits other than 0x02, 0x04, 0x08 and 0x40 are
        // not examined.
        if ((flags & 0x40) == 0x40) {
            rec.setSpacing(SpacingReader.read(reader));
        }

        return rec;
    }
}
