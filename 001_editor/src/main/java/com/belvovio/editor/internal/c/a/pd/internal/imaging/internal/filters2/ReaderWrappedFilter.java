/*
 * Reads one 32-bit integer from the payload and sets it as the value of an IntBlock, which then
 * stands in for r[0]. The stream advances by 4 bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.IntBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ Save: the stack index of the saved state.
 */
public class ReaderWrappedFilter extends EmfPlusRecordHandler {

    public ReaderWrappedFilter()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        IntBlock target = new IntBlock(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The integer is stored as read, with no range check. A negative or oversized value
        // reaches the IntBlock unchanged.
        target.setValue(reader.readInt32());
        r[0] = target;
        return true;
    }
}
