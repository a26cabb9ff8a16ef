/*
 * Turns an IColorPalette into a PLTE chunk body: the 4-byte type followed by red, green and blue
 * bytes for each entry, in palette order. The palette is held by reference and read only when
 * getChunkData runs.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class PaletteChunk extends PngChunk {

    private IColorPalette _palette;

    public PaletteChunk(IColorPalette palette) {
        _palette = palette;
    }

    public IColorPalette getPalette() {
        return _palette;
    }

    public void setPalette(IColorPalette value) {
        _palette = value;
    }

    @Override
    protected byte[] getChunkData() {
        // With 256 entries the body is 4 + 768 = 772 bytes; an empty palette yields the type
        // alone.
        byte[] data = new byte[4 + _palette.getEntriesCount() * 3];
        ByteConverter.writeBigEndianBytesUInt32(PngChunkType.PLTE, data, 0);

        int offset = 4;

        for (int i = 0; i < _palette.getEntriesCount(); i++) {
            int rgb = _palette.getArgb32Entries()[i];

            // Alpha in bits 24-31 is dropped, so 0xFF102030 writes 10 20 30.
            byte r = Operators.castToByte(rgb >> 16 & 0xff, 9);
            byte g = Operators.castToByte(rgb >> 8 & 0xff, 9);
            byte b = Operators.castToByte(rgb & 0xff, 9);

            data[offset++] = r;
            data[offset++] = g;
            data[offset++] = b;
        }

        return data;
    }

}
