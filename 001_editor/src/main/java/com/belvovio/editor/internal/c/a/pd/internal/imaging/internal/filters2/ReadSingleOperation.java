/*
 * Wraps r[0] in a new LimitedValueBlock, sets its value from one 32-bit integer read from the
 * stream, and stores it back into r[0]. True is returned on every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.LimitedValueBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ReadSingleOperation extends EmfPlusRecordHandler {

    public ReadSingleOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        LimitedValueBlock target = new LimitedValueBlock(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // This single integer is the handler's only read, so the stream advances by just that
        // much.
        target.setValue(reader.readInt32());
        r[0] = target;
        return true;
    }
}
