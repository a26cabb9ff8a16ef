/*
 * Holds an immutable color mode with brightness and contrast levels, each level clamped to 0..1.
 * isDefault reports whether the mode is 0 and both levels are close to the midpoint.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

public class ImageAdjustment {
	private final int mode;
	private final float brightness;
	private final float contrast;

	public ImageAdjustment() {
		this(0, 0.5F, 0.5F);
	}

	public ImageAdjustment(int mode, float brightness, float contrast) {
		this.mode = mode;
		// Out-of-range levels are clamped, e.g. 1.3 becomes 1.0 and -0.2 becomes 0.0.
		this.brightness = brightness > 1.0F ? 1.0F : (brightness < 0.0F ? 0.0F : brightness);
		this.contrast = contrast > 1.0F ? 1.0F : (contrast < 0.0F ? 0.0F : contrast);
	}

	public int getMode() {
		return this.mode;
	}

	public float getBrightness() {
		return this.brightness;
	}

	public float getContrast() {
		return this.contrast;
	}

	public boolean isDefault() {
		// Brightness goes to isHalfContrast and contrast to isHalfBrightness, but both test the
		// same open range (0.49, 0.51), so the result is unaffected; the no-argument constructor
		// gives true.
		return isNone(this.mode) && isHalfContrast(this.brightness) && isHalfBrightness(this.contrast);
	}

	public static boolean isNone(int mode) {
		return mode == 0;
	}

	public static boolean isHalfBrightness(float value) {
		return value > 0.49F && value < 0.51F;
	}

	public static boolean isHalfContrast(float value) {
		return value > 0.49F && value < 0.51F;
	}
}
