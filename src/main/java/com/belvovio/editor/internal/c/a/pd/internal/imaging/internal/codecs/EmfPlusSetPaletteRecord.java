/*
 * Maps a record to a Metrics of three ints, X, Y and Z, followed by a fourth int. Parsing reads
 * that fourth int and drops it; writing emits 0 in its place. parseRecord always returns true
 * after storing the result in objectOut[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.Metrics;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class EmfPlusSetPaletteRecord extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectOut, BinaryReader2 reader, MetadataHolder metadata) {
        Metrics dst = new Metrics(objectOut[0]);
        dst.setX(reader.readInt32());
        dst.setY(reader.readInt32());
        dst.setZ(reader.readInt32());
        // The fourth int is consumed so the reader ends past the whole body, but its value is not
        // kept.
        reader.readInt32();
        objectOut[0] = dst;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext ctx) {
        // A new Metrics is built from the record here, where other writers cast it with
        // TypeHelper.
        Metrics src = new Metrics(record);
        writer.writeInt32(src.getX());
        writer.writeInt32(src.getY());
        writer.writeInt32(src.getZ());
        // Writes 0 for the slot parseRecord skips, so the body keeps the same length as on read.
        writer.writeInt32(0);
    }
}
