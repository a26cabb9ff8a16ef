/*
 * Reads and writes an IndexedMatrixRecord whose points form a jagged array of groups. The layout
 * is a rectangle, the group count, the total number of points, one length per group, then every
 * point in PointIntSerializer form. parseRecord replaces recordLink[0] with the new record and
 * returns true. configure produces the same layout from getPointGroups().
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.IndexedMatrixRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class IndexedMatrixCodec extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] recordLink, BinaryReader2 reader, MetadataHolder metadata) {
        IndexedMatrixRecord __record = new IndexedMatrixRecord(recordLink[0]);
        __record.setMatrix(RectangleSerializer.readRectangle(reader));
        int __len1 = reader.readInt32();
        reader.readInt32(); // total point count; unused when reading
        // The per-group lengths are read first and passed in, so the point reader knows where each
        // group ends.
        __record.setPointGroups(PointIntSerializer.readPointGroups(StreamArrayUtils.readInts(__len1, reader), reader));

        recordLink[0] = __record;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        IndexedMatrixRecord __definedObj = TypeHelper.cast(obj, IndexedMatrixRecord.class);
        RectangleSerializer.writeRectangle(writer, __definedObj.getMatrix());
        Point2[][] points = __definedObj.getPointGroups();
        // For groups of 3 and 2 points this writes 2, then 5 from countElements, then 3 and 2,
        // then the five points.
        writer.writeInt32(points.length);
        writer.writeInt32(StreamArrayUtils.countElements(points));
        StreamArrayUtils.writeArrayLengths(writer, points);
        PointIntSerializer.writePointGroups(writer, points);
    }
}
