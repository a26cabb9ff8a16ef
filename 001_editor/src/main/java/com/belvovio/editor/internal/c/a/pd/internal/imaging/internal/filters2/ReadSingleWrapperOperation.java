/*
 * Wraps r[0] in a new ToggleRecord, sets its index from one 32-bit integer read from the stream,
 * and puts the record back into r[0], returning true on every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ToggleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ReadSingleWrapperOperation extends EmfPlusRecordHandler {

    public ReadSingleWrapperOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        ToggleRecord target = new ToggleRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // Only this integer is consumed, and no flag test or branch follows it.
        target.setIndex(reader.readInt32());
        r[0] = target;
        return true;
    }
}
