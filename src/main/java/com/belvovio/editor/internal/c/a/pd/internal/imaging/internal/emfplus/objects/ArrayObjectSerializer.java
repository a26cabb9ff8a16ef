/*
 * Converts a LayerRecord to and from its binary layout: four 32-bit integers, a run of shorts
 * counted by the fourth integer, a point list, and an optional matrix. read takes the point count
 * from the blend flags and the clip value, and reads the matrix only when the offset field equals
 * 1. configure writes the same sequence but takes lengths from the arrays themselves.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.LayerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.MatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;

public class ArrayObjectSerializer extends RecordBase {

    @Override
    public boolean read(PdfObject[] model, BinaryReader2 reader, MetadataHolder codecs) {
        LayerRecord arrayObject = new LayerRecord(model[0]);
        arrayObject.setOpacity(reader.readInt32());
        arrayObject.setBlend(reader.readInt32());
        arrayObject.setOffset(reader.readInt32());
        arrayObject.setClip(reader.readInt32());
        // The clip field read just above doubles as the element count for the shorts, so it must
        // be read before them.
        arrayObject.setPixels(StreamArrayUtils.readShorts(arrayObject.getClip(), reader));
        // with bit 4 set in the blend flags only a single point is stored
        int num = 1;
        // With blend 5, 5 & 4 = 4, so one point is read. With blend 3 the test gives 0, so clip
        // points are read.
        if ((arrayObject.getBlend() & 4) != 4) {
            num = arrayObject.getClip();
        }

        arrayObject.setSegments(PointCodec.readPoints(num, reader));
        // Only the exact value 1 brings a trailing matrix; any other offset value means none is
        // present.
        if (arrayObject.getOffset() == 1) {
            arrayObject.setBuffer(MatrixCodec.read(reader));
        }

        model[0] = arrayObject;
        return true;
    }

    @Override
    public void configure(PdfObject model, BinaryWriter writer, WriteContext rules) {
        LayerRecord arrayObject = TypeHelper.cast(model, LayerRecord.class);
        writer.writeInt32(arrayObject.getOpacity());
        writer.writeInt32(arrayObject.getBlend());
        writer.writeInt32(arrayObject.getOffset());
        // No separate count precedes the shorts or the points. For the bytes to read back, the
        // written clip must equal the pixels length and, unless blend has the 4 bit, the segments
        // length too.
        writer.writeInt32(arrayObject.getClip());
        StreamArrayUtils.writeShorts(arrayObject.getPixels(), writer);
        PointCodec.writePoints(arrayObject.getSegments(), writer);
        if (arrayObject.getOffset() == 1) {
            MatrixCodec.write(arrayObject.getBuffer(), writer);
        }

    }
}
