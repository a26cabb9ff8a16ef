/*
 * Reads and writes a PathData record: a rectangle, a 32-bit count, that many points in
 * PointIntSerializer form, then one command byte per point read through SizedBytesCodec.readBytes.
 * parseRecord stores the new record back into recordLink[0] and returns true. configure writes the
 * fields in the same order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SizedBytesTableCodec extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] recordLink, BinaryReader2 reader, MetadataHolder metadata) {
        PathData __record = new PathData(recordLink[0]);
        __record.setMatrix(RectangleSerializer.readRectangle(reader));
        int __cnt = reader.readInt32();
        __record.setPoints(PointIntSerializer.readPoints(__cnt, reader));
        // The same count sizes the command bytes, so a count of 4 reads four points followed by
        // four bytes.
        __record.setCommands(SizedBytesCodec.readBytes(__cnt, reader));

        recordLink[0] = __record;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        PathData __definedObj = TypeHelper.cast(obj, PathData.class);
        RectangleSerializer.writeRectangle(writer, __definedObj.getMatrix());
        writer.writeInt32(__definedObj.getPoints().length);
        PointIntSerializer.writePoints(writer, __definedObj.getPoints());
        // Commands are written without their own length, so their number must equal the point
        // count written above.
        writer.writeBytes(__definedObj.getCommands());
    }
}
