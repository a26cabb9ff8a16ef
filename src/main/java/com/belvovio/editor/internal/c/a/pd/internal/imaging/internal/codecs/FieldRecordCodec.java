/*
 * Serializes a FieldRecord as a single 32-bit integer in both directions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.FieldRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FieldRecordCodec extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] objArr, BinaryReader2 r, MetadataHolder metadata) {
        // The entry already in objArr[0] seeds the new FieldRecord, which takes its value from the
        // next int32 and then replaces that entry; the result is always true.
        FieldRecord f = new FieldRecord(objArr[0]);
        f.setValue(r.readInt32());
        objArr[0] = f;
        return true;
    }

    @Override
    public void configure(ObjectBase objectBase, BinaryWriter writer, WriteContext writeContext) {
        // Casts the node to FieldRecord and emits its value as one int32, matching what
        // parseRecord consumes.
        writer.writeInt32(TypeHelper.castAs(objectBase, FieldRecord.class).getValue());
    }
}
