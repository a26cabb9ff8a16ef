/*
 * Wraps the incoming object in a PassThroughRecord without reading any bytes, and writes nothing
 * back for it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.PassThroughRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class PassThroughHandler extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectRef, BinaryReader2 reader, MetadataHolder context) {
        // The reader is never touched, so the stream position stays where it was.
        ObjectBase passThrough = objectRef[0];
        passThrough = new PassThroughRecord(passThrough);
        objectRef[0] = passThrough;
        return true;
    }

    /**
     * Empty on purpose to match parseRecord, which reads no fields; the writer is left unchanged.
     */
    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
    }
}
