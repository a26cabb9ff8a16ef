/*
 * Reads two 32-bit integers, width then height, into a new ControlRecord made from r[0]. It then
 * reads a point array sized by the height value, using ShortPointReader when IsLocked holds and
 * PointReader otherwise, and stores it wrapped as the palette. The record replaces r[0] and true
 * is returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ControlRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.ShortPointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ReadTypedBranchOperation extends EmfPlusRecordHandler {

    public ReadTypedBranchOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        ControlRecord target = new ControlRecord(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setWidth(reader.readInt32());
        target.setHeight(reader.readInt32());
        // The second integer, not the first, is the element count. For example, bytes giving width
        // 5 and height 3 lead to three points being read.
        if(target.IsLocked())
            target.setPalette(ArrayUtils.wrap(ShortPointReader.readArray(target.getHeight(), reader)));
        else
            target.setPalette(ArrayUtils.wrap(PointReader.readPoints(target.getHeight(), reader)));
        r[0] = target;
        return true;
    }
}
