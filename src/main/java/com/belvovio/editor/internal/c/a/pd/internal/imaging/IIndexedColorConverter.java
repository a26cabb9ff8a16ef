/*
 * Declares one operation taking a byte buffer and source and destination pixel formats.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;

public interface IIndexedColorConverter {

    void fillIndexedtoIndexedMap(byte[] indexedColorsBuffer, PixelDataFormat srcFormat, PixelDataFormat destFormat);
}
