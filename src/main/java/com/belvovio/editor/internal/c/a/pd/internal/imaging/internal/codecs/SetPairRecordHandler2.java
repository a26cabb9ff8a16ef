/*
 * Reads and writes a PaletteRecord as an int32 index followed by a palette encoded by
 * PaletteCodec, in matching order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.emf.PaletteRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.PaletteCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class SetPairRecordHandler2 extends SizedObjectFactory
{
    @Override
    public boolean parseRecord(ObjectBase[] result, BinaryReader2 reader, MetadataHolder metadata)
    {
        // The record is created from the object in result[0] and then takes its place in that slot
        // before returning true.
        PaletteRecord record = new PaletteRecord(result[0]);
        record.setIndex(reader.readInt32());
        record.setPalette(PaletteCodec.readPalette(reader));

        result[0] = record;

        return true;
    }


    @Override
    public void configure(ObjectBase lObject, BinaryWriter writer, WriteContext context)
    {
        // This is a plain cast, so a record of any other type throws ClassCastException before the
        // index is written.
        PaletteRecord record = (PaletteRecord) lObject;

        writer.writeInt32(record.getIndex());
        PaletteCodec.writePalette(writer, record.getPalette());
    }
}
