/*
 * Reads and writes a PointRecord as an int32 index followed by a point encoded by PointCodec, in
 * the same order in both directions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.emf.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.PointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class IntRefRecordHandler extends SizedObjectFactory
{
    @Override
    public boolean parseRecord(ObjectBase[] result, BinaryReader2 reader, MetadataHolder metadata)
    {
        // result[0] supplies the object the record is built from and receives the finished record,
        // and parsing reports true.
        PointRecord record = new PointRecord(result[0]);

        record.setIndex(reader.readInt32());
        record.setPoint(PointCodec.readPoint(reader));

        result[0] = record;

        return true;
    }

    @Override
    public void configure(ObjectBase lObject, BinaryWriter writer, WriteContext context)
    {
        PointRecord record = TypeHelper.cast(lObject, PointRecord.class);

        // The index must go out before the point, because parseRecord reads them in that order.
        writer.writeInt32(record.getIndex());
        PointCodec.writePoint(writer, record.getPoint());
    }
}
