/*
 * Reads and writes a RectangleRecord whose body is only a rectangle, with no index field, and
 * RectangleSerializer handles the encoding in both directions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.emf.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;

public class SingleValueRecordHandler extends SizedObjectFactory
{
    @Override
    public boolean parseRecord(ObjectBase[] result, BinaryReader2 reader, MetadataHolder metadata)
    {
        // The new record is built from the object in result[0], and the one-slot array then
        // carries it back to the caller.
        RectangleRecord record = new RectangleRecord(result[0]);
        record.setRectangle(RectangleSerializer.readRectangle(reader));
        result[0] = record;

        return true;
    }

    @Override
    public void configure(ObjectBase lObject, BinaryWriter writer, WriteContext context)
    {
        RectangleRecord record = TypeHelper.cast(lObject, RectangleRecord.class);
        // Only the rectangle is written, matching parseRecord, which reads nothing else.
        RectangleSerializer.writeRectangle(writer, record.getRectangle());
    }
}
