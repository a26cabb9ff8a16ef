/*
 * Replaces the generic record in r[0] with a PairRecord built from it and filled from the stream:
 * two rectangles read through RectangleReader, then one 32-bit integer, in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PairRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * EMF+ BeginContainer: destination and source rectangles (floats) and the stack index; the page unit is in
 * the flags' high byte.
 */
public class ChainedValueFilter extends EmfPlusRecordHandler {

    public ChainedValueFilter()
    {
    }

    /**
     * The array slot is the output, so the caller finds the typed record back in r[0]; the method
     * always returns true.
     */
    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        PairRecord target = new PairRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The reads follow stream order, so swapping these two calls would swap the two
        // rectangles.
        target.setFirstLink(RectangleReader.read(reader));
        target.setSecondLink(RectangleReader.read(reader));
        target.setCountValue(reader.readInt32());
        r[0] = target;
        return true;
    }
}
