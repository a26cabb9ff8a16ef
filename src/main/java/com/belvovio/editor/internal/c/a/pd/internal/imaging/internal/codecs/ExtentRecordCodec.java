/*
 * Reads and writes an ExtentRecord whose payload is one rectangle, with the byte layout left to
 * RectangleSerializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.ExtentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ExtentRecordCodec extends SizedObjectFactory {

    @Override
    public boolean parseRecord(ObjectBase[] objects, BinaryReader2 r, MetadataHolder metadata) {
        // Wraps the slot 0 entry, reads the rectangle through RectangleSerializer.readRectangle
        // and puts the new record back in slot 0; no check is made, so it always returns true.
        ExtentRecord f = new ExtentRecord(objects[0]);
        f.setValue(RectangleSerializer.readRectangle(r));
        objects[0] = f;
        return true;
    }

    @Override
    public void configure(ObjectBase objectBase, BinaryWriter writer, WriteContext writeContext) {
        // Writes the stored rectangle with RectangleSerializer.writeRectangle, the counterpart of
        // the read in parseRecord, so both directions share one layout.
        RectangleSerializer.writeRectangle(writer, TypeHelper.castAs(objectBase, ExtentRecord.class).getValue());
    }
}
