/*
 * Replaces the generic record in r[0] with a SizeRecord whose left and right take two consecutive
 * 32-bit integers from the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.SizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ SetRenderingOrigin: x and y as 32-bit integers.
 */
public class PairValueFilter extends EmfPlusRecordHandler {

    public PairValueFilter()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        SizeRecord target = new SizeRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The first integer becomes left and the second right, eight bytes in all; the method
        // always returns true.
        target.setLeft(reader.readInt32());
        target.setRight(reader.readInt32());
        r[0] = target;
        return true;
    }
}
