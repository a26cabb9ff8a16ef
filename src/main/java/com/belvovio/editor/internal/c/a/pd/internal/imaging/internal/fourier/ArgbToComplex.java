package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier;

public final class ArgbToComplex {
	private ArgbToComplex() {
	}

	public static Complex fromArgb(int argb) {
		// Averages red, green and blue and ignores alpha. For example, 255, 0, 1 gives 85.
		int gray = ((argb >> 16 & 255) + (argb >> 8 & 255) + (argb & 255)) / 3 & 255;
		return new Complex(gray, 0.0);
	}
}
