/*
 * Declares a Fourier transform over a complex buffer: loading samples, transforming in either
 * direction, bit-reversal reordering and an optional normalizing scale.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;

public interface FourierTransform {
	boolean getNormalized();

	void setNormalized(boolean value);

	void loadSamples(CodecInfo input, int offset);

	void transform(boolean invert);

	void bitReverse(int count);

	void scale(int count);
}
