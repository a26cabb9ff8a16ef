/*
 * Picks a transform for a buffer: an array-based transform when the buffer is a Complex array, and
 * otherwise the general FastFourierTransform, which works through the buffer's accessors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.PixelBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class FourierTransformFactory {
	private FourierTransformFactory() {
	}

	public static FourierTransform create(PixelBuffer<Complex> buf) {
		return (FourierTransform) (TypeHelper.isInstance(buf, Complex[].class)
				? new ArrayFourierTransform(TypeHelper.cast(buf, Complex[].class))
				: new FastFourierTransform(buf));
	}
}
