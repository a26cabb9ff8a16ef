package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ColorChannels;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

/**
 * Color channel reader.
 */
public class ColorChannelsReader {
    /**
     * Reads color channels.
     *
     * @param reader The binary reader.
     * @return Color channels.
     */
    public static ColorChannels read(BinaryReader2 reader) {
        ColorChannels colorChannels = new ColorChannels();
        // EMF+ color lookup table order: blue, green, red, alpha.
        colorChannels.setBlue(reader.readByteArray(256));
        colorChannels.setGreen(reader.readByteArray(256));
        colorChannels.setRed(reader.readByteArray(256));
        colorChannels.setAlpha(reader.readByteArray(256));

        return colorChannels;
    }
}
