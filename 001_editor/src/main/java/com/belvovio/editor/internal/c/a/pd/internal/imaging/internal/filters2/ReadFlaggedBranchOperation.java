/*
 * Reads an int index and two floats, width then height, into a new FloatFlagsBlock made from r[0].
 * It then reads one rectangle, with the reader chosen by isFlag14, and stores its copy() as the
 * table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.FloatFlagsBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectFReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ReadFlaggedBranchOperation extends EmfPlusRecordHandler {

    public ReadFlaggedBranchOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        FloatFlagsBlock target = new FloatFlagsBlock(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // The calls follow the byte order of the payload: index, width, height, then the
        // rectangle. Reordering them would shift every value read.
        target.setIndex(reader.readInt32());
        target.setWidth(reader.readSingle());
        target.setHeight(reader.readSingle());
        if(target.isFlag14())
            target.setTable(RectFReader.readRect(reader).copy());
        else
            target.setTable(RectangleReader.read(reader).copy());
        // The block replaces r[0] so the caller picks it up through the array, and the method
        // returns true unconditionally.
        r[0] = target;
        return true;
    }
}
