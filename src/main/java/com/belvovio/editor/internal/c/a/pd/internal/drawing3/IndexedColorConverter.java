package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;

/**
 * A caller-supplied converter between indexed pixel formats: fills the map from each source
 * palette index to a destination palette index (colorconversion2.ColorConverterBase checks every
 * entry against the destination palette afterwards).
 */
public interface IndexedColorConverter {

    void fillIndexedtoIndexedMap(byte[] indexMap, PixelDataFormat sourceFormat, PixelDataFormat destinationFormat);
}
