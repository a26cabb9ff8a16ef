/*
 * Reads and writes a ColorRecord whose value is read and written entirely by HeaderCodec.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.ColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.HeaderCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ColorRecordCodec extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] objects, BinaryReader2 r, MetadataHolder metadata) {
        // Wraps the entry in slot 0, fills its value with HeaderCodec.readHeader and stores the
        // new record back in slot 0; it always reports success.
        ColorRecord f = new ColorRecord(objects[0]);
        f.setValue(HeaderCodec.readHeader(r));
        objects[0] = f;
        return true;
    }

    @Override
    public void configure(ObjectBase objectBase, BinaryWriter writer, WriteContext writeContext) {
        // Writes only the value through HeaderCodec.writeHeader, the counterpart of the read in
        // parseRecord, so the stream carries nothing else for this record.
        HeaderCodec.writeHeader(writer, TypeHelper.castAs(objectBase, ColorRecord.class).getValue());
    }
}
