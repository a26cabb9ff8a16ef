/*
 * Generates fractal value noise in one or two dimensions by summing octaves. Each octave doubles
 * the previous frequency and multiplies the previous amplitude by persistence. Lattice values come
 * from an integer hash mapped into (-1, 1] and are blended with cosine interpolation.
 */
package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class FractalNoise {
	private double baseFrequency = 0.0625;
	private double amplitude = 1;
	private double persistence = 0.65;
	private int octaves = 4;

	public FractalNoise() {
	}

	/**
	 * Unlike setOctaves, this stores octaves unclamped, and zero or negative octaves make both
	 * fractal methods return 0.
	 */
	public FractalNoise(double baseFrequency, double amplitude, double persistence, int octaves) {
		this.baseFrequency = baseFrequency;
		this.amplitude = amplitude;
		this.persistence = persistence;
		this.octaves = octaves;
	}

	public double getBaseFrequency() {
		return baseFrequency;
	}

	public void setBaseFrequency(double baseFrequency) {
		this.baseFrequency = baseFrequency;
	}

	public double getAmplitude() {
		return amplitude;
	}

	public void setAmplitude(double amplitude) {
		this.amplitude = amplitude;
	}

	public double getPersistence() {
		return persistence;
	}

	public void setPersistence(double persistence) {
		this.persistence = persistence;
	}

	public int getOctaves() {
		return octaves;
	}

	public void setOctaves(int octaves) {
		this.octaves = MathUtils.max(1, octaves);
	}

	/**
	 * With the defaults, the four octaves use frequencies 0.0625, 0.125, 0.25 and 0.5 with
	 * amplitudes 1, 0.65, 0.4225 and 0.274625, so the result stays within about ±2.35.
	 */
	public double fractalNoise1D(double x) {
		double freq = baseFrequency;
		double amp = amplitude;
		double sum = 0;
		for (int i = 0; i < octaves; i++) {
			sum += valueNoise1D(x * freq) * amp;
			freq *= 2;
			amp *= persistence;
		}
		return sum;
	}

	public double fractalNoise2D(double x, double y) {
		double freq = baseFrequency;
		double amp = amplitude;
		double sum = 0;
		for (int i = 0; i < octaves; i++) {
			sum += valueNoise2D(x * freq, y * freq) * amp;
			freq *= 2;
			amp *= persistence;
		}
		return sum;
	}

	public double hash1D(int n) {
		n = (n << 13) ^ n;
		// The masked value lies in 0..2^31-1, and dividing by 2^30 gives [0, 2), so the result
		// lies in (-1, 1].
		return 1.0 - (((n * (n * n * 15731 + 789221) + 1376312589) & 0x7FFFFFFF)
				/ 1073741824.0);
	}

	public double hash2D(int x, int y) {
		// Folds both coordinates into one int, with int overflow wrapping, and then applies the
		// same hash as hash1D.
		int n = x + y * 57;
		n = (n << 13) ^ n;
		return 1.0 - (((n * (n * n * 15731 + 789221) + 1376312589) & 0x7FFFFFFF)
				/ 1073741824.0);
	}

	public double valueNoise1D(double x) {
		// The cast truncates toward zero, so x = -1.5 gives lattice point -1 and offset -0.5.
		int iX = (int) x;
		double a = hash1D(iX);
		double b = hash1D(iX + 1);
		return cosineInterpolate(a, b, x - iX);
	}

	public double cosineInterpolate(double a, double b, double alpha) {
		// The weight goes from 0 at alpha 0 to 1 at alpha 1, returning a and then b; alpha 0.5
		// gives the midpoint.
		double cosAlpha = (1 - MathUtils.cos(alpha * Math.PI)) / 2;
		return (a * (1 - cosAlpha) + b * cosAlpha);
	}

	public double valueNoise2D(double x, double y) {
		int ixx = (int) x;
		int ixy = (int) y;
		double fracX = x - ixx;
		double fracY = y - ixy;
		double h00 = hash2D(ixx, ixy);
		double h10 = hash2D(ixx + 1, ixy);
		double h01 = hash2D(ixx, ixy + 1);
		double h11 = hash2D(ixx + 1, ixy + 1);
		// Blends along x on both rows first, then between the two rows along y.
		double hx0 = cosineInterpolate(h00, h10, fracX);
		double hx1 = cosineInterpolate(h01, h11, fracX);
		return cosineInterpolate(hx0, hx1, fracY);
	}

}
