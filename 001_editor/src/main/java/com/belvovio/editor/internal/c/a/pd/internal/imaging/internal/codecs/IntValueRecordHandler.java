/*
 * Reads and writes an IndexedValueRecord as an int32 index followed by a value handled by
 * RecordSerializer. configure writes the fields in the order parseRecord reads them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.emf.IndexedValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RecordSerializer;

public class IntValueRecordHandler extends SizedObjectFactory
{
    @Override
    public boolean parseRecord(ObjectBase[] result, BinaryReader2 reader, MetadataHolder metadata)
    {
        // The new record is built from the object in result[0], and that slot is replaced with it
        // before returning true.
        IndexedValueRecord record = new IndexedValueRecord(result[0]);

        record.setIndex(reader.readInt32());
        record.setValue(RecordSerializer.readRecord(reader));

        result[0] = record;

        return true;
    }

    @Override
    public void configure(ObjectBase lObject, BinaryWriter writer, WriteContext context)
    {
        // This is a plain cast, so any other record type here throws ClassCastException before
        // anything is written.
        IndexedValueRecord record = (IndexedValueRecord) lObject;

        writer.writeInt32(record.getIndex());
        RecordSerializer.writeRecord(writer, record.getValue());
    }
}
