package com.belvovio.editor.internal.c.a.pd.internal.imaging;

public interface IIndexedColorConverter {

    /**
     * Fills indexedColorsBuffer with an index map from srcFormat to destFormat.
     */
    void fillIndexedtoIndexedMap(byte[] indexedColorsBuffer, PixelDataFormat srcFormat, PixelDataFormat destFormat);
}
