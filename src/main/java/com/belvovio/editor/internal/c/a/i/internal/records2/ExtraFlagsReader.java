package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.StyleRecord;

class ExtraFlagsReader {

    /**
     * The fill part of a line cap: an int32 size followed by the path, laid out as the pen part
     * that ObjectListReader reads.
     */
    public static StyleRecord read(BinaryReader2 reader) {
        StyleRecord obj = new StyleRecord();
        obj.setStyleId(reader.readInt32());
        obj.setFormat(PathReader.read(reader));
        return obj;
    }
}
