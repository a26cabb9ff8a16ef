/*
 * Reads and writes a MultiDimArrayRecord as a bounding rectangle, an Int32 group count, a second
 * Int32, one Int32 length per group, and then the points of every group. parseRecord reads the
 * second Int32 and discards it, sizing each group from the per-group lengths instead. configure
 * fills that slot from StreamArrayUtils.countElements over the groups, then writes the lengths and
 * then the points, in the order the reader expects them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.MultiDimArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;

public class MultiDimArrayHandler extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectRef, BinaryReader2 reader, MetadataHolder context) {
        MultiDimArrayRecord array = new MultiDimArrayRecord(objectRef[0]);
        array.setBounds(RectangleSerializer.readRectangle(reader));
        int outer = reader.readInt32();
        // Consumed only to keep the stream aligned; the per-group lengths read next decide how
        // many points each group gets.
        reader.readInt32(); // skip pointcount
        // readInts reads one length per group. For example, outer = 2 with lengths 2 and 3 yields
        // one group of 2 points and one of 3, read in that order.
        Point2[][] points = PointIntSerializer.readPointGroups(StreamArrayUtils.readInts(outer, reader), reader);
        array.setPointGroups(points);
        objectRef[0] = array;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        MultiDimArrayRecord typed = TypeHelper.cast(obj, MultiDimArrayRecord.class);
        RectangleSerializer.writeRectangle(writer, typed.getBounds());
        Point2[][] points = typed.getPointGroups();
        writer.writeInt32(points.length);
        // This is the value parseRecord reads and drops, so it does not affect how the groups are
        // rebuilt.
        writer.writeInt32(StreamArrayUtils.countElements(typed.getPointGroups()));
        // The lengths must come before any points, because parseRecord reads all lengths first and
        // then the grouped points.
        StreamArrayUtils.writeArrayLengths(writer, typed.getPointGroups());
        PointIntSerializer.writePointGroups(writer, points);
    }
}
