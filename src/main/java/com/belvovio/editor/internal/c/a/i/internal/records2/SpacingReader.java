package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.SpacingRecord;

class SpacingReader {

    /**
     * The focus scales of a path gradient brush: an int32 count (2), then the x and y scale as
     * floats.
     */
    public static SpacingRecord read(BinaryReader2 reader) {
        SpacingRecord spacing = new SpacingRecord();
        spacing.setWeight(reader.readInt32());
        spacing.setBefore(reader.readSingle());
        spacing.setAfter(reader.readSingle());
        return spacing;
    }
}
