/*
 * Wraps r[0] in a new PairValueHolder, reads two floats from the stream into its first and second
 * values in that order, and stores it back into r[0]. The handler always returns true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PairValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ReadPairOperation extends EmfPlusRecordHandler {

    public ReadPairOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        PairValueHolder target = new PairValueHolder(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The first float read becomes first and the next becomes second, so swapping these calls
        // would swap the stored values.
        target.setFirst(reader.readSingle());
        target.setSecond(reader.readSingle());
        r[0] = target;
        return true;
    }
}
