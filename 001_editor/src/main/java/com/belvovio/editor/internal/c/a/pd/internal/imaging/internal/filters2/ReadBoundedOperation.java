/*
 * Replaces the generic record in r[0] with a LimitRecord whose limit is the one 32-bit integer
 * read from the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.LimitRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ EndContainer: the stack index of the container to close.
 */
public class ReadBoundedOperation extends EmfPlusRecordHandler {

    public ReadBoundedOperation()
    {
    }

    /**
     * Consumes exactly four bytes; the caller gets the typed record back in the same array slot,
     * and the method always returns true.
     */
    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        LimitRecord target = new LimitRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setLimit(reader.readInt32());
        r[0] = target;
        return true;
    }
}
