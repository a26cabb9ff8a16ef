/*
 * Reads and writes a payload of a rectangle followed by groups of points with short coordinates,
 * held on a MatrixRecord that wraps the incoming object. The point data is laid out as the group
 * count, the total point count, one length per group, and then the points of each group.
 * parseRecord reads the per-group lengths and hands them to PointShortSerializer. configure
 * derives both counts and the lengths from the point array it writes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.MatrixRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointShortSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class MatrixCodec extends SizedObjectFactory {
    
    @Override
    public boolean parseRecord(ObjectBase[] recordLink, BinaryReader2 reader, MetadataHolder metadata) {
        MatrixRecord matrix = new MatrixRecord(recordLink[0]);
        matrix.setMatrix(RectangleSerializer.readRectangle(reader));

        // outerCount sets how many per-group lengths are read next, and those lengths decide how
        // many points each group takes.
        int outerCount = reader.readInt32();
        reader.readInt32(); // total point count; unused when reading
        matrix.setPointGroups(PointShortSerializer.readShortPointGroups(StreamArrayUtils.readInts(outerCount, reader), reader));

        recordLink[0] = matrix;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        MatrixRecord matrixTable = TypeHelper.cast(obj, MatrixRecord.class);
        RectangleSerializer.writeRectangle(writer, matrixTable.getMatrix());

        Point2[][] pointGroups = matrixTable.getPointGroups();
        writer.writeInt32(pointGroups.length);
        // This fills the total-count slot that parseRecord skips. For groups of 2 and 3 points, it
        // writes 2, then 5, then the lengths 2 and 3.
        writer.writeInt32(StreamArrayUtils.countElements(pointGroups));
        StreamArrayUtils.writeArrayLengths(writer, pointGroups);
        PointShortSerializer.writeShortPointGroups(writer, pointGroups);
    }
}
