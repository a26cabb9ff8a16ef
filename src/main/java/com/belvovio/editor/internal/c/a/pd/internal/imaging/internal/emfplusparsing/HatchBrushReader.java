package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Color24;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Hatch brush reader.
 */
class HatchBrushReader {
    /**
     * Read hatch brush: hatch style, fore colour, back colour (Color24 holds them in that order,
     * as BrushConverter.convertHatchBrush reads them).
     *
     * @param reader the binary reader.
     * @return Hatch brush.
     */
    public static Color24 read(BinaryReader2 reader) {
        Color24 brush = new Color24();
        brush.setRed(reader.readInt32());
        brush.setGreen(IntReader.readInt(reader));
        brush.setBlue(IntReader.readInt(reader));

        return brush;
    }
}
