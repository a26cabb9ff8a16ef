package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public abstract class LutBase
{
	protected byte[] pixels;
	protected IntVector size = new IntVector();
	protected int rowStride;
/** 
 Load the image data from the bitmap.
 
 @param bitmap Bitmap containing image data to fill look-up table with.*/
	public final void load(Bitmap2 bitmap)
	{
		// Retain a reference to the pixels data
		pixels = bitmap.getPixels();
		// The size must be at least 1 x 1, because the clamps below use size - 1, which is -1 for
		// an empty image.
		bitmap.getSize().copyTo(size);
		// Four bytes per pixel, so a 10-pixel-wide image has rowStride 40 and pixel (3, 2) starts
		// at 3 * 4 + 40 * 2 = 92.
		rowStride = size.getX() * 4;

		// Runs after pixels, size and rowStride are set, so a subclass can read pixels through the
		// helpers below while decoding.
		decodeSource(bitmap);
	}

	protected abstract void decodeSource(Bitmap2 bitmap);
	/**
	 Retrieves a Color at a grid point.
	 Coordinates are clamped to the edges.
	 
	 @param x X position.
	 @param y Y position.
	 */
	protected final Color2 getColorAt(int x, int y)
	{
		// Clamp the coordinates and calculate the array offset
		int offset = MathHelper.min(MathHelper.max(x, 0),size.getX() - 1)* 4 + (rowStride * MathHelper.min(MathHelper.max(y, 0), size.getY() - 1));

		// Masking with 255 turns each signed byte into 0..255 before scaling to 0..1. The four
		// bytes go to Color2 in array order.
		return new Color2((pixels[offset] & 255) / 255f, (pixels[offset+1] & 255) / 255f, (pixels[offset+2] & 255) / 255f, (pixels[offset+3] & 255) / 255f);
	}

	/** 
	 Retrieves a Color at a floating point position.
	 Coordinates are clamped to the edges.
	 
	 @param texPos Texture coordinates.
	 */
	protected final Color2 sampleColor(Vector2 texPos)
	{
			int x = TypeHelper.toInt(MathHelper.toDouble(texPos.getX()), 14);
			int y = TypeHelper.toInt(MathHelper.toDouble(texPos.getY()), 14);

		// Clamp the coordinates and calculate the array offset
		int offset = MathHelper.min(MathHelper.max(x, 0),size.getX() - 1)* 4 + (rowStride * MathHelper.min(MathHelper.max(y, 0), size.getY() - 1));

		return new Color2((pixels[offset] & 255) / 255f, (pixels[offset+1] & 255) / 255f, (pixels[offset+2] & 255) / 255f, (pixels[offset+3] & 255) / 255f);
	}

	/** 
	 Retrieves the alpha byte at a grid point.
	 Coordinates are clamped to the edges.
	 
	 @param x X position.
	 @param y Y position.
	 @return The alpha component.
	 */
	protected final byte getAlphaAt(int x, int y)
	{
		// Clamp the coordinates
		int xc = MathHelper.min(MathHelper.max(x, 0), size.getX() - 1);
		int yc = MathHelper.min(MathHelper.max(y, 0), size.getY() - 1);
		// Calculate the array offset
		int offset = xc * 4 + (rowStride * yc);

		// Returned raw and signed, so callers must mask with 255 to get 0..255.
		return pixels[offset+3];
	}

	/** 
	 Retrieves a 0..1 alpha value at a floating point position.
	 Coordinates are clamped to the edges.
	 
	 @param texPos Texture coordinates.
	 @return The alpha component scaled to 0..1.
	 */
	protected final float sampleAlpha(Vector2 texPos)
	{
			int x = TypeHelper.toInt(MathHelper.toDouble(texPos.getX()), 14);
			int y = TypeHelper.toInt(MathHelper.toDouble(texPos.getY()), 14);

		// Clamp the coordinates and calculate the array offset
			int xc = MathHelper.min(MathHelper.max(x, 0), size.getX() - 1);
			int yc = MathHelper.min(MathHelper.max(y, 0), size.getY() - 1);
			int offset = xc * 4 + (rowStride * yc);


		return (pixels[offset+3] & 255) / 255f;
	}
}
