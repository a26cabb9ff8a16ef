/*
 * Reads and writes a LongArrayRecord as a bounding rectangle, an Int32 point count and that many
 * points through PointShortSerializer. parseRecord wraps the object in objectRef[0] in a new
 * record, fills it and puts it back in the same slot. configure emits the fields in the same
 * order, keeping reading and writing symmetric.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.LongArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointShortSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;

public class LongArrayHandler extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectRef, BinaryReader2 reader, MetadataHolder context) {
        LongArrayRecord array = new LongArrayRecord(objectRef[0]);
        array.setBounds(RectangleSerializer.readRectangle(reader));
        // Read before the points because readShortPoints needs the count to know how many to
        // consume.
        int pointCount = reader.readInt32();
        array.setPoints(PointShortSerializer.readShortPoints(pointCount, reader));
        // The caller gets the filled record through slot 0; the method itself always returns true.
        objectRef[0] = array;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        LongArrayRecord array = TypeHelper.cast(obj, LongArrayRecord.class);
        RectangleSerializer.writeRectangle(writer, array.getBounds());
        // Derived from the array length, so it always matches the number of points written next.
        writer.writeInt32(array.getPoints().length);
        PointShortSerializer.writeShortPoints(writer, array.getPoints());
    }
}
