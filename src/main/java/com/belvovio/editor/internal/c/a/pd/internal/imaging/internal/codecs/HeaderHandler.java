/*
 * Reads and writes a fixed payload of a point, a 32-bit integer and two floats, stored on a
 * ShadowState that wraps the incoming object. configure writes the four fields in the order
 * parseRecord reads them, so a parsed record goes back out in the same layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ShadowState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;

public class HeaderHandler extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectRef, BinaryReader2 reader, MetadataHolder context) {
        ShadowState state = new ShadowState(objectRef[0]);
        // The point read by PointIntSerializer is stored through setMatrix. The integer that
        // follows is stored through setFlags.
        state.setMatrix(PointIntSerializer.readPoint(reader));
        int depth = reader.readInt32();
        state.setFlags(depth);
        // The first float is stored as OffsetX and the second as OffsetY. configure writes them in
        // that same order, and the two must stay aligned.
        float opacity = reader.readSingle();
        state.setOffsetX(opacity);
        float noFill = reader.readSingle();
        state.setOffsetY(noFill);
        objectRef[0] = state;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        // The cast expects the ShadowState built by parseRecord.
        ShadowState state = TypeHelper.cast(obj, ShadowState.class);
        PointIntSerializer.writePoint(writer, state.getMatrix());
        writer.writeInt32(state.getFlags());
        writer.writeSingle(state.getOffsetX());
        writer.writeSingle(state.getOffsetY());
    }
}
