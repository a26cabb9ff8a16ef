/*
 * Reads two 32-bit integers, depth then count, into a new PinRecord made from r[0]. It then reads
 * count rectangles, with RectFReader when isCollapsed holds and RectangleReader otherwise, and
 * stores the wrapped array as the brush. The record replaces r[0] and the method returns true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PinRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectFReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ReadTypedPairOperation extends EmfPlusRecordHandler {

    public ReadTypedPairOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        PinRecord target = new PinRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setDepth(reader.readInt32());
        target.setCount(reader.readInt32());
        // The count must be set before this test because getCount sizes the array. The flag
        // decides only which rectangle layout is read.
        if(target.isCollapsed())
            target.setBrush(ArrayUtils.wrap(RectFReader.readRectFArray(target.getCount(), reader)));
        else
            target.setBrush(ArrayUtils.wrap(RectangleReader.readArray(target.getCount(), reader)));
        r[0] = target;
        return true;
    }
}
