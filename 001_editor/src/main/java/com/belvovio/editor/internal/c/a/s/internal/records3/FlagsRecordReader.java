/*
 * Reads up to two optional parts of a brush pair, chosen by two bits of a flags word given to the
 * constructor. The primary part comes first in the stream when both are present.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushPair;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.NestedRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Brush pair" object reader class.
 */
public class FlagsRecordReader extends RecordReader {
    //region Fields
    private final long flags;
    //endregion

    //region Constructors
    public FlagsRecordReader(long flags) {
        this.flags = flags;
    }
    //endregion

    //region General Methods
    public SizedObject read(BinaryReader2 reader) {
        BrushPair brushPair = new BrushPair();
        // The bits are independent, so flags 2 reads only the secondary part and leaves the
        // primary unset. Flags 3 reads both, primary then secondary.
        if ((flags & 1) > 0) {
            brushPair.setPrimary((NestedRecord) (new MetaRecordParser()).read(reader));
        }

        if ((flags & 2) > 0) {
            brushPair.setSecondary((BrushRecord) (new CompositeReader()).read(reader));
        }

        return brushPair;
    }
    //endregion
}
