/*
 * Reads a 32-bit count into a new RefBlock made from r[0], then reads that many rectangles and
 * stores the wrapped array as the ref target. RectFReader is used when isActive holds and
 * RectangleReader otherwise. The block replaces r[0] and the method returns true on every path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.RefBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectFReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ReadBranchOperation extends EmfPlusRecordHandler {

    public ReadBranchOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        RefBlock target = new RefBlock(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setRefId(reader.readInt32());
        // The count is read before the test so it can size the array. With a count of zero the
        // chosen reader is still called, asked for no elements.
        if(target.isActive())
            target.setRefTarget(ArrayUtils.wrap(RectFReader.readRectFArray(target.getRefId(), reader)));
        else
            target.setRefTarget(ArrayUtils.wrap(RectangleReader.readArray(target.getRefId(), reader)));
        r[0] = target;
        return true;
    }
}
