package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.SolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Solid brush reader.
 */
class SolidBrushReader {
    /**
     * Read solid brush.
     *
     * @param reader the binary reader.
     * @return Solid brush.
     */
    public static SolidBrush read(BinaryReader2 reader) {
        SolidBrush brush = new SolidBrush();
        brush.setColor(IntReader.readInt(reader));

        return brush;
    }
}
