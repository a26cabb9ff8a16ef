/*
 * Reads a SizeRecord as three consecutive int32 values: width, height, then depth.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.SizeRecord;

public class SizeReader {

    public static SizeRecord read(BinaryReader2 reader) {
        SizeRecord obj = new SizeRecord();
        // The calls consume the stream in order, so reordering them would swap the dimensions.
        obj.setWidth(reader.readInt32());
        obj.setHeight(reader.readInt32());
        obj.setDepth(reader.readInt32());
        return obj;
    }
}
