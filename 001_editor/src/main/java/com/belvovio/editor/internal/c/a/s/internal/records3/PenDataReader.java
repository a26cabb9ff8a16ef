package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Pen data" object reader class.
 */
public class PenDataReader extends RecordReader {
    /**
     * Reads the pen's flags, unit and width, then passes the masked flags to PenParser. PenParser
     * uses the flags to decide which optional data follows, so the flags must be read before the
     * optional block.
     */
    public SizedObject read(BinaryReader2 reader) {
        PenData penData = new PenData();
        penData.setPenDataFlags(reader.readUInt32() & 0xFFFFFFFFL);
        penData.setPenUnit((int)reader.readUInt32());
        penData.setPenWidth(reader.readSingle());
        penData.setOptionalData((PenDescriptor) (new PenParser(penData.getPenDataFlags())).read(reader));

        return penData;
    }
}
