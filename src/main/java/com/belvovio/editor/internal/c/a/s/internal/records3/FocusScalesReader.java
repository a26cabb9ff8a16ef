package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.FocusScales;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * "Focus scales" object reader class.
 */
public class FocusScalesReader extends RecordReader {
    /**
     * Reads an unsigned count, then exactly one X and one Y scale float. The count is only stored,
     * and it does not change how many floats are read.
     */
    public SizedObject read(BinaryReader2 reader)
    {
        FocusScales focusScales = new FocusScales();
        focusScales.setFocusScaleCount(reader.readUInt32());
        focusScales.setFocusScaleX(reader.readSingle());
        focusScales.setFocusScaleY(reader.readSingle());

        return focusScales;
    }
}
