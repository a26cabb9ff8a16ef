package com.belvovio.editor.internal.c.a.s.internal.geometry4;

/**
 Implementations tell {@link Face} which color is shown at each point of the `(u,v)` plane.
 */
public interface PixelSource {
	/**
	 Gets called when rendering begins.
	 */
	void beginRender();

	/**
	 Gets called when all buffered pixels should be pushed to raster.
	 */
	void endRender();

	/**
	 Points out what MIP level user sees.
	 \param level MIP level selected by user.
	 */
	void updateCurrentLevel(float level);

	/**
	 Gets the pixel from coordinates.
	 \param currentU u coordinate entered by user, which corresponds to x coordinate.
	 \param currentV v coordinate entered by user, which corresponds to y coordinate.
	 \param outputPixel Here goes output pixel.
	 */
	void getPixel(float currentU, float currentV, Color2[] outputPixel);
}
