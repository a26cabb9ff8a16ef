/*
 * Reads and writes a BrushRecord as an int32 index followed by a brush whose encoding BrushCodec
 * handles, and configure mirrors the field order of parseRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.emf.BrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.BrushCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class SetPairRecordHandler extends SizedObjectFactory
{
    @Override
    public boolean parseRecord(ObjectBase[] result, BinaryReader2 reader, MetadataHolder metadata)
    {
        // The new record wraps the object passed in result[0], and the same slot returns it to the
        // caller.
        final BrushRecord record = new BrushRecord(result[0]);
        record.setIndex(reader.readInt32());
        record.setBrush(BrushCodec.read(reader));

        result[0] = record;

        return true;
    }

    @Override
    public void configure(ObjectBase lObject, BinaryWriter writer, WriteContext context)
    {
        BrushRecord record = TypeHelper.cast(lObject, BrushRecord.class);

        // The index comes first, then the brush, since swapping them would misalign the bytes
        // parseRecord expects.
        writer.writeInt32(record.getIndex());
        BrushCodec.write(writer, record.getBrush());
    }
}
