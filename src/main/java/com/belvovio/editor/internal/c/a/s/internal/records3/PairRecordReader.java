package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.HatchBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
* "Hatch brush" object reader class.
*/
public class PairRecordReader extends RecordReader {
    /**
     * Reads a masked unsigned hatch style, then two colours with separate FourByteReader
     * instances, the foreground first and the background second, as they appear in the stream.
     */
    public SizedObject read(BinaryReader2 reader) {
        HatchBrush2 hatchBrush = new HatchBrush2();
        hatchBrush.setHatchStyle(reader.readUInt32() & 0xFFFFFFFFL);
        hatchBrush.setForeColor((ArgbColor2) (new FourByteReader()).read(reader));
        hatchBrush.setBackColor((ArgbColor2) (new FourByteReader()).read(reader));

        return hatchBrush;
    }
}
