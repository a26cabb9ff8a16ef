/*
 * Replaces the generic record in r[0] with a RangeRecord filled with two 32-bit floats read in
 * sequence, the first as its start and the second as its end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.RangeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ ScaleWorldTransform: sx and sy (floats); flag bit 13 = append order.
 */
public class DoubleValueFilter extends EmfPlusRecordHandler {

    public DoubleValueFilter()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        RangeRecord target = new RangeRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The order of these two reads decides which stream value becomes start and which becomes
        // end; eight bytes are consumed in all.
        target.setStart(reader.readSingle());
        target.setEnd(reader.readSingle());
        r[0] = target;
        return true;
    }
}
