package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.SolidBrushData;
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
    public static SolidBrushData read(BinaryReader2 reader) {
        SolidBrushData brush = new SolidBrushData();
        brush.setColorIndex(IntReader.readInt(reader));

        return brush;
    }
}
