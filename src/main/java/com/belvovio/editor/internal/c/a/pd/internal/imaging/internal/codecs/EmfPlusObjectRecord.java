/*
 * Reads a record into a PairRecord: an int tag, an int count, then that many bytes of data.
 * Writing emits no bytes; configure only sets the write context's status to 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PairRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class EmfPlusObjectRecord extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectOut, BinaryReader2 reader, MetadataHolder metadata) {
        PairRecord dst = new PairRecord(objectOut[0]);
        dst.setTag(reader.readInt32());
        dst.setCount(reader.readInt32());
        // The byte count comes straight from the second int, so a count of 0 reads no data bytes.
        dst.setData(reader.readByteArray(dst.getCount()));
        objectOut[0] = dst;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext ctx) {
        // The writer and its stream are left untouched; the only effect of this call is on ctx.
        ctx.status = 2;
    }
}
