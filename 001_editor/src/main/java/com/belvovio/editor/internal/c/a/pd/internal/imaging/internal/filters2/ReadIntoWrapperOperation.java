/*
 * Wraps r[0] in a new OffsetRecord, fills its count from one 32-bit integer read from the stream,
 * and puts the result back into r[0]. It returns true on every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.OffsetRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ReadIntoWrapperOperation extends EmfPlusRecordHandler {

    public ReadIntoWrapperOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        OffsetRecord target = new OffsetRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // Exactly one integer is consumed, so the stream advances by that read only.
        target.setCount(reader.readInt32());
        r[0] = target;
        return true;
    }
}
