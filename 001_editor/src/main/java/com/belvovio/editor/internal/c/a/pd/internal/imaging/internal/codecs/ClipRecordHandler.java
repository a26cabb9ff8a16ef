/*
 * Parses a clip record into a ClipRecord but writes nothing for it: configure only marks the
 * context with status 2, the same value CommentRecordHandler sets for comments it does not write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.emf.ClipRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RecordReader;

public class ClipRecordHandler extends SizedObjectFactory
{
    @Override
    public boolean parseRecord(ObjectBase[] result, BinaryReader2 reader, MetadataHolder metadata)
    {
        ClipRecord record = new ClipRecord(result[0]);

        record.setIndex(reader.readInt32());
        // The value is read by RecordReader between the index and the mode, so the bytes it
        // consumes decide where the mode starts.
        record.setValue(RecordReader.readRecord(reader));
        record.setMode(reader.readInt32());
        record.setDataLength(reader.readInt32());

        // A length of zero or less reads no bytes and skips setData, so the reader stays right
        // after the length field.
        if (record.getDataLength() > 0)
        {
            record.setData(reader.readByteArray(record.getDataLength()));
        }

        result[0] = record;

        return true;
    }

    @Override
    public void configure(ObjectBase lObject, BinaryWriter writer, WriteContext context)
    {
        context.status = 2;
    }
}
