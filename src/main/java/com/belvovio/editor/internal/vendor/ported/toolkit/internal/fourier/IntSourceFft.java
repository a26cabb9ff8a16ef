/*
 * Loads integer samples into the existing Complex array, copying each RealToComplex result into
 * the current element so the array keeps its objects. An IntArrayBuffer is read through its
 * backing int array.
 */
package com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier;

import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.raster.buffers.IntArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class IntSourceFft extends FourierTransformBase implements IntegerSource {
    public IntSourceFft(Complex[] data) {
        super(data);
    }

    @Override
    public final void fillFrom(BandKind source, int startIndex) {
        // Source length 10, startIndex 2 and 16 slots give count 7; slots from 7 on keep old
        // values.
        int count = MathUtils.min(source.getLength() - startIndex - 1, data.length);
        Complex[] values = this.data;
        if (source instanceof IntArrayBuffer) {
            int[] buffer = (int[]) ((IntArrayBuffer) source).getArray();
            for (int i = 0; i < count; ++i) {
                RealToComplex.convert(buffer[i + startIndex]).copyTo(values[i]);
            }
        } else {
            for (int i = 0; i < count; ++i) {
                RealToComplex.convert(source.get(i + startIndex)).copyTo(values[i]);
            }
        }
    }
}
