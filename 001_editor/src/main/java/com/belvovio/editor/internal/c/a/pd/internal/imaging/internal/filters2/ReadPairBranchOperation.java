/*
 * Reads a start angle and an end angle as floats into a new AngleBlock made from r[0], then reads
 * one rectangle. RectFReader is used when isActive holds and RectangleReader otherwise, and the
 * rectangle is copied into the object getTransform returns. The block replaces r[0] and true is
 * returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.AngleBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectFReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ReadPairBranchOperation extends EmfPlusRecordHandler {

    public ReadPairBranchOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        AngleBlock target = new AngleBlock(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setStartAngle(reader.readSingle());
        target.setEndAngle(reader.readSingle());
        // copyTo fills the object getTransform returns rather than replacing it through a setter.
        // Both angles have already been read by this point.
        if(target.isActive())
            RectFReader.readRect(reader).copyTo(target.getTransform());
        else
            RectangleReader.read(reader).copyTo(target.getTransform());
        r[0] = target;
        return true;
    }
}
