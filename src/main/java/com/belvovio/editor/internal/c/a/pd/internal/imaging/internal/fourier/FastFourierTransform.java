/*
 * Runs an in-place radix-2 Cooley-Tukey transform over a complex pixel buffer. loadSamples fills
 * the buffer with gray levels taken from packed ARGB input. transform checks that the length is a
 * power of two, reorders the buffer by bit reversal, runs the butterfly stages and then calls
 * scale. scale divides by the square root of the length when normalization is on, which is the
 * default. Values read from the buffer are copied into local Complex objects before use, because a
 * buffer may hand out shared objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.RasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FastFourierTransform implements FourierTransform {
	private final PixelBuffer<Complex> buffer;
	private boolean normalized;

	public FastFourierTransform(PixelBuffer<Complex> buf) {
		this.buffer = buf;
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
		// Reads at most the buffer's size and one sample fewer than follows offset; length 10,
		// offset 0 and an 8-slot buffer give 8, while length 5 gives 4 and leaves the later slots
		// unchanged.
		int remaining = (int) ExtendedMath.min(input.getLength() - offset - 1, this.buffer.size());
		PixelBuffer<Complex> accumulator = this.buffer;
		if (TypeHelper.isInstance(input, RasterSource.class)) {
			// Raster input is read straight from its packed int array instead of through a call
			// per sample.
			int[] packed = TypeHelper.cast(input.getArray(), int[].class);

			for (int slot = 0; slot < remaining; slot++) {
				accumulator.setItem(slot, ArgbToComplex.fromArgb(packed[slot + offset]));
			}
		} else {
			// otherwise read each sample through the accessor
			for (int slot = 0; slot < remaining; slot++) {
				accumulator.setItem(slot, ArgbToComplex.fromArgb(input.getIntAt(slot + offset)));
			}
		}
	}

    @Override
	public final void transform(boolean invert) {
		int len = this.buffer.size();
		// Cooley-Tukey decimation-in-time radix-2 FFT
		if ((len & len - 1) != 0) {
			// A power of two has a single set bit, so len & (len - 1) is zero: 16 passes, while 12
			// gives 12 & 11 = 8 and throws.
			throw new ArgumentException(StringUtils.concat(new String[]{"data length ", IntUtils.formatInt(len), " in FFT is not a power of 2"}));
		} else {
			this.bitReverse((len / 2));
			// Forward transforms use angle -π and inverse transforms use +π, which sets the sign
			// of every twiddle factor.
			double stage = (double) (invert ? 1 : -1) * 3.141592653589793;
			Complex w = new Complex();
			Complex even = new Complex();
			Complex setter = new Complex();
			Complex odd = new Complex();
			PixelBuffer<Complex> accumulator = this.buffer;
			int current = 1;

			while (len > current) {
				int next = 2 * current;
				// current is this stage's half-span; a length-4 buffer runs current 1 at angle ∓π,
				// pairing (0,1) and (2,3), then current 2 at ∓π/2, pairing (0,2) and (1,3).
				double phi = stage / (double) current;
				// The twiddle factor starts at 1 and is rotated by phi after each offset, which
				// avoids a cos and sin call per offset.
				double re = 1.0;
				double im = 0.0;
				double alpha = ExtendedMath.cos(phi);
				double beta = ExtendedMath.sin(phi);

				for (int index = 0; index < next / 2; index++) {
					for (int innerIndex = index; innerIndex < len; innerIndex += next) {
						// one butterfly
						int deep = innerIndex + next / 2;
						(accumulator.getItem(deep)).copyTo(w);
						(accumulator.getItem(innerIndex)).copyTo(even);
						// Multiplies the upper element by the twiddle (re, im); the sum goes to
						// the lower slot and the difference to the upper slot.
						double real = re * w.real - im * w.imaginary;
						double imaginary = im * w.real + re * w.imaginary;
						accumulator.setItem(innerIndex, setter.set(even.real + real, even.imaginary + imaginary));
						accumulator.setItem(deep, odd.set(even.real - real, even.imaginary - imaginary));
					}

					// rotate the twiddle factor by the stage angle
					double tReal = re;
					re = re * alpha - im * beta;
					im = im * alpha + tReal * beta;
				}

				current = next;
			}

			// Runs after all stages in both directions, so a forward then inverse transform with
			// normalization on returns the input.
			this.scale(len);
		}
	}

    @Override
	public final void bitReverse(int count) {
		// Bit-reversal permutation
		PixelBuffer<Complex> accumulator = this.buffer;
		// tail steps through even indices below count while head tracks tail's bit-reversed
		// partner; each step also pairs head + 1 with tail + count.
		int head = 0;
		int tail = 0;
		int span = count / 2;
		Complex swap = new Complex();

		while (true) {
			int nextHead = head + 1;
			int mirrorTail = tail + count;
			((Complex) accumulator.getItem(mirrorTail)).copyTo(swap);
			accumulator.setItem(mirrorTail, accumulator.getItem(nextHead));
			accumulator.setItem(nextHead, swap);
			// The head > tail check swaps each reversed pair only once; with buffer length 8 and
			// count 4 the steps swap 4 with 1 and then 6 with 3.
			if (head > tail) {
				((Complex) accumulator.getItem(tail)).copyTo(swap);
				accumulator.setItem(tail, accumulator.getItem(head));
				accumulator.setItem(head, swap);
				int swapA = head + count + 1;
				int swapB = tail + count + 1;
				((Complex) accumulator.getItem(swapB)).copyTo(swap);
				accumulator.setItem(swapB, accumulator.getItem(swapA));
				accumulator.setItem(swapA, swap);
			}

			tail += 2;
			if (tail >= count) {
				return;
			}

			// Increments head in reversed bit order: clear set bits from the top down, then set
			// the first clear bit.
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
		if (!this.getNormalized()) {
			// only scale in normalized mode
		} else {
			// For 16 elements the factor is 0.25.
			double factor = ExtendedMath.pow(count, -0.5);
			PixelBuffer<Complex> accumulator = this.buffer;
			// Scales every element up to the buffer's size, not only up to count.
			int end = accumulator.size();

			for (int slot = 0; slot < end; slot++) {
				accumulator.setItem(slot, (accumulator.getItem(slot)).scale(factor));
			}
		}
	}
}
