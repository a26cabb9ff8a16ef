/*
 * Reduces any number of distinct pixel values to a 256-color palette. It copies the pixels into an
 * array, trains a new NeuralColorQuantizer on them, and then writes the nearest palette index for
 * each pixel.
 */
package com.belvovio.editor.internal.gif.quantization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.drawing6.kx;
import com.belvovio.editor.internal.c.a.s.internal.uv.w9;
import com.belvovio.editor.internal.c.a.s.ms.System.dz;

public class QuantizingColorMapper implements ColorMapper {
    private kx[] palette;

    public QuantizingColorMapper(int capacity) {
        this.palette = (kx[]) (kx[]) dz.w9(dz.w9(
                ut.w9(kx.class), capacity));
    }

    @Override
    public final IGenericList<kx> mapColors(IGenericList<w9> pixels,
                                            byte[] indexedPixels) {
        int count = pixels.size();
        // The array only grows, so a smaller later frame reuses the larger one.
        if (this.palette.length < count) {
            this.palette = (kx[]) (kx[]) dz.w9(dz
                    .w9(ut.w9(kx.class), count));
        }

        kx[] array = this.palette;

        for (int i = 0; i < count; ++i) {
            pixels.get_Item(i).w9().w9(array[i]);
        }

        // A new quantizer on each call means no training carries over between frames.
        NeuralColorQuantizer quantizer = new NeuralColorQuantizer<>(count);
        kx[] rgbColors = quantizer.quantize(dz.w9(array));

        for (int i = 0; i < count; ++i) {
            // findNearestIndex returns positions in the quantizer's palette order, so each byte
            // selects the matching rgbColors entry.
            indexedPixels[i] = (byte) quantizer.findNearestIndex(array[i].w9());
        }

        return dz.w9(rgbColors);
    }
}
