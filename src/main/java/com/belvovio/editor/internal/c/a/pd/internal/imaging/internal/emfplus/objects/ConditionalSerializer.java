/*
 * Reads and writes a record body made of two single-precision values followed by a rectangle,
 * wrapping the incoming object in a SizedRecord. Read decodes the stream into the wrapper and
 * stores it back in the caller's array slot, while configure emits the same fields in the same
 * order, so the two must change together. The record's extended flag picks the rectangle codec on
 * both sides, so a flag that differs between reading and writing shifts every later byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.FixedRectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.RectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.SizedRecord;

public class ConditionalSerializer extends RecordBase {
    
    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        // The slot entry[0] is both input and output: the wrapper is built from the object already
        // there and replaces it before returning.
        SizedRecord objects = new SizedRecord(entry[0]);
        objects.setWidth(reader.readSingle());
        objects.setHeight(reader.readSingle());
        RectangleF2 bounds;
        // Configure makes the same flag test, so written bounds read back through the same codec.
        if (objects.isExtended()) {
            bounds = FixedRectangleCodec.readFixedRectangle(reader);
        } else {
            bounds = RectangleCodec.readRectangle(reader);
        }
        objects.setBounds(bounds);
        entry[0] = objects;
        return true;
    }

    @Override
    public void configure(PdfObject entry, BinaryWriter writer, WriteContext data) {
        SizedRecord objects = TypeHelper.cast(entry, SizedRecord.class);
        writer.write(objects.getWidth());
        writer.write(objects.getHeight());
        if (objects.isExtended()) {
            FixedRectangleCodec.writeFixedRectangle(objects.getBounds(), writer);
        } else {
            RectangleCodec.writeRectangle(objects.getBounds(), writer);
        }
    }
}
