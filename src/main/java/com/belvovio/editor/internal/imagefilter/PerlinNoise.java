package com.belvovio.editor.internal.imagefilter;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/*

        <summary>
            PerlinNoise is a class for creating Perlin Noise function.
            Perlin Noise function is used for implementing Turbulence filter.
        </summary>
 */

public class PerlinNoise {

	/**
	 Size of the permutation table.
	 */
	private static int tableSize = 256;
	/**
	 * Masking with 255 equals modulo 256 only because tableSize is a power of two.
	 */
	private static int tableMask = tableSize - 1;
	private static int wrapOffset = 4096;

	/**
	 * 514 entries: lookups such as permutation[i + k0] reach at most 255 + 255 = 510, so the first
	 * 258 entries are duplicated above tableSize.
	 */
	static int[] permutation = new int[tableSize + tableSize + 2];
	static double[][][] gradients = new double[4][tableSize + tableSize + 2][2];

	private static int randomMax = 2147483647;
	private static int multiplier = 16807;
	/**
	 * 127773 = 2147483647 / 16807 and 2836 = 2147483647 % 16807.
	 */
	private static int quotient = 127773;
	private static int remainder = 2836;

	// Brings the seed into the range accepted by the generator
	public static int clampSeed(int seed) {
		// Example: 0 becomes 1 and -5 becomes 6; only Integer.MAX_VALUE is capped, to 2147483646.
		if (seed <= 0) {
			seed = -(seed % (randomMax - 1)) + 1;
		}
		if (seed > randomMax - 1) {
			seed = randomMax - 1;
		}
		return seed;
	}

	// Linear Congruential Method formula for generating pseudo-random sequences
	public static int nextSeed(int seed) {
		int result = multiplier * seed % quotient - remainder * seed / quotient;
		if (result <= 0) {
			result += randomMax;
		}
		return result;
	}

	/**
	 Generates permutation and gradient tables

	 @param seed Random number generator seed
	 */
	public static void initialize(int seed) {
		int i = 0, randomNumber = 0, temp = 0;

		// initialisation
		int newSeed = clampSeed(seed);

		// generate permutation and gradients for every channel
		for (int channel = 0; channel < 4; channel++) {
			for (i = 0; i < tableSize; i++) {
				permutation[i] = i;
				for (int k = 0; k < 2; k++) {
					newSeed = nextSeed(newSeed);
					// Each component lies in [-1, 1): newSeed % 512 gives 0..511, minus 256,
					// divided by 256.
					gradients[channel][i][k] = (double) ((newSeed % (tableSize + tableSize)) - tableSize) / tableSize;
				}
				// 2D normalization
				double s = MathUtil.sqrt(gradients[channel][i][0] * gradients[channel][i][0] + gradients[channel][i][1] * gradients[channel][i][1]);
				gradients[channel][i][0] /= s;
				gradients[channel][i][1] /= s;
			}
		}

		// shuffle permutation, starting from index tableSize
		for (; i >= 0; i--) {
			temp = permutation[i];
			newSeed = nextSeed(newSeed);
			randomNumber = newSeed % tableSize;
			permutation[i] = permutation[randomNumber];
			permutation[randomNumber] = temp;
		}

		// set tables and paddings data
		for (i = 0; i < tableSize + 2; i++) {
			permutation[tableSize + i] = permutation[i];
			for (int k = 0; k < 4; k++) {
				for (int j = 0; j < 2; j++) {
					gradients[k][tableSize + i][j] = gradients[k][i][j];
				}
			}
		}
	}

	/**
	 Interpolation algorithm.


	 @param t a double
	 @return The smoothstep value 3*t^2 - 2*t^3.
	 */
	static double fade(double t) {
		// fade(0) = 0, fade(0.5) = 0.5, fade(1) = 1, with zero slope at both ends.
		return t * t * (3 - (2 * t));
	}

	/**
	 Evaluates 2D gradient noise for a channel at the given location.

	 @param channel Channel index.
	 @param vec     Location (x, y).
	 @param bi      Array whose first element holds the tiling bounds.
	 @return Noise value.
	 */
	public static double sampleNoise(int channel, double[] vec, NoiseBounds[] bi) {
		// shift locations to keep them positive
		double t = vec[0] + (double) wrapOffset;
		// The 4096 shift keeps t positive for vec[0] above -4096, so the int cast acts as floor.
		// Example: vec[0] 2.3 gives t 4098.3, bx0 4098, rx0 0.3, rx1 -0.7.
		int bx0 = (int) t;
		int bx1 = bx0 + 1;
		double rx0 = t - (int) t; // fraction part
		double rx1 = rx0 - 1;

		t = vec[1] + (int) wrapOffset;
		int by0 = (int) t;
		int by1 = by0 + 1;
		double ry0 = t - (int) t;
		double ry1 = ry0 - 1;

		// Lattice indices at or past the wrap limit move back one period, so the noise repeats
		// every period cells.
		if (bi[0].periodX > 0) {
			// tile noise
			if (bx0 >= bi[0].offsetX) {
				bx0 -= bi[0].periodX;
			}
			if (bx1 >= bi[0].offsetX) {
				bx1 -= bi[0].periodX;
			}
			if (by0 >= bi[0].offsetY) {
				by0 -= bi[0].periodY;
			}
			if (by1 >= bi[0].offsetY) {
				by1 -= bi[0].periodY;
			}
		}
		int i = bx0 & tableMask;
		int j = bx1 & tableMask;
		int k0 = by0 & tableMask;
		int k1 = by1 & tableMask;

		// hash the four lattice corners
		i = permutation[i];
		j = permutation[j];

		// i and j are permutation values and k0, k1 at most 255, so these indices stay inside the
		// padded table.
		int b00 = permutation[i + k0];
		int b10 = permutation[j + k0];
		int b01 = permutation[i + k1];
		int b11 = permutation[j + k1];

		// interpolation
		double sx = fade(rx0);
		double sy = fade(ry0);
		double u = rx0 * gradients[channel][b00][0] + ry0 * gradients[channel][b00][1];
		double v = rx1 * gradients[channel][b10][0] + ry0 * gradients[channel][b10][1];
		// a blends the lower corners along x, b1 the upper ones, and the return blends the two
		// along y.
		double a = u + sx * (v - u);

		u = rx0 * gradients[channel][b01][0] + ry1 * gradients[channel][b01][1];
		v = rx1 * gradients[channel][b11][0] + ry1 * gradients[channel][b11][1];
		double b1 = u + sx * (v - u);

		return a + sy * (b1 - a);
	}

	/**
	 Calculates turbulence filter function.

	 @param channel    Channel index.
	 @param colorRange Location of result element; the first row holds x and y.
	 @param baseFreqX  Base frequency along x axis.
	 @param baseFreqY  Base frequency along y axis.
	 @param numOctaves Number of octaves.
	 @param fractalSum Fractal sum flag.
	 @param stitch     Stitch flag.
	 @param vec        X coordinate of the tile.
	 @param point      Y coordinate of the tile.
	 @param unitFreq   Width of the tile.
	 @param scale      Height of the tile.
	 @return Value of Perlin noise function at point.
	 */
	public static double turbulence(int channel, double[][] colorRange, double baseFreqX, double baseFreqY, int numOctaves, boolean fractalSum, boolean stitch, double vec, double point, double unitFreq, double scale) {

		NoiseBounds nb = new NoiseBounds();
		// tile noise
		if (stitch) {
			// adjust frequencies
			if (baseFreqX != 0) {
				double loFreq = MathUtil.floor(unitFreq * baseFreqX) / unitFreq;
				double hiFreq = MathUtil.ceil(unitFreq * baseFreqX) / unitFreq;
				// Picks whichever whole-cycle frequency is relatively closer. Example: unitFreq
				// 100 and baseFreqX 0.025 give 0.02 and 0.03; 1.25 against 1.2 selects 0.03. If
				// the product is below 1, loFreq is 0, the ratio is infinite and hiFreq wins.
				baseFreqX = baseFreqX / loFreq < hiFreq / baseFreqX ? loFreq : hiFreq;
			}
			if (baseFreqY != 0) {
				double loFreq = MathUtil.floor((scale) * baseFreqY) / (scale);
				double hiFreq = MathUtil.ceil((scale) * baseFreqY) / (scale);
				baseFreqY = baseFreqY / loFreq < hiFreq / baseFreqY ? loFreq : hiFreq;
			}
			// wrap values
			nb.periodX = (int) (unitFreq * baseFreqX + 0.5);
			// offsetX is the tile start in lattice units plus wrapOffset plus one period.
			nb.offsetX = (int) (vec * baseFreqX + wrapOffset + nb.periodX);
			nb.periodY = (int) ((scale) * baseFreqY + 0.5);
			nb.offsetY = (int) (point * baseFreqY + wrapOffset + nb.periodY);
		}

		double sum = 0;
		// Only the first row of colorRange is read.
		double[] f = {colorRange[0][0] * baseFreqX, colorRange[0][1] * baseFreqY};
		double ratio = 1;

		// Each octave doubles frequency and halves weight: 1, 1/2, 1/4. numOctaves of 0 or less
		// returns 0.
		for (int i = 0; i < numOctaves; i++) {
			// fractalSum adds signed noise; otherwise absolute values are summed.
			if (fractalSum) {
				NoiseBounds[] bounds = {nb};
				sum += sampleNoise(channel, f, bounds) / ratio;
				bounds[0].copyTo(nb);
			} else {
				NoiseBounds[] bounds = {nb};
				sum += (MathUtil.abs(sampleNoise(channel, f, bounds))) / ratio;
				bounds[0].copyTo(nb);
			}

			f[0] *= 2;
			f[1] *= 2;
			ratio *= 2;

			if (nb.periodX > 0) {
				// wrap values
				nb.periodX *= 2;
				// offsetX holds wrapOffset once, so doubling and subtracting it keeps a single
				// copy: 2(x + 4096) - 4096 = 2x + 4096.
				nb.offsetX = nb.offsetX * 2 - wrapOffset;
				nb.periodY *= 2;
				nb.offsetY = nb.offsetY * 2 - wrapOffset;
			}
		}

		return sum;
	}
}
