/*
 * Serializes two rectangles followed by a 32-bit count, wrapping the incoming object in a
 * PageMatrixObject. Both rectangles go through RectangleCodec, with no flag choosing another
 * codec. Configure writes first, second and count in the same order read consumes them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.RectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.PageMatrixObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class TwoPartSerializer extends RecordBase {
    
    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        PageMatrixObject objects = new PageMatrixObject(entry[0]);
        // The first rectangle must be read before the second because they sit in one stream with
        // no markers between them; swapping the calls would swap the two values.
        objects.setFirst(RectangleCodec.readRectangle(reader));
        objects.setSecond(RectangleCodec.readRectangle(reader));
        objects.setCount(reader.readInt32());
        entry[0] = objects;
        return true;
    }

    @Override
    public void configure(PdfObject entry, BinaryWriter writer, WriteContext data) {
        PageMatrixObject objects = TypeHelper.cast(entry, PageMatrixObject.class);
        RectangleCodec.writeRectangle(objects.getFirst(), writer);
        RectangleCodec.writeRectangle(objects.getSecond(), writer);
        writer.writeInt32(objects.getCount());
    }
}
