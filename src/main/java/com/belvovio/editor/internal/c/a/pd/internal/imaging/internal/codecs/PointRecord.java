/*
 * Reads and writes a payload of two 32-bit integers, x then y, held as a point on a PointEntry
 * that wraps the incoming object. Unlike the serializer-based records, this class reads and writes
 * the coordinates directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PointEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PointRecord extends SizedObjectFactory {
	@Override
	public boolean parseRecord(ObjectBase[] o, BinaryReader2 reader, MetadataHolder ctx) {
        PointEntry kp =new PointEntry(o[0]);
        // Java evaluates constructor arguments left to right, so the first integer read becomes x
        // and the second becomes y. configure writes them in that same order.
        kp.setPoint(new Point2(reader.readInt32(), reader.readInt32()));
        o[0] = kp;
        return true;
    }
	
	@Override
	public void configure(ObjectBase obj, BinaryWriter writer, WriteContext ctx) {
        // The cast expects the PointEntry that parseRecord stores in the slot.
        PointEntry kp = TypeHelper.cast(obj, PointEntry.class);
        writer.writeInt32(kp.getPoint().getX());
        writer.writeInt32(kp.getPoint().getY());
    }
}
