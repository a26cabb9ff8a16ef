/*
 * Maps pixels to indices exactly when a frame has at most 256 distinct values, and otherwise hands
 * the work to the fallback mapper. mapColors gives each new value the next index in order of first
 * appearance, stores its color in palette, and writes one index byte per pixel. The dictionary is
 * cleared on each call, but the palette array is reused across calls.
 */
package com.belvovio.editor.internal.gif.quantization;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.drawing6.kx;
import com.belvovio.editor.internal.c.a.s.internal.uv.w9;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.dz;

import java.util.Iterator;

public class PaletteColorMapper implements ColorMapper {
    private final kx[] palette;
    private final Dictionary<Integer, Byte> indexByColor;
    public final ColorMapper fallback;

    public PaletteColorMapper(ColorMapper fallback) {
        this.fallback = fallback;
        this.palette = ((kx[]) dz.w9(dz.w9(
                com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(kx.class), 256)));
        this.indexByColor = new Dictionary<>();
    }

    @Override
    public final IGenericList<kx> mapColors(final IGenericList<w9> pixels,
                                            byte[] indexedPixels) {
        this.indexByColor.clear();
        int colorCount = 0;
        // Single-element arrays serve as a mutable counter and as the out value for tryGetValue.
        final int[] paletteIndex = new int[] { 0 };
        Iterator iterator = pixels.iterator();

        try {
            while (iterator.hasNext()) {
                w9 color = (w9) iterator.next();
                int colorKey = color.ky();
                Byte[] found = new Byte[] { (byte) 0 };
                boolean isNewColor = !this.indexByColor.tryGetValue(Integer.valueOf(colorKey), found);
                byte byteValue = ((Byte) found[0]).byteValue();
                if (isNewColor) {
                    // A 257th distinct value pushes colorCount to 257 and stops the scan, which
                    // selects the fallback below.
                    if (colorCount >= 256) {
                        ++colorCount;
                        break;
                    }

                    // The new index equals the dictionary size, so the first color gets 0 and the
                    // 256th gets 255, stored as the signed byte -1.
                    byteValue = (byte) this.indexByColor.size();
                    this.indexByColor.addItem(Integer.valueOf(colorKey), Byte.valueOf(byteValue));
                    color.w9().w9(this.palette[colorCount++]);
                }

                indexedPixels[paletteIndex[0]++] = byteValue;
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        if (colorCount <= 256) {
            return new com.belvovio.editor.internal.c.a.s.internal.r3.ut<>(this.palette, 0, colorCount);
        } else if (this.fallback != null) {
            // The fallback receives the same pixels and index array and overwrites the partial
            // indices wherever it writes.
            return this.fallback.mapColors(pixels, indexedPixels);
        } else {
            throw new NotSupportedException("Too many colors");
        }
    }
}
