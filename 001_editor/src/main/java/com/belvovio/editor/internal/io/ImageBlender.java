/*
 * Draws a BitBlt metafile record's mask onto the render target. The source rectangle is first
 * replaced by the bounds of its clip region after the record's transform. If the mask has pixel
 * format 2498570, the target and mask pixels are copied into int arrays, and each destination
 * pixel inside the context clip takes the mask's alpha while keeping its own colour. Any other
 * mask is made transparent for the source colour and drawn through the surface with the context
 * transform and clip, and the surface's previous state is restored afterwards.
 */
package com.belvovio.editor.internal.io;

import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.ColorOps;
import com.belvovio.editor.internal.c.a.s.internal.visitors.RenderHandler;
import com.belvovio.editor.internal.visitors.Renderer;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ImageBlender extends RenderHandler
{
	public ImageBlender(Renderer renderer)
	{
		super(renderer);
	}

	@Override
	protected void renderRecord(BitBltRecord bitBltRecord, DeviceContext ctx)
	{
		RenderContext2 dc = (RenderContext2)ctx.getSurface();
		bitBltRecord.getBitmap().getData().flush();
		Rectangle2 img = new Rectangle2(bitBltRecord.getSrcX(), bitBltRecord.getSrcY(), bitBltRecord.getSrcWidth(), bitBltRecord.getSrcHeight());
		Rectangle2 dest = new Rectangle2(bitBltRecord.getDestX(), bitBltRecord.getDestY(), bitBltRecord.getWidth(), bitBltRecord.getHeight());
		Color2 color = bitBltRecord.getSource().getColorSource().getColor();
		Matrix2 transform = bitBltRecord.getXform().toMatrix();
		ClipRegion clipRegion = new ClipRegion(img.getBounds());
		clipRegion.applyTransform(transform);
		// Overwrites img in place with the integer bounds of the transformed clip, so the later
		// source rectangle is that area rather than the raw source coordinates.
		Rectangle2.fromRectF(clipRegion.getBounds(dc).copyRect()).copyTo(img);
		bitBltRecord.getBrush().getColorSource().getColor();
		RasterBitmap mask = bitBltRecord.getMask().toBitmap(ctx.getPalette());

		// 32 bpp ARGB masks: copy the mask's alpha channel into the render target pixels
		if (mask.getPixelFormat() == 2498570)
		{
			ClipRegion srcClip;
			Matrix2 scaleMatrix;
			Matrix2 invScaleMatrix;

			// Copied before the transform is applied, so the context's own clip is left as it was.
			srcClip = ctx.getClip().copy();
			srcClip.applyTransform(ctx.getTransform());
			RectangleF2 dstRect = renderer.transformRect(dest.getBounds(), ctx).copyRect();
			Guid2 dstPixelData;
			Guid2 maskPixelData;
			{
				int sourceX, sourceY, destX, destY;
				int pixelSourceIndex, pixelDestIndex;

				RawBitmap rawBitmap = ctx.getRenderTarget().lockRegion(new Rectangle2(0, 0, ctx.getRenderTarget().getWidth32(), ctx.getRenderTarget().getHeight20()), 3, 2498570);
				RawBitmap rawMask = mask.lockRegion(new Rectangle2(0, 0, mask.getWidth32(), mask.getHeight20()), 1, 2498570);
				dstPixelData = rawBitmap.getPixelData();
				maskPixelData = rawMask.getPixelData();

				// Working copies of both pixel buffers; edits are made here and written back
				// through copyIntsTo.
				int[] pixelDest = new int[rawBitmap.getWidth() * rawBitmap.getHeight()];
				int[] pixelSource = new int[rawMask.getWidth() * rawMask.getHeight()];
				BufferCopy.copyIntsFrom(dstPixelData, pixelDest, 0, pixelDest.length);
				BufferCopy.copyIntsFrom(maskPixelData, pixelSource, 0, pixelSource.length);

				// Maps mask pixel coordinates onto dstRect: it scales by dstRect size over mask
				// size, then translates to dstRect's corner; the inverse maps destination pixels
				// back to mask pixels.
				scaleMatrix = new Matrix2(dstRect.getWidth() / rawMask.getWidth(), 0.0f, 0.0f, dstRect.getHeight() / rawMask.getHeight(), dstRect.getLocation().getX(), dstRect.getLocation().getY());
				invScaleMatrix = scaleMatrix.copy();
				invScaleMatrix.invert();

				// iterate over the larger of destination and mask, guarding the smaller one
				for (int y = 0; y < MathHelper.max(dstRect.getHeight(), ((float)(rawMask.getHeight()))); y++)
				{
					// When the destination is taller, rows are driven by the destination and the
					// mask row is found by inverse mapping: with a dstRect top of 10 and a scale
					// of 4, y = 8 gives destY 18 and sourceY (18 - 10) / 4 = 2. Otherwise each
					// mask row is mapped forward.
					if (dstRect.getHeight() > rawMask.getHeight())
					{
						// Skips loop indices at or past the render target height.
						if (y >= ctx.getRenderTarget().getHeight20())
							continue;

						destY = TypeHelper.toInt(MathHelper.floor(y + dstRect.getTop()), 14);
						// Only the Y component is used because scaleMatrix has no shear, so the X
						// passed in is 0.
						sourceY = TypeHelper.toInt(MathHelper.floor(transformVector(Vector2.copyOf(new Vector2(0, destY)).toPointF(), invScaleMatrix).getY()), 14);
					}
					else
					{
						if (y >= mask.getHeight20())
							continue;

						sourceY = y;
						destY = TypeHelper.toInt(MathHelper.floor( transformVector(Vector2.copyOf(new Vector2(0, sourceY)).toPointF(), scaleMatrix).getY()), 14);
					}

					for (int x = 0; x < MathHelper.max(dstRect.getWidth(), ((float)(rawMask.getWidth()))); x++)
					{
						// Columns follow the same choice as rows: the wider of destination and
						// mask drives the loop.
						if (dstRect.getWidth() > rawMask.getWidth())
						{
							if (x >= ctx.getRenderTarget().getWidth32())
								continue;

							destX = TypeHelper.toInt(MathHelper.floor(x + dstRect.getLeft()), 14);
							sourceX = TypeHelper.toInt(MathHelper.floor(transformVector(Vector2.copyOf(new Vector2(destX, 0)).toPointF(), invScaleMatrix).getX()), 14);
						}
						else
						{
							if (x >= mask.getWidth32())
								continue;

							sourceX = x;
							destX = TypeHelper.toInt(MathHelper.floor(transformVector(Vector2.copyOf(new Vector2(sourceX, 0)).toPointF(), scaleMatrix).getX()), 14);
						}

						// Pixels outside the transformed context clip keep their existing value.
						if (srcClip.containsPoint(destX, destY))
						{
							// Clamping keeps rounding at the far edge from indexing one past the
							// mask or dstRect.
							sourceX = MathHelper.min(sourceX, rawMask.getWidth() - 1);
							sourceY = MathHelper.min(sourceY, rawMask.getHeight() - 1);
							destX = TypeHelper.toInt(MathHelper.min(destX, dstRect.getRight() - 1.0f), 13);
							destY = TypeHelper.toInt(MathHelper.min(destY, dstRect.getBottom() - 1.0f), 13);

							pixelSourceIndex = sourceY * rawMask.getWidth() + sourceX;
							pixelDestIndex = destY * rawBitmap.getWidth() + destX;
							// Rejects indices outside the target buffer, such as negative ones
							// from a dstRect that starts left of or above it.
							if ((pixelDestIndex < pixelDest.length) && (pixelDestIndex >= 0))
							{
								// Keeps the target's low 24 colour bits and takes the top byte
								// from the mask, the long result being cut back to int; target
								// 0x80112233 with mask 0xFF000000 gives 0xFF112233.
								pixelDest[pixelDestIndex] = (int)((pixelDest[pixelDestIndex] & 0x00FFFFFF) | (pixelSource[pixelSourceIndex] & 0xFF000000L));
								BufferCopy.copyIntsTo(pixelDest, 0, dstPixelData, pixelDest.length);
								ctx.getRenderTarget().unlockRegion(rawBitmap);
								mask.unlockRegion(rawMask);
							}
						}
					}
				}
			}
		}
		else
		{
			// Pixels matching the source colour become transparent before the mask is drawn.
			mask.makeTransparent(color.getColor());

			// Saved so that setFormat undoes the transform, clip and flag changes below once
			// drawing ends.
			GraphicsState prevState = dc.getFormat();

			dc.multiplyTransform(ctx.getTransform(), 0);
			dc.setClip(ctx.getClip(), 0);

			// Trims the source rectangle to the mask's bounds so the draw never samples outside
			// it.
			ColorOps.intersect(img.getBounds(), new Rectangle2(0, 0, mask.getWidth32(), mask.getHeight20())).copyTo(img);

			final ImageAttributes2 attr = new ImageAttributes2();
			try
			{
				attr.resetAdjustment(3);
				dc.setOriginY(2);
				dc.setFlags(7);
				dc.drawImageTransformed(mask, dest.getBounds(), img.getX(), img.getY(), img.getWidth(), img.getHeight(), 2, attr);
			}
			finally
			{
				if (attr != null)
				{
					attr.dispose();
				}
			}

			dc.setFormat(prevState);
		}
	}
}
