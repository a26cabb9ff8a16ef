/*
 * Reads and writes a payload of four 32-bit integers, stored on a LineCoordinates object that
 * wraps the incoming object. The order is start x, start y, end x, end y. configure writes them in
 * the same order that parseRecord reads them, 16 bytes each way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LineCoordinates;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RectRecord extends SizedObjectFactory {
	@Override
	public boolean parseRecord(ObjectBase[] o, BinaryReader2 reader, MetadataHolder ctx) {
        LineCoordinates lc =new LineCoordinates(o[0]);
        // Each read advances the stream by four bytes, so the order of these setters decides which
        // field gets which value. It must match the order in configure.
        lc.setStartX(reader.readInt32());
        lc.setStartY(reader.readInt32());
        lc.setEndX(reader.readInt32());
        lc.setEndY(reader.readInt32());
        o[0] = lc;
        return true;
    }
	
	@Override
	public void configure(ObjectBase offset0, BinaryWriter writer, WriteContext ctx) {
        // The cast expects the LineCoordinates that parseRecord stores.
        LineCoordinates lc = TypeHelper.cast(offset0, LineCoordinates.class);
        writer.writeInt32(lc.getStartX());
        writer.writeInt32(lc.getStartY());
        writer.writeInt32(lc.getEndX());
        writer.writeInt32(lc.getEndY());
    }
}
