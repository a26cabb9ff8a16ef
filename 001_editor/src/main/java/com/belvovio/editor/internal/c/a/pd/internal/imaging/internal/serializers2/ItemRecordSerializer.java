/*
 * Writes a SegmentRegion as a presence flag, its Int32 class index and its bounds rectangle, and
 * rebuilds it through the two-argument constructor after reading those values back in that same
 * order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.SegmentRegion;

// Serializes a SegmentRegion as a presence flag, its class index and its bounds.
public class ItemRecordSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        // A false flag stands for null and ends the record; deserialize returns null on reading
        // it.
        writer.writeBoolean(obj != null);
        if (obj == null) {
            return;
        }
        SegmentRegion data = (SegmentRegion)obj;
        writer.writeInt32(data.getClassIndex());
        // The bounds are dispatched under the Rectangle2 type, so their encoding is whatever the
        // Rectangle2 serializer writes.
        ObjectDispatcher.dispatch(data.getBounds().Clone(), TypeHelper.typeOf(Rectangle2.class), writer);
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }
        // The class index must be read before the bounds because serialize wrote it first.
        int classIndex = reader.readInt32();
        Rectangle2 bounds = TypeHelper.castTo(ObjectDispatcher.resolve(TypeHelper.typeOf(Rectangle2.class), reader), Rectangle2.class).Clone();
        SegmentRegion obj = new SegmentRegion(classIndex, bounds.Clone());
        return obj;
    }
}
