/*
 * Blends an alpha-blend record's source bitmap straight into the render target's pixels. It builds
 * source and destination rectangles from the record and passes the source through the record's
 * source transform. It then derives a stretch matrix, and its inverse, between source and
 * destination space. The loop walks whichever extent is larger and maps each row and column across
 * with the matrix or its inverse. Only pixels inside the surface clip shape and inside both pixel
 * buffers are blended. The target is locked and copied into a local array before the loop, and
 * copied back and unlocked after it, so those steps must stay around the loop.
 */
package com.belvovio.editor.internal.io;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.handlers.AlphaBlendRecord2Handler;
import com.belvovio.editor.internal.visitors.Renderer;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.metafile.records9.AlphaBlendRecord;
import com.belvovio.editor.internal.metafile.records9.AlphaBlendRecord2;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Handles {@link AlphaBlendRecord2} records by blending the source pixels into the render target.
 */
public class AlphaMaskRenderer extends AlphaBlendRecord2Handler
{
	/**
	 * Initializes a new instance of the {@link AlphaMaskRenderer} class.
	 *
	 * @param renderer The renderer.
	 */
	public AlphaMaskRenderer(Renderer renderer)
	{
		super(renderer);
	}

	/**
	 * Handles the record.
	 *
	 * @param record The record instance.
	 * @param context The graphics context.
	 */
	@Override
	protected void renderAlphaBlend(AlphaBlendRecord2 record, DeviceContext context)
	{
		// The surface must be a RenderContext2; any other surface type makes this cast throw
		// ClassCastException.
		RenderContext2 renderContext2 = (RenderContext2)context.getSurface();
		record.getBounds().getRect().copy();
		Rectangle2 sourceBound = new Rectangle2(record.getXSrc(), record.getYSrc(), record.getCxSrc(), record.getCySrc());
		Rectangle2 targetBound = new Rectangle2(record.getXDest(), record.getYDest(), record.getCxDest(), record.getCyDest());
		final AlphaBlendRecord blendFunction = record.getBlendFunction();
		Matrix2 matrix = record.getXformSrc().toMatrix();
		// The source rectangle is passed through XformSrc, and the bounding box of the result
		// overwrites sourceBound in place, so the stretch ratios below use the transformed size;
		// for example, a scale of 2 turns a 10x10 source into 20x20.
		final ClipRegion clip = new ClipRegion(sourceBound.copy());
		clip.applyMatrix(matrix);
		RectangleF2 boundingBox = clip.boundsFor(renderContext2).copyRect();
		Rectangle2.fromRectangleF(boundingBox).copyTo(sourceBound);
		record.getBkColorSrc().getColorRef().toColor();
		// Source pixels come out as ARGB ints in row-major order, which is why they are indexed
		// later with widthSrc as the row length.
		int[] argbData = record.getSourceBitmap().toPixelArray(context.getPalette());
		// The clip shape is taken into device space by applying the world transform and then the
		// device matrix, so it matches the scaled points tested against it later in the loop.
		ClipRegion region = renderContext2.getShape();
		region.applyMatrix(renderContext2.getTransform10());
		Matrix2 deviceMatrix = MatrixBuilder.build(region, renderContext2);
		region.applyMatrix(deviceMatrix);
		RectangleF2 targetRect = ColorUtils.toRectangleF(targetBound.copy(), context).copyRect();
		// The destination rectangle is cut down to the render target's own bounds, so only
		// on-surface pixels are visited; a destination wholly off the surface yields an empty
		// intersection.
		RectangleF2 intersectRect = RectangleF2.intersect(targetRect.copyRect(), new RectangleF2(0.0f, 0.0f, context.getRenderTarget().getWidth32(), context.getRenderTarget().getHeight20())).copyRect();
		// The whole target is locked, not just the destination area, so pixel indexes below are
		// computed against the full target width.
		RawBitmap rawBitmap = context.getRenderTarget().lockRegion(new Rectangle2(0, 0, context.getRenderTarget().getWidth32(), context.getRenderTarget().getHeight20()), 3, 2498570);
		Guid2 ptr = rawBitmap.getPixelData();
		int[] data = new int[rawBitmap.getWidth() * rawBitmap.getHeight()];
		BufferCopy.copyIntsFrom(ptr, data, 0, data.length);
		// Maps source coordinates to destination: each axis scales by destination size over source
		// size, then shifts to the destination origin; with destination width 200, source width
		// 100 and origin x 5, source x 10 maps to 25.
		final Matrix2 cdStretchTransformMatrix = new Matrix2(targetRect.getWidth() / sourceBound.getWidth(), 0.0f, 0.0f, targetRect.getHeight() / sourceBound.getHeight(), targetRect.getLocation().getX(), targetRect.getLocation().getY());
		Matrix2 revertedImageResizeMatrix = cdStretchTransformMatrix.copy();
		// The inverse maps destination coordinates back into source space.
		revertedImageResizeMatrix.invert();
		float[] elems = cdStretchTransformMatrix.getElements();
		float[] vecs = revertedImageResizeMatrix.getElements();
		// The visible destination area, mapped back into source space, is compared with the
		// destination area to decide which side the loops step through one pixel at a time.
		ClipRegion untDstClip = new ClipRegion(intersectRect.copyRect());
		untDstClip.applyMatrix(revertedImageResizeMatrix);
		RectangleF2 untDstClipRect = untDstClip.boundsFor(renderContext2).copyRect();
		final float clipY = intersectRect.getY();
		final float clipX = intersectRect.getX();
		final float targetClipHeight = untDstClipRect.getHeight();
		final float targetClipWidth = untDstClipRect.getWidth();
		final float targetClipY = untDstClipRect.getTop();
		final float targetClipY2 = untDstClipRect.getBottom();
		final float targetClipX = untDstClipRect.getLeft();
		final float targetClipX2 = untDstClipRect.getRight();
		final float sourceClipHeight = intersectRect.getHeight();
		final float sourceClipWidth = intersectRect.getWidth();
		final float sourceClipX2 = intersectRect.getRight();
		final float sourceClipY2 = intersectRect.getBottom();
		final int height = context.getRenderTarget().getHeight20();
		final int width = context.getRenderTarget().getWidth32();
		final int widthSrc = record.getSourceBitmap().getWidth();
		// Walk the larger of the two extents and map each row/column between target and source space.
		for (int y = 0; y < MathHelper.max(sourceClipHeight, targetClipHeight); y++)
		{
			int targetY;
			int sourceY;
			// If the destination has more rows than the mapped source, each destination row is
			// visited and mapped back with the inverse, so no destination row is missed when
			// enlarging; otherwise each source row is visited and mapped forward.
			if (sourceClipHeight > targetClipHeight)
			{
				if (y >= height)
				{
					continue;
				}
				targetY = TypeHelper.toInt(Double.valueOf(MathHelper.floor((y + clipY))), 14);
				sourceY = TypeHelper.toInt(Double.valueOf(MathHelper.floor(transformPoint(0.0f, targetY, vecs)[1])), 14);
			}
			else
			{
				if (y >= targetClipHeight)
				{
					continue;
				}
				// Source rows start at the floored top of the mapped-back clip rectangle.
				sourceY = y + TypeHelper.toInt(Double.valueOf(MathHelper.floor(targetClipY)), 14);
				targetY = TypeHelper.toInt(Double.valueOf(MathHelper.floor(transformPoint(0.0f, sourceY, elems)[1])), 14);
			}
			for (int x = 0; x < MathHelper.max(sourceClipWidth, targetClipWidth); x++)
			{
				int targetX;
				int sourceX;
				// Columns follow the same rule as rows: step over the larger extent and map the
				// other coordinate with the matching matrix.
				if (sourceClipWidth > targetClipWidth)
				{
					if (x >= width)
					{
						continue;
					}
					targetX = TypeHelper.toInt(Double.valueOf(MathHelper.floor((x + clipX))), 14);
					sourceX = TypeHelper.toInt(Double.valueOf(MathHelper.floor(transformPoint(targetX, 0.0f, vecs)[0])), 14);
				}
				else
				{
					if (x >= targetClipWidth)
					{
						continue;
					}
					sourceX = x + TypeHelper.toInt(Double.valueOf(MathHelper.floor(targetClipX)), 14);
					targetX = TypeHelper.toInt(Double.valueOf(MathHelper.floor(transformPoint(sourceX, 0.0f, elems)[0])), 14);
				}
				// Only the scale entries of the device matrix (elements 0 and 3) are applied to
				// the point before the clip-shape test.
				if (region.containsPoint(targetX * deviceMatrix.getElements()[0], targetY * deviceMatrix.getElements()[3]))
				{
					// Each coordinate is clamped to one less than the right or bottom edge of its
					// rectangle; for example, with a right edge of 50, column 52 becomes 49.
					int sourceColumn = TypeHelper.toInt(Float.valueOf(MathHelper.min(sourceX, targetClipX2 - 1.0f)), 13);
					sourceY = TypeHelper.toInt(Float.valueOf(MathHelper.min(sourceY, targetClipY2 - 1.0f)), 13);
					int targetColumn = TypeHelper.toInt(Float.valueOf(MathHelper.min(targetX, sourceClipX2 - 1.0f)), 13);
					targetY = TypeHelper.toInt(Float.valueOf(MathHelper.min(targetY, sourceClipY2 - 1.0f)), 13);
					// Both indexes are row-major: row times row width plus column.
					int pixelSourceId = sourceY * widthSrc + sourceColumn;
					int pixelTargetId = targetY * width + targetColumn;
					long blended = 0L;
					// Pixels whose index falls outside either buffer are left unchanged rather
					// than raising an exception.
					if (pixelTargetId < data.length && pixelTargetId >= 0 && pixelSourceId < argbData.length && pixelSourceId >= 0)
					{
						// Masking widens each ARGB int to an unsigned 32-bit value held in a long
						// before blending.
						long color1 = (argbData[pixelSourceId] & 0xffffffffL);
						long color2 = (data[pixelTargetId] & 0xffffffffL & 0xffffffffL & 0xffffffffL);
						data[pixelTargetId] = (int)blendPixels(color1, color2, blendFunction, true);
					}
				}
			}
		}
		// The edited buffer is written back before unlocking so the blended pixels reach the
		// render target.
		BufferCopy.copyIntsTo(data, 0, ptr, data.length);
		context.getRenderTarget().unlockRegion(rawBitmap);
	}
}
