/*
 * Reads and writes a ShortTableRecord as a rectangle, a 32-bit point count and that many points,
 * using PointIntSerializer in both directions. parseRecord builds the record from recordLink[0],
 * puts it back in that slot and returns true. configure writes the fields in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ShortTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ShortTableCodec extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] recordLink, BinaryReader2 reader, MetadataHolder metadata) {
        ShortTableRecord __record = new ShortTableRecord(recordLink[0]);
        __record.setMatrix(RectangleSerializer.readRectangle(reader));
        // The count is read before the points because arguments are evaluated left to right. A
        // count of 5 makes readPoints consume five points.
        __record.setPoints(PointIntSerializer.readPoints(reader.readInt32(), reader));

        recordLink[0] = __record;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        ShortTableRecord __definedObj = TypeHelper.cast(obj, ShortTableRecord.class);
        RectangleSerializer.writeRectangle(writer, __definedObj.getMatrix());
        // The array length is written as the count, so it matches the points that follow.
        writer.writeInt32(__definedObj.getPoints().length);
        PointIntSerializer.writePoints(writer, __definedObj.getPoints());
    }
}
