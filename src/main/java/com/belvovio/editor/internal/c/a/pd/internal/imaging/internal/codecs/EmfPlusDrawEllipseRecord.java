/*
 * Maps a record to a ClipMatrices: a rectangle kept as its matrix, then two points. parseRecord
 * reads these three items in order into a new ClipMatrices, places it in objectOut[0] and always
 * returns true. configure casts the record back and writes the same three items in the same order,
 * so its output is laid out as parseRecord expects. No record start or offsets are involved; both
 * methods work from the current stream position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ClipMatrices;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EmfPlusDrawEllipseRecord extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectOut, BinaryReader2 reader, MetadataHolder metadata) {
        ClipMatrices dst = new ClipMatrices(objectOut[0]);
        dst.setMatrix(RectangleSerializer.readRectangle(reader));
        dst.setFirst(PointIntSerializer.readPoint(reader));
        dst.setSecond(PointIntSerializer.readPoint(reader));
        objectOut[0] = dst;
        return true;
    }

    /**
     * The record is cast with TypeHelper, so it is expected to be a ClipMatrices.
     */
    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext ctx) {
        ClipMatrices src = TypeHelper.cast(record, ClipMatrices.class);
        RectangleSerializer.writeRectangle(writer, src.getMatrix());
        PointIntSerializer.writePoint(writer, src.getFirst());
        PointIntSerializer.writePoint(writer, src.getSecond());
    }
}
