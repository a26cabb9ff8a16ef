package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusFocusScaleData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Contains methods to serialize EMF+ FocusScaleData object from any stream (i.e. network).
 */
public final class FocusScaleSerializer
{

    /**
     * Reads the focus scale data.
     * 
     * @param reader The reader.
     * @return EmfPlusFocusScaleData object.
     */
    public static EmfPlusFocusScaleData readFocusScale(BinaryReader2 reader)
    {
        // Reads three 4-byte fields (count, X scale, Y scale), 12 bytes in all. The order is
        // shared with writeFocusScale, and the count is stored as read.
        EmfPlusFocusScaleData focusScale = new EmfPlusFocusScaleData();
        focusScale.setFocusScaleCount(reader.readInt32());
        focusScale.setFocusScaleX(reader.readSingle());
        focusScale.setFocusScaleY(reader.readSingle());

        return focusScale;
    }

    /**
     * Writes the focus scale data.
     * 
     * @param focusScale The focus scale.
     * @param writer The writer.
     */
    public static void writeFocusScale(EmfPlusFocusScaleData focusScale, BinaryWriter writer)
    {
        // The order must match readFocusScale: count, then X, then Y.
        writer.writeInt32(focusScale.getFocusScaleCount());
        writer.writeSingle(focusScale.getFocusScaleX());
        writer.writeSingle(focusScale.getFocusScaleY());
    }

    private FocusScaleSerializer()
    {
    }
}
