/*
 * Turns a list of pixel values into a palette plus one index byte per pixel written into
 * indexedPixels.
 */
package com.belvovio.editor.internal.gif.quantization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.drawing6.kx;
import com.belvovio.editor.internal.c.a.s.internal.uv.w9;

public interface ColorMapper {
    IGenericList<kx> mapColors(IGenericList<w9> pixels, byte[] indexedPixels);
}
