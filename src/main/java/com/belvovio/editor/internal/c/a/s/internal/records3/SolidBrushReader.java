package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SolidBrushData;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Solid brush fill" object reader class.
 */
public class SolidBrushReader extends RecordReader {
    /**
     * Reads one colour with a FourByteReader and stores it as the brush colour. No other fields
     * are read.
     */
    public SizedObject read(BinaryReader2 reader) {
        SolidBrushData solidBrush = new SolidBrushData();
        solidBrush.setColor((ArgbColor2) (new FourByteReader()).read(reader));

        return solidBrush;
    }
}
