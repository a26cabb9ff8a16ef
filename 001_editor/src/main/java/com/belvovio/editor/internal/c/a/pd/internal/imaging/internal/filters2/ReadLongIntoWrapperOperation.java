/*
 * Wraps r[0] in a new ScaleRecord whose ratio comes from one value read from the stream, then puts
 * it back in r[0] and returns true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ScaleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ReadLongIntoWrapperOperation extends EmfPlusRecordHandler {

    public ReadLongIntoWrapperOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        ScaleRecord target = new ScaleRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The one read is readSingle, a float, so this is the only value the handler consumes from
        // the stream.
        target.setRatio(reader.readSingle());
        r[0] = target;
        return true;
    }
}
