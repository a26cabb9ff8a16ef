/*
 * Fills a list-backed FFT with integer samples, each converted by RealToComplex and written
 * through setItem. The constructor turns scaling on, so transforms made here are normalised by
 * 1/sqrt(n).
 */
package com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.raster.buffers.IntArrayBuffer;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

public class IntListFft extends ListFourierTransform implements IntegerSource {
    public IntListFft(IArrayLike<Complex> values) {
        super(values);
        setScaled(true);
    }

    @Override
    public final void fillFrom(BandKind source, int startIndex) {
        {
            // Source length 10, startIndex 2 and 16 slots give count 7, reading source indices 2
            // to 8.
            int count = Math.min(source.getLength() - startIndex - 1, values.getLength());
            IArrayLike<Complex> values = this.values;
            if (source instanceof IntArrayBuffer) {
                // An IntArrayBuffer is read through its backing int array instead of per-element
                // get calls.
                int[] buffer = (int[]) ((IntArrayBuffer) source).getArray();
                for (int i = 0; i < count; ++i) {
                    values.setItem(i, RealToComplex.convert(buffer[i + startIndex]));
                }
            } else {
                for (int i = 0; i < count; ++i) {
                    values.setItem(i, RealToComplex.convert(source.get(i + startIndex)));
                }
            }
        }
    }
}
