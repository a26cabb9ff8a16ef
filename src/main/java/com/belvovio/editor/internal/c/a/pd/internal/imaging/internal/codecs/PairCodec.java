/*
 * Reads and writes a PairRecord as a 32-bit tag, a 32-bit byte count and that many data bytes.
 * parseRecord stores the new record back into recordLink[0] and returns true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PairRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PairCodec extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] recordLink, BinaryReader2 reader, MetadataHolder metadata) {
        PairRecord record = new PairRecord(recordLink[0]);
        record.setTag(reader.readInt32());
        record.setCount(reader.readInt32());
        // The count just read sets how many bytes follow. A count of 0 asks for zero bytes.
        record.setData(reader.readByteArray(record.getCount()));

        recordLink[0] = record;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        PairRecord dobj = TypeHelper.cast(obj, PairRecord.class);
        writer.writeInt32(dobj.getTag());
        // Count and data are written separately, so the count must equal the data length for a
        // later parse to read the same bytes.
        writer.writeInt32(dobj.getCount());
        writer.writeBytes(dobj.getData());
    }
}
