/*
 * Runs an in-place radix-2 FFT on a Complex array that the caller passes in. loadSamples turns
 * ARGB ints from a CodecInfo into slots. transform then bit-reverses the slot order, runs the
 * butterfly stages and calls scale. The constructor turns normalizing on, so both directions
 * multiply by 1/sqrt(n), and a forward then inverse transform restores the input up to rounding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * FastFourierTransform over a plain Complex array: the same radix-2 transform, bit-reversal and
 * 1/sqrt(n) scaling, with each slot written as a value of its own.
 */
public class ArrayFourierTransform implements FourierTransform {
	private final Complex[] data;
	private boolean normalized;

	public ArrayFourierTransform(Complex[] data) {
		this.data = data;
		this.setNormalized(true);
	}

	@Override
	public final boolean getNormalized() {
		return this.normalized;
	}

	@Override
	public final void setNormalized(boolean value) {
		this.normalized = value;
	}

	@Override
	public final void loadSamples(CodecInfo input, int offset) {
		// Loads at most length - offset - 1 samples and never more than the array holds; slots
		// past that count keep their previous values.
		int remaining = (int) ExtendedMath.min(input.getLength() - offset - 1, this.data.length);
		// Raster sources are read straight from their packed int array; other inputs go through
		// getIntAt one sample at a time.
		if (TypeHelper.isInstance(input, RasterSource.class)) {
			int[] packed = TypeHelper.cast(input.getArray(), int[].class);
			for (int slot = 0; slot < remaining; slot++) {
				this.data[slot] = ArgbToComplex.fromArgb(packed[slot + offset]);
			}
		} else {
			for (int slot = 0; slot < remaining; slot++) {
				this.data[slot] = ArgbToComplex.fromArgb(input.getIntAt(slot + offset));
			}
		}
	}

	@Override
	public final void transform(boolean invert) {
		int len = this.data.length;
		// len & (len - 1) clears the lowest set bit, so it is zero only for powers of two, e.g. 8
		// & 7 = 0 but 6 & 5 = 4.
		if ((len & len - 1) != 0) {
			throw new ArgumentException(StringUtils.concat(new String[]{"data length ", IntUtils.formatInt(len), " in FFT is not a power of 2"}));
		}
		this.bitReverse(len / 2);
		// Forward uses -pi and inverse uses +pi; each stage's twiddle angle is this divided by the
		// half-width current.
		double stage = (double) (invert ? 1 : -1) * 3.141592653589793;
		int current = 1;
		while (len > current) {
			int next = 2 * current;
			double phi = stage / (double) current;
			double re = 1.0;
			double im = 0.0;
			double alpha = ExtendedMath.cos(phi);
			double beta = ExtendedMath.sin(phi);
			for (int index = 0; index < next / 2; index++) {
				for (int innerIndex = index; innerIndex < len; innerIndex += next) {
					int deep = innerIndex + next / 2;
					Complex w = this.data[deep];
					Complex even = this.data[innerIndex];
					double real = re * w.real - im * w.imaginary;
					double imaginary = im * w.real + re * w.imaginary;
					this.data[innerIndex] = new Complex(even.real + real, even.imaginary + imaginary);
					this.data[deep] = new Complex(even.real - real, even.imaginary - imaginary);
				}
				// Rotates the twiddle (re, im) by (alpha, beta) for the next index; tReal keeps
				// the old real part that the imaginary update still needs.
				double tReal = re;
				re = re * alpha - im * beta;
				im = im * alpha + tReal * beta;
			}
			current = next;
		}
		this.scale(len);
	}

	@Override
	public final void bitReverse(int count) {
		int head = 0;
		int tail = 0;
		int span = count / 2;
		while (true) {
			// For n = 4 (count 2) this single swap exchanges slots 1 and 2 and the loop ends,
			// giving order 0, 2, 1, 3.
			swap(head + 1, tail + count);
			if (head > tail) {
				swap(tail, head);
				swap(tail + count + 1, head + count + 1);
			}
			tail += 2;
			if (tail >= count) {
				return;
			}
			int mask = span;
			while (head >= mask) {
				head -= mask;
				mask /= 2;
			}
			head += mask;
		}
	}

	@Override
	public final void scale(int count) {
		if (this.getNormalized()) {
			// count 8 gives 1/sqrt(8), about 0.354; applied in both directions the two factors
			// multiply to the 1/n the inverse needs.
			double factor = ExtendedMath.pow(count, -0.5);
			for (int slot = 0; slot < this.data.length; slot++) {
				this.data[slot] = this.data[slot].scale(factor);
			}
		}
	}

	private void swap(int a, int b) {
		Complex value = this.data[a];
		this.data[a] = this.data[b];
		this.data[b] = value;
	}
}
