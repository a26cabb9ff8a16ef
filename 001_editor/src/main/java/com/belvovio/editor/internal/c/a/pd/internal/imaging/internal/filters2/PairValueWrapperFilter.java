/*
 * Replaces the generic record in r[0] with a FloatPairBlock whose horizontal and vertical offsets
 * are two consecutive 32-bit floats from the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.FloatPairBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ TranslateWorldTransform: dx and dy (floats); flag bit 13 = append order.
 */
public class PairValueWrapperFilter extends EmfPlusRecordHandler {

    public PairValueWrapperFilter()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        FloatPairBlock target = new FloatPairBlock(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The horizontal value is read first; the two reads consume eight bytes, and the typed
        // record is handed back through r[0] with a result of true.
        target.setHorizontalOffset(reader.readSingle());
        target.setVerticalOffset(reader.readSingle());
        r[0] = target;
        return true;
    }
}
