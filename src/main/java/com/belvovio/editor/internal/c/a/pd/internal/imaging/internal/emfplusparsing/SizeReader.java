package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Size reader.
 */
public class SizeReader {
    /**
     * Reads the Size record.
     *
     * @param reader The binary reader.
     * @return The size.
     */
    public static Size read(BinaryReader2 reader) {
        Size size = new Size();
        size.setWidth(reader.readInt32());
        size.setHeight(reader.readInt32());
        return size;
    }
}
