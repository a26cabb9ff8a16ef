/*
 * Maps a record to an EllipseShape2 in this order: a bounding rectangle, an int of flags, two
 * 32-bit floats for tension and scale, then path data handled by a StringRecordCodec. parseRecord
 * and configure walk these fields in the same order. Both take the record start as 8 bytes before
 * the body, so the codec gets the same reference point on read and on write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EllipseShape2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.StringRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EmfPlusDrawCurveRecord extends SizedObjectFactory {
    /**
     * Expects the reader just past the 8-byte header, stores the shape in objectOut[0] and always
     * returns true.
     */
    @Override
    public boolean parseRecord(ObjectBase[] objectOut, BinaryReader2 reader, MetadataHolder metadata) {
        // start of the record, before its 8-byte type and size header
        long start = reader.getStream().getPosition() - 8L;
        EllipseShape2 dst = new EllipseShape2(objectOut[0]);
        dst.setBounds(RectangleSerializer.readRectangle(reader));
        dst.setFlags(reader.readInt32());
        dst.setTension(reader.readSingle());
        dst.setScale(reader.readSingle());
        // The codec is built from the record start and 2, where the fill-path record passes 1 for
        // the same call.
        dst.setPathData(new StringRecordCodec(start, 2).readString(reader));
        objectOut[0] = dst;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext ctx) {
        // Taken before any body bytes are written, so this start matches the one parseRecord
        // computes when it reads the record back.
        long start = writer.getStream().getPosition() - 8L;
        EllipseShape2 src = TypeHelper.cast(record, EllipseShape2.class);
        RectangleSerializer.writeRectangle(writer, src.getBounds());
        writer.writeInt32(src.getFlags());
        writer.writeSingle(src.getTension());
        writer.writeSingle(src.getScale());
        // Uses the same start and 2 as parseRecord, so the path data is written in the form it is
        // read.
        new StringRecordCodec(start, 2).writeString(writer, src.getPathData());
    }
}
