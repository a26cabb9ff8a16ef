/*
 * Holds an image region as packed 32-bit integers, one per pixel, laid out row by row over the
 * bounds left..right and top..bottom, with right and bottom exclusive. Pixels come in either from
 * a locked bitmap, through loadImage, copyPixels and readPixel, or as a zeroed buffer. They are
 * read through the pluggable EdgeMode sampler and written through setPixel or setPixelFloats. When
 * linear is set, reads decode the first three components through LINEAR_TABLE and writes encode
 * them back with the matching power curve. mapChannels chains sample, a per-component function and
 * setPixelFloats, and resample writes the buffer back out to a new BitmapImage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PixelBuffer
{

	/**
	 * Maps each byte value i to toLinear(i / 255), so entry 0 is 0 and entry 255 is 1; sample
	 * indexes it with 0..255 component values.
	 */
	private static float[] LINEAR_TABLE = new float[256];

	private static float GAMMA = 2.400000095f;

	private static float LINEAR_SLOPE = 0.07739938f;

	/**
	 * Row-major, width * height entries; pixel (x, y) sits at (x - left) + (y - top) * width.
	 */
	private int[] pixels;

	private int left;

	private int top;

	private int right;

	private int bottom;

	private int width;

	private int height;

	/**
	 * Resolves every read made by sample, including coordinates outside the bounds.
	 */
	private EdgeMode sampler = new PixelSampler();

	/**
	 * When true, sample decodes and setPixel/setPixelFloats encode the first three components; the
	 * fourth is always a plain /255 scale.
	 */
	private boolean linear;

	static
	{
		final float s = (1.0f / 255.0f);
		for (int i = 0; i < 256; i++)
		{
			LINEAR_TABLE[i] = PixelBuffer.toLinear(i * s);
		}
	}

	private PixelBuffer()
	{
	}

	/**
	 * Bounds must be set before loadImage, because copyPixels sizes and walks the buffer from
	 * left/top/right/bottom/width.
	 */
	public PixelBuffer(Rectangle2 sourceBounds, Rectangle2 targetBounds, BitmapImage bitmap, boolean clipAlpha)
	{
		this.setBounds(sourceBounds.copy());
		this.loadImage(targetBounds.copy(), bitmap, clipAlpha);
	}

	public PixelBuffer(Rectangle2 sourceBounds)
	{
		this.setBounds(sourceBounds.copy());
		// Every pixel starts as 0.
		this.pixels = new int[sourceBounds.getWidth() * sourceBounds.getHeight()];
	}

	/**
	 * Piecewise curve: a linear segment at or below 0.003928 and a power curve above it;
	 * toLinear(1) = (2.055 - 1.055... ) reduces to (1.055 / 1.055)^2.4 = 1.
	 */
	public static float toLinear(float value)
	{
		if (value <= 0.003928)
		{
			return value * LINEAR_SLOPE;
		}

		return (float) MathUtil.pow((value + 0.055f) / 1.055f, GAMMA);
	}

	private static int readPixel(int x, int y, int stride, int bpp, int[] data)
	{
		// Byte offset of the pixel: for x = 3, 32 bpp gives y * stride + 12, and 24 bpp gives y *
		// stride + 9.
		int offset = y * stride + x * bpp / 8;

		switch (bpp)
		{
			case 32:
				// The byte at offset + 2 goes to the top byte and offset + 3 to the low byte;
				// resample writes bytes back in this same order.
				return data[offset + 2] << 24 | data[offset + 1] << 16 | data[offset] << 8 | data[offset + 3];

			case 24:
				return data[offset + 2] << 24 | data[offset + 1] << 16 | data[offset] << 8 | 255;

			case 8:
				int pixel = data[offset];

				return pixel << 24 | pixel << 16 | pixel << 8 | 1;

			default:
				return 0;
		}
	}

	public int getLeft()
	{
		return this.left;
	}

	public int getTop()
	{
		return this.top;
	}

	public int getRight()
	{
		return this.right;
	}

	public int getBottom()
	{
		return this.bottom;
	}

	public int getWidth()
	{
		return this.width;
	}

	public int getHeight()
	{
		return this.height;
	}

	public boolean isLinear()
	{
		return this.linear;
	}

	public void setLinear(boolean value)
	{
		this.linear = value;
	}

	public EdgeMode getSampler()
	{
		return this.sampler;
	}

	public void setSampler(EdgeMode value)
	{
		this.sampler = value;
	}

	public void setBounds(final Rectangle2 sourceBounds)
	{
		this.left = sourceBounds.getX();
		this.top = sourceBounds.getY();
		this.right = sourceBounds.getRight();
		this.bottom = sourceBounds.getBottom();
		this.width = sourceBounds.getWidth();
		this.height = sourceBounds.getHeight();
	}

	public void loadImage(final Rectangle2 targetBounds, BitmapImage bitmap, boolean clipAlpha)
	{
		// Locks the whole bitmap and copies its bytes, stride padding included, into a managed
		// array before handing the lock back through hasNext.
		BitmapBuffer bitmapData = bitmap.lockPixels(new Rectangle3(0, 0, bitmap.getWidth(), bitmap.getHeight()).toRectangle(), 3, bitmap.getPixelFormat());

		byte[] buffer = new byte[bitmapData.getStride() * bitmapData.getHeight()];

		MarshalUtil.readArray(bitmapData.getBuffer(), buffer, 0, buffer.length);

		bitmap.hasNext(bitmapData);

		int bpp = Bitmap2.bitsPerPixel(bitmap.getPixelFormat());
		int[] bits = new int[buffer.length];
		// Java bytes are signed, so masking with 0xff turns them into 0..255 for readPixel.
		for (int i = 0; i < bits.length; i++)
			bits[i] = (int)(buffer[i]&0xff);

		this.copyPixels(targetBounds.copy(), bitmapData.getStride(), bpp, bits, clipAlpha);
	}

	public void scaleAlpha(final float alpha)
	{
		// Skipping the factor of 1 avoids a full sample/setPixelFloats round trip, which in linear
		// mode would re-encode every pixel.
		if (alpha == 1)
		{
			return;
		}

		this.mapChannels(
			new Rectangle2(this.left, this.top, this.getWidth(), this.getHeight()),
			new AsyncFunc2<Integer, Float, Float>()
			{

				@Override
				public Float apply(Integer channelIndex, Float channelValue)
				{
					// Only the fourth component (index 3), which is stored in the low byte, is
					// scaled; setPixelFloats clamps the result to 0..1.
					return (channelIndex == 3) ? channelValue * alpha : channelValue;
				}
			});
	}

	private void copyPixels(Rectangle2 rect, int stride, int bpp, int[] data, boolean clipAlpha)
	{
		// Reallocating zeroes the buffer, so buffer pixels that fall outside rect stay 0.
		this.pixels = new int[this.getWidth() * this.getHeight()];

		for (int i = this.left, sx = 0; i < this.right; i++, sx++)
		{
			for (int j = this.top, sy = 0; j < this.bottom; j++, sy++)
			{
				// i and j walk buffer coordinates while sx and sy count from 0, and only points
				// inside rect are read, relative to rect's origin.
				if (i < rect.getX() || i >= rect.getRight())
				{
					continue;
				}

				if (j < rect.getY() || j >= rect.getBottom())
				{
					continue;
				}

				int pixel = PixelBuffer.readPixel(i - rect.getX(), j - rect.getY(), stride, bpp, data);

				if (clipAlpha)
				{
					// Keeps only the low 8 bits of the packed value and drops the upper three
					// bytes.
					pixel = pixel & 255;
				}

				this.pixels[sx + (sy * this.width)] = pixel;
			}
		}
	}

	public BitmapImage resample(Rectangle2 bounds, float scaleX, float scaleY)
	{
		BitmapImage result = new BitmapImage(bounds.getWidth(), bounds.getHeight(), 2498570);
		result.setScale(scaleX, scaleY);

		BitmapBuffer bitmapData = result.lockPixels(new Rectangle3(0, 0, bounds.getWidth(), bounds.getHeight()), 3, result.getPixelFormat());

		// The existing locked bytes are copied in first, so any stride padding the loop never
		// touches is written back unchanged.
		byte[] array = new byte[bitmapData.getStride() * bitmapData.getHeight()];
		MarshalUtil.readArray(bitmapData.getBuffer(), array, 0, array.length);

		int rgb;
		int offset;

		for (int i = bounds.getX(); i < bounds.getRight(); i++)
		{
			for (int j = bounds.getY(); j < bounds.getBottom(); j++)
			{
				rgb = 0;

				// Points of bounds outside this buffer are written as 0.
				if (i >= this.left && i < this.right && j >= this.top && j < this.bottom)
				{
					rgb = this.pixels[i - this.left + ((j - this.top) * this.width)];
				}

				// Assumes 4 bytes per pixel in the result's format.
				offset = 4 * (i - bounds.getX()) + (j - bounds.getY()) * bitmapData.getStride();

				array[offset + 0] = (byte) (rgb >> 8);
				array[offset + 1] = (byte) (rgb >> 16);
				array[offset + 2] = (byte) (rgb >> 24);
				array[offset + 3] = (byte) rgb;
			}
		}

		MarshalUtil.writeArray(array, 0, bitmapData.getBuffer(), array.length);

		result.hasNext(bitmapData);

		return result;
	}

	public void sample(int i, int j, float[] a, float[] r, float[] g, float[] b)
	{
		// Out-parameters are one-element arrays; the caller reads a[0], r[0], g[0] and b[0].
		if (this.linear)
		{
			final int alpha = 0, red = 0, green = 0, blue = 0;
			int[] _alpha = new int[] {
					0
			}, _red = new int[] {
					0
			}, _green = new int[] {
					0
			}, _blue = new int[] {
					0
			};

			this.sampler.sampleInt(
				i,
				j,
				this.left,
				this.top,
				this.right,
				this.bottom,
				this.width,
				this.pixels,
				_alpha,
				_red,
				_green,
				_blue);

			// Integer samples index the precomputed table, so no pow call is made per read.
			a[0] = PixelBuffer.LINEAR_TABLE[_alpha[0]];
			r[0] = PixelBuffer.LINEAR_TABLE[_red[0]];
			g[0] = PixelBuffer.LINEAR_TABLE[_green[0]];
			b[0] = _blue[0] / 255.0f;
		}

		else
		{
			// Non-linear mode takes the sampler's own 0..1 floats unchanged.
			this.sampler.sampleFloat(
				i,
				j,
				this.left,
				this.top,
				this.right,
				this.bottom,
				this.width,
				this.pixels,
				a,
				r,
				g,
				b);
		}
	}

	public void setPixel(int x, int y, float a, float r, float g, float b)
	{
		// Writes outside the buffer are dropped silently.
		if (x < this.left || y < this.top || x >= this.right || y >= this.bottom)
		{
			return;
		}

		// out-of-range components map straight to 0 or 255; the last component is never gamma-encoded
		int _a = a < 0 ? 0 : a > 1 ? 255 : TypeHelper.toFixed(Float.valueOf((this.linear ? a <= 0.0031308f ? 12.92f * a : (float) (1.0549999475479126 * MathUtil.pow(a, 0.4166666567325592)) - 0.055f : a) * 255f), 13);
		int _r = r < 0 ? 0 : r > 1 ? 255 : TypeHelper.toFixed(Float.valueOf((this.linear ? r <= 0.0031308f ? 12.92f * r : (float) (1.0549999475479126 * MathUtil.pow(r, 0.4166666567325592)) - 0.055f : r) * 255f), 13);
		int _g = g < 0 ? 0 : g > 1 ? 255 : TypeHelper.toFixed(Float.valueOf((this.linear ? g <= 0.0031308f ? 12.92f * g : (float) (1.0549999475479126 * MathUtil.pow(g, 0.4166666567325592)) - 0.055f : g) * 255f), 13);
		int _b = b < 0 ? 0 : b > 1 ? 255 : TypeHelper.toFixed(Float.valueOf(b * 255f), 13);

		// With left = 10, top = 5, width = 4, pixel (12, 6) lands at index 2 + 1 * 4 = 6.
		this.pixels[(x - this.left) + ((y - this.top) * this.width)] = (_a) << 24 | (_r) << 16 | (_g) << 8 | (_b);
	}

	public void setPixelFloats(int x, int y, float[] components)
	{
		if (x < this.left || y < this.top || x >= this.right || y >= this.bottom)
		{
			return;
		}

		float a = components[0];
		float r = components[1];
		float g = components[2];
		float b = components[3];

		// Unlike setPixel, components are clamped to 0..1 first and then encoded, so 1.3 is stored
		// as 255 and -0.2 as 0.
		if (a < 0)
			a = 0;
		else if (a > 1)
			a = 1;

		if (r < 0)
			r = 0;
		else if (r > 1)
			r = 1;

		if (g < 0)
			g = 0;
		else if (g > 1)
			g = 1;

		if (b < 0)
			b = 0;
		else if (b > 1)
			b = 1;

		if (this.linear)
		{
			a = a <= 0.0031308f ? 12.92f * a : (float) (1.0549999475479126 * MathUtil.pow(a, 0.4166666567325592)) - 0.055f;
			r = r <= 0.0031308f ? 12.92f * r : (float) (1.0549999475479126 * MathUtil.pow(r, 0.4166666567325592)) - 0.055f;
			g = g <= 0.0031308f ? 12.92f * g : (float) (1.0549999475479126 * MathUtil.pow(g, 0.4166666567325592)) - 0.055f;
		}

		// components is ordered a, r, g, b, the same order sample fills and mapChannels passes.
		this.pixels[(x - this.left) + ((y - this.top) * this.width)] = ((TypeHelper.toFixed(a * 255f, 13)) << 24) | ((TypeHelper.toFixed(r * 255f, 13)) << 16) | ((TypeHelper.toFixed(g * 255f, 13)) << 8) | ((TypeHelper.toFixed(b * 255f, 13)));
	}

	public void mapChannels(Rectangle2 bounds, AsyncFunc2<Integer, Float, Float> channelFunction)
	{
		int x0 = bounds.getX();
		int x1 = bounds.getRight();
		int y0 = bounds.getY();
		int y1 = bounds.getBottom();
		// Carries the previous pixel's values into the next iteration's arrays, but sample
		// overwrites all four before they are used.
		final float[] pixelFloats = new float[4];

		for (int x = x0; x < x1; x++)
		{
			for (int y = y0; y < y1; y++)
			{
				float[] a = new float[] {
						pixelFloats[0]
				};
				float[] r = new float[] {
						pixelFloats[1]
				};
				float[] g = new float[] {
						pixelFloats[2]
				};
				float[] b = new float[] {
						pixelFloats[3]
				};

				// Reads go through the sampler, so points of bounds outside the buffer get edge
				// values, but setPixelFloats then drops their writes.
				this.sample(x, y, a, r, g, b);

				pixelFloats[0] = a[0];
				pixelFloats[1] = r[0];
				pixelFloats[2] = g[0];
				pixelFloats[3] = b[0];

				float[] values = new float[4];
				for (int i = 0; i < 4; i++)
				{
					values[i] = channelFunction.apply(i, pixelFloats[i]);
				}

				this.setPixelFloats(x, y, values);
			}
		}
	}

	private int[] resampleBilinear(int[] input, int xSize, int ySize, int xSizeNew, int ySizeNew)
	{
		int[] output = new int[xSizeNew * ySizeNew];

		// Dividing xSize - 1 by the new size keeps xCellSize * j below xSize - 1; for example,
		// xSize = 5 and xSizeNew = 2 give a cell of 2 and source columns 0 and 2, so x0 + 1 stays
		// inside the row.
		float xCellSize = (float) (xSize - 1) / xSizeNew;
		float yCellSize = (float) (ySize - 1) / ySizeNew;
		int pixNew = 0;

		for (int i = 0; i < ySizeNew; i++)
		{
			for (int j = 0; j < xSizeNew; j++)
			{
				int x0 = TypeHelper.toFixed(xCellSize * j, 13);
				int y0 = TypeHelper.toFixed(yCellSize * i, 13);
				// The fractional parts are the blend weights toward the right and lower
				// neighbours.
				float weightX = xCellSize * j - x0;
				float weightY = yCellSize * i - y0;

				int pix00 = input[y0 * xSize + x0];
				int pix10 = input[y0 * xSize + x0 + 1];
				int pix01 = input[(y0 + 1) * xSize + x0];
				int pix11 = input[(y0 + 1) * xSize + x0 + 1];

				// Each 8-bit channel is blended on its own from the four neighbours with bilinear
				// weights and then repacked in the a, r, g, b byte order.
				int b =
					TypeHelper.toFixed(
						((pix00) & 0xFF) * (1 - weightX) * (1 - weightY) +
							((pix10) & 0xFF) * (weightX) * (1 - weightY) +
							((pix01) & 0xFF) * (weightY) * (1 - weightX) +
							((pix11) & 0xFF) * (weightX * weightY),
						13);

				int a =
					TypeHelper.toFixed(
						((pix00 >> 24) & 0xFF) * (1 - weightX) * (1 - weightY) +
							((pix10 >> 24) & 0xFF) * (weightX) * (1 - weightY) +
							((pix01 >> 24) & 0xFF) * (weightY) * (1 - weightX) +
							((pix11 >> 24) & 0xFF) * (weightX * weightY),
						13);

				int r =
					TypeHelper.toFixed(
						((pix00 >> 16) & 0xFF) * (1 - weightX) * (1 - weightY) +
							((pix10 >> 16) & 0xFF) * (weightX) * (1 - weightY) +
							((pix01 >> 16) & 0xFF) * (weightY) * (1 - weightX) +
							((pix11 >> 16) & 0xFF) * (weightX * weightY),
						13);

				int g =
					TypeHelper.toFixed(
						((pix00 >> 8) & 0xFF) * (1 - weightX) * (1 - weightY) +
							((pix10 >> 8) & 0xFF) * (weightX) * (1 - weightY) +
							((pix01 >> 8) & 0xFF) * (weightY) * (1 - weightX) +
							((pix11 >> 8) & 0xFF) * (weightX * weightY),
						13);

				output[pixNew++] = a << 24 | r << 16 | g << 8 | b;
			}
		}

		return output;
	}

	public void scale(float sx, float sy)
	{
		// The scale factor divides, so sx = 2 on a width of 100 gives 50 columns.
		int nw = TypeHelper.toFixed(this.getWidth() / sx, 13);
		int nh = TypeHelper.toFixed(this.getHeight() / sy, 13);

		this.pixels = this.resampleBilinear(this.pixels, this.width, this.height, nw, nh);

		// The origin is scaled by the same factor, and right and bottom are rebuilt from it so
		// that width = right - left still holds.
		this.left = TypeHelper.toFixed(this.left / sx, 13);
		this.top = TypeHelper.toFixed(this.top / sy, 13);
		this.right = this.left + nw;
		this.bottom = this.top + nh;
		this.width = nw;
		this.height = nh;
	}

	public void offset(int dx, int dy)
	{
		// Moves only the bounds; pixels and width/height stay as they are, so the same data now
		// answers at shifted coordinates.
		this.left += dx;
		this.right += dx;
		this.top += dy;
		this.bottom += dy;
	}
}
