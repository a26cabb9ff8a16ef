/*
 * Replaces the generic record in r[0] with a WeightRecord whose amount is the single 32-bit float
 * that follows in the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.WeightRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ SetPageTransform: the page scale; the page unit is in the flags' low byte.
 */
public class ConditionalReaderFilter extends EmfPlusRecordHandler {

    public ConditionalReaderFilter()
    {
    }

    /**
     * Only four bytes are consumed; the typed record goes back through r[0] and the method always
     * returns true.
     */
    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        WeightRecord target = new WeightRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setAmount(reader.readSingle());
        r[0] = target;
        return true;
    }
}
