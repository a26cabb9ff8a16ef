/*
 * Reads and writes a LengthRecord that carries exactly one 32-bit integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.LengthRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LengthRecordCodec extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] objects, BinaryReader2 r, MetadataHolder metadata) {
        // The slot 0 entry seeds the new record, its value comes from the next int32, and the
        // record then takes that slot's place; success is reported unconditionally.
        LengthRecord f = new LengthRecord(objects[0]);
        f.setValue(r.readInt32());
        objects[0] = f;
        return true;
    }

    @Override
    public void configure(ObjectBase objectBase, BinaryWriter writer, WriteContext writeContext) {
        // Emits the value as one int32, the same four bytes parseRecord expects.
        writer.writeInt32(TypeHelper.castAs(objectBase, LengthRecord.class).getValue());
    }
}
