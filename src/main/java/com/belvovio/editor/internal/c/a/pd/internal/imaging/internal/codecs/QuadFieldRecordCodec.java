/*
 * Reads and writes a RectangleObject as four consecutive 32-bit integers in the order left, top,
 * right, bottom, 16 bytes in all.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RectangleObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class QuadFieldRecordCodec extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] objectBaseArray, BinaryReader2 r, MetadataHolder metadata) {
        // The new rectangle wraps the slot 0 entry and takes the four edges in stream order before
        // it replaces that entry; the method always returns true and does not check that the edges
        // are ordered.
        RectangleObject rectangle = new RectangleObject(objectBaseArray[0]);
        rectangle.setLeft(r.readInt32());
        rectangle.setTop(r.readInt32());
        rectangle.setRight(r.readInt32());
        rectangle.setBottom(r.readInt32());
        objectBaseArray[0] = rectangle;
        return true;
    }

    @Override
    public void configure(ObjectBase objectBase, BinaryWriter writer, WriteContext writeContext) {
        // Writes the edges in the same left, top, right, bottom order parseRecord reads, so moving
        // any two of these lines would break the round trip.
        RectangleObject rectangle = TypeHelper.castAs(objectBase, RectangleObject.class);
        writer.writeInt32(rectangle.getLeft());
        writer.writeInt32(rectangle.getTop());
        writer.writeInt32(rectangle.getRight());
        writer.writeInt32(rectangle.getBottom());
    }
}
