/*
 * Reads one 32-bit integer from the stream and stores it on an IntValueBlock, which replaces the
 * record in r[0]. Only those 4 bytes are consumed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.IntValueBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ BeginContainerNoParams: the stack index of the new container.
 */
public class ReaderWrappedValueFilter extends EmfPlusRecordHandler {

    public ReaderWrappedValueFilter()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        IntValueBlock target = new IntValueBlock(r[0]);
        // A new BinaryReader2 over the same stream is made on each call. Position is kept by the
        // stream, not the reader, so nothing carries over between calls.
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setIntValue(reader.readInt32());
        // Assigning r[0] last means a failed read never leaves a half-filled IntValueBlock in the
        // slot.
        r[0] = target;
        return true;
    }
}
