package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ArgbColor;

/**
 Pixel source that returns a constant color.
 */
public final class SolidColorSource implements PixelSource {
	private Color2 color;

	/**
	 Initializes SolidColorSource for certain color.
	 */
	public SolidColorSource(ArgbColor renderColor) {
		color = new Color2();
		// Masking with 0xff keeps the channel in 0..255 even if it arrives as a signed byte, so -1
		// becomes 255, giving 1.0. For example, 128 maps to about 0.502.
		color.setRed(((int) (renderColor.getRed()) & 0xff) / ((float) 255));
		color.setGreen(((int) (renderColor.getGreen()) & 0xff) / ((float) 255));
		color.setBlue(((int) (renderColor.getBlue()) & 0xff) / ((float) 255));
		color.setAlpha(((int) (renderColor.getAlpha()) & 0xff) / ((float) 255));
	}

	/**
	 Gets called when rendering begins.
	 */
	@Override
	public final void beginRender() {
		// Do nothing.
	}

	/**
	 Gets called when all buffered pixels should be pushed to raster.
	 */
	@Override
	public final void endRender() {
		// Do nothing.
	}

	/**
	 Points out what MIP level user sees.
	 \param currentLevel MIP level selected by user.
	 */
	@Override
	public final void updateCurrentLevel(float currentLevel) {
		// Do nothing.
	}

	/**
	 Gets the pixel from coordinates.
	 \param currentU u coordinate entered by user, which corresponds to x coordinate.
	 \param currentV v coordinate entered by user, which corresponds to y coordinate.
	 \param outputPixel Here goes output pixel.
	 */
	@Override
	public final void getPixel(float currentU, float currentV, Color2[] outputPixel) {
		// Ignores u and v. The color is copied into the caller's Color2 in slot 0, so that slot
		// must be non-null.
		color.copyTo(outputPixel[0]);
	}
}
