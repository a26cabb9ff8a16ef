/*
 * Reads a 32-bit index into a new ColorFlagsBlock made from r[0], then reads one rectangle and
 * stores the result of copy() on it as the table. RectFReader is used when isFlag14 holds and
 * RectangleReader otherwise. The block replaces r[0] and true is returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ColorFlagsBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectFReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ReadFlagBranchOperation extends EmfPlusRecordHandler {

    public ReadFlagBranchOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        ColorFlagsBlock target = new ColorFlagsBlock(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setIndex(reader.readInt32());
        // Only a single rectangle is read here, not an array. The flag picks the reader and so the
        // number of bytes consumed.
        if(target.isFlag14())
            target.setTable(RectFReader.readRect(reader).copy());
        else
            target.setTable(RectangleReader.read(reader).copy());
        r[0] = target;
        return true;
    }
}
