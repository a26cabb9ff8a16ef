/*
 * Reads a style run record: start, length, style and a float size, then an index array whose
 * length is the count read just before it. The start value then serves as a flag word twice. Its
 * low bit selects the reader for the parent sequence, and the whole value configures the paragraph
 * reader.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.ParagraphRecord;
import com.belvovio.editor.internal.layout.model.Sequence;
import com.belvovio.editor.internal.layout.model.StyleRunRecord;
import com.belvovio.editor.internal.c.a.i.internal.resample.PointF2;

class ImageObjectReader {

    public static StyleRunRecord read(BinaryReader2 reader) {
        StyleRunRecord osl = new StyleRunRecord();

        osl.setStart(reader.readInt32());
        osl.setLength(reader.readInt32());
        osl.setStyle(IntReader2.readInt(reader));

        final PointF2 size = RectArrayReader.readSize(reader);
        osl.copyPackedFlagsTo(size.copy());

        osl.setIndexCount(reader.readInt32());
        osl.setIndices(IntReader2.readIntArray(osl.getIndexCount(), reader));

        final Sequence parent;
        // An odd start such as 5 reads a bounded record; an even start reads an optional list.
        if ((osl.getStart() & 1) == 1) {
            parent = BoundedRecordReader.readBoundedRecord(reader);
        } else {
            parent = OptionalListReader.readOptionalList(reader);
        }
        osl.setParent(parent);

        // Bits 0x02, 0x04, 0x08 and 0x40 of the same start value control which paragraph fields
        // follow.
        final ImageFlagsReader reader2 = new ImageFlagsReader(osl.getStart());
        final ParagraphRecord pl = reader2.read(reader);
        osl.setParagraph(pl);

        return osl;
    }
}
