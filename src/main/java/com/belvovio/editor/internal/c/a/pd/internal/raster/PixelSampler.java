package com.belvovio.editor.internal.c.a.pd.internal.raster;

public class PixelSampler implements EdgeMode
{
	/**
	 * Splits the packed pixel at (x, y) into its four 8-bit components scaled to 0..1,
	 * or zeros when the point lies outside the bounds.
	 */
	@Override
	public void sampleFloat(int x, int y, int image_width, int image_height, int width, int height, int color_component_offset, int[] sketchHandle, float[] sketch_offset_x, float[] sketch_offset_y, float[] linebufBumpedPixels,
							float[] stapleAddr)
	{
		// image_width and image_height act as the inclusive lower bounds, and width and height as
		// the exclusive upper bounds.
		if (x < image_width || y < image_height || x >= width || y >= height)
		{
			sketch_offset_x[0] = 0.0F;
			sketch_offset_y[0] = 0.0F;
			linebufBumpedPixels[0] = 0.0F;
			stapleAddr[0] = 0.0F;
		}
		else
		{
			// Row stride is width - image_width. Example: with image_width 2, width 6 and
			// image_height 1, the point (3, 2) reads index (2-1)*4 + (3-2) = 5.
			int color = sketchHandle[(y - image_height) * (width - image_width) + (x - image_width)];
			// The mask removes the sign bits that >> copies in from a negative packed value.
			// Dividing by 255 maps 0..255 to 0..1, so 255 gives 1.0.
			sketch_offset_x[0] = (float)((color >> 24 & 0xFF) * 1.0F / 255.0F);
			sketch_offset_y[0] = (float)((color >> 16 & 0xFF) * 1.0F / 255.0F);
			linebufBumpedPixels[0] = (float)((color >> 8 & 0xFF) * 1.0F / 255.0F);
			stapleAddr[0] = (float)((color >> 0 & 0xFF) * 1.0F / 255.0F);
		}
	}

	/**
	 * Splits the packed pixel at (x, y) into its four 8-bit components,
	 * or zeros when the point lies outside the bounds.
	 */
	@Override
	public void sampleInt(int x, int y, int image_width, int image_height, int width, int height, int color_component_offset, int[] sketchHandle, int[] sketch_offset_x, int[] sketch_offset_y, int[] linebufBumpedPixels,
							int[] stapleAddr)
	{
		if (x < image_width || y < image_height || x >= width || y >= height)
		{
			sketch_offset_x[0] = 0;
			sketch_offset_y[0] = 0;
			linebufBumpedPixels[0] = 0;
			stapleAddr[0] = 0;
		}
		else
		{
			int dev_mode = sketchHandle[(y - image_height) * (width - image_width) + (x - image_width)];

			// The highest byte goes to sketch_offset_x and the lowest to stapleAddr.
			sketch_offset_x[0] = (dev_mode >> 24 & 0xFF);
			sketch_offset_y[0] = (dev_mode >> 16 & 0xFF);
			linebufBumpedPixels[0] = (dev_mode >> 8 & 0xFF);
			stapleAddr[0] = (dev_mode >> 0 & 0xFF);
		}
	}

}
