/*
 * Reads and writes a SingleIntRecord whose body is a single int32 value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.emf.SingleIntRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class SingleIntRecordHandler extends SizedObjectFactory
{
    @Override
    public boolean parseRecord(ObjectBase[] result, BinaryReader2 reader, MetadataHolder metadata)
    {
        // result[0] holds the incoming object on entry and the parsed record on return.
        SingleIntRecord record = new SingleIntRecord(result[0]);
        record.setValue(reader.readInt32());
        result[0] = record;

        return true;
    }

    @Override
    public void configure(ObjectBase lObject, BinaryWriter writer, WriteContext context)
    {
        // This is a plain cast, so passing any other record type throws ClassCastException before
        // anything is written.
        writer.writeInt32(((SingleIntRecord) lObject).getValue());
    }
}
