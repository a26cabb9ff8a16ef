/*
 * Rotates 32-bit pixels by an arbitrary angle in degrees about the centers of source and target,
 * picking the nearest source pixel for each target pixel. create picks the target size: the
 * rounded bounding size of the rotated content when rotate is true, else the source size. For each
 * source chunk, process maps the chunk's corners forward to find the target area the chunk can
 * reach and clips that area to the target. It then maps every target pixel in that area back to a
 * source pixel. Only pixels whose source lies inside the chunk are written, into the buffer if one
 * exists or the stream otherwise.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RotateTransformInt extends BufferedArgb32Loader {
	/**
	 * Maps source coordinates to target coordinates; it is used only to bound the area a chunk can
	 * reach.
	 */
	private final Mapper forwardMapper;
	/**
	 * Maps target pixels back to source pixels for the actual copy.
	 */
	private final Mapper inverseMapper;

	private RotateTransformInt(Size sourceSize, Size targetSize, double angle, int backgroundColor)
	{
		super(targetSize, backgroundColor);

		// Both mappers take radians, while callers pass degrees.
		angle = angle * Math.PI / 180.0;
		this.forwardMapper = new ForwardMapper(sourceSize, targetSize, angle);
		this.inverseMapper = new InverseMapper(sourceSize, targetSize, angle);
	}

	public static RotateTransformInt create(int contentWidth, int contentHeight, float angle, boolean rotate, int backgroundColor)
	{
		Size sourceSize = new Size(contentWidth, contentHeight);
		// Example: a 100×50 image at 45 degrees gets a 106×106 target. Without rotate, it keeps
		// 100×50 and rotated corners falling outside are cut off.
		if (rotate)
		{
			Size targetSize = rotatedSize(contentWidth, contentHeight, angle);
			return new RotateTransformInt(sourceSize, targetSize, angle, backgroundColor);
		}
		else
		{
			return new RotateTransformInt(sourceSize, sourceSize, angle, backgroundColor);
		}
	}

	/**
	 * Adds or subtracts whole turns; for example, -30 gives 330 and 725 gives 5.
	 */
	public static float normalizeAngle(float value)
	{
		if (value < 0.0f)
		{
			do
			{
				value += 360.0f;
			} while (value < 0.0f);
		}
		else
		{
			while (value >= 360.0f)
				value -= 360.0f;
		}

		return value;
	}

	@Override
	public void process(Rectangle bounds, int[] data, Point offset, Point totalSize)
	{
		// Row offsets use the chunk width as stride, so source pixel (x, y) is data[offsets[y -
		// top] + x - left].
		int[] streamOffsets = createStream(bounds.getWidth(), bounds.getHeight());

		PixelSetter pixelSetter;
		// The setter is chosen once per chunk rather than per pixel.
		if (getBuffer() != null)
		{
			pixelSetter = this::setPixel;
		}
		else
		{
			pixelSetter = this::writePixel;
		}

		// Limits the search to target pixels inside the forward-mapped box of the chunk, clipped
		// to the target's extent.
		final Rectangle potentialSRect = Rectangle.intersect(new Rectangle(Point.getEmpty(), getSize()), this.forwardMapper.transformBounds(bounds));
		// One-element arrays serve as out-parameters for Mapper.map.
		int[] sX = {0};
		int[] sY = {0};

		final int bottom = potentialSRect.getBottom();
		final int right = potentialSRect.getRight();
		final int left = potentialSRect.getLeft();

		final int srcY0 = bounds.getTop();
		final int srcX0 = bounds.getLeft();

		for (int dstY = potentialSRect.getTop(); dstY < bottom; dstY++)
		{
			for (int dstX = left; dstX < right; dstX++)
			{
				this.inverseMapper.map(dstX, dstY, sX, sY);

				// Target pixels whose source falls outside this chunk are skipped and not written
				// by this call.
				if (bounds.contains(sX[0], sY[0]))
				{
					// Example: for a chunk with left 10, top 20 and width 4, source pixel (12, 21)
					// reads data[4 + 2] = data[6].
					int offset0 = streamOffsets[sY[0] - srcY0] + sX[0] - srcX0;
					final int color = data[offset0];

					pixelSetter.accept(dstX, dstY, color);
				}
			}
		}
	}

	/**
	 * For angles from 0 to 360, this returns an angle from 0 to 90 giving the same bounding size;
	 * for example, 200 becomes 160 and then 20, and 100 becomes 80.
	 */
	private static float foldAngle(float angle)
	{
		float val;
		if (angle <= 180.0f)
			val = angle;
		else
			val = 360.0f - angle;

		if (val > 90.0f)
			val = 180.0f - val;

		return val;
	}

	private static Size rotatedSize(int contentWidth, int contentHeight, float angle)
	{
		angle = foldAngle(angle);

		angle = (float) (angle * Math.PI / 180.0); // Convert to radians.

		// Uses h = W sin a + H cos a and w = W cos a + H sin a, rounded; at 90 degrees a 100×50
		// image gives 50×100.
		int h = TypeHelper.toInt((double) Math.round(MathUtils.abs((double) contentWidth * Math.sin(angle) + (double) contentHeight * Math.cos(angle))));
		int w = TypeHelper.toInt((double) Math.round(MathUtils.abs((double) contentWidth * Math.cos(angle) + (double) contentHeight * Math.sin(angle))));

		return new Size(w, h);
	}

	private static int[] createStream(int destImageWidth, int bufferRows)
	{
		// Start offset of each source row within the data array.
		int[] offsets = new int[bufferRows];

		int offset = 0;
		for (int i = 0; i < offsets.length; i++)
		{
			offsets[i] = offset;
			offset += destImageWidth;
		}

		return offsets;
	}

	private void setPixel(int dstX, int dstY, int value)
	{
		// Row-major index into the target, using the target's full width.
		int partialDstOffset = dstY * getSize().getWidth() + dstX;
		getBuffer().set(partialDstOffset, value);
	}

	private void writePixel(int dstX, int dstY, int value)
	{
		int partialDstOffset = dstY * getSize().getWidth() + dstX;
		// Shifting left by 2 turns the pixel index into a byte offset at four bytes per pixel;
		// this seeks before every pixel.
		getStream().seek(partialDstOffset << 2, 0);

		getStream().write(ByteConverter2.getBytesFromInt32(value), 0, 4);
	}

	private static final class InverseMapper extends Mapper {
		private final double sinAngle;
		private final double cosAngle;

		public InverseMapper(Size sourceSize, Size targetSize, double angle)
		{
			super(sourceSize, targetSize);
			// The sine and cosine of the negated angle give the inverse rotation.
			this.sinAngle = MathUtils.sin(-angle);
			this.cosAngle = MathUtils.cos(-angle);
		}

		@Override
		public void map(int dX, int dY, int[] sX, int[] sY)
		{
			// Adding 0.5 takes the pixel's center, and the 0.5 subtracted after rotating turns it
			// back into an index; with angle 0 and equal sizes, each dX maps to itself.
			double xx = dX - dstCenterX + 0.5;
			double yy = dY - dstCenterY + 0.5;

			sX[0] = TypeHelper.toInt(MathUtils.round(this.cosAngle * xx - this.sinAngle * yy + srcCenterX - 0.5));
			sY[0] = TypeHelper.toInt(MathUtils.round(this.sinAngle * xx + this.cosAngle * yy + srcCenterY - 0.5));
		}
	}

	private static final class ForwardMapper extends Mapper {
		private final double sinAngle;
		private final double cosAngle;

		public ForwardMapper(Size sourceSize, Size targetSize, double angle)
		{
			super(sourceSize, targetSize);
			this.sinAngle = MathUtils.sin(angle);
			this.cosAngle = MathUtils.cos(angle);
		}

		@Override
		public void map(int sX, int sY, int[] dX, int[] dY)
		{
			// Unlike InverseMapper, this applies no half-pixel shift.
			double xx = sX - srcCenterX;
			double yy = sY - srcCenterY;

			dX[0] = TypeHelper.toInt(MathUtils.round(this.cosAngle * xx - this.sinAngle * yy + dstCenterX));
			dY[0] = TypeHelper.toInt(MathUtils.round(this.sinAngle * xx + this.cosAngle * yy + dstCenterY));
		}
	}

	private interface PixelSetter {
		void accept(int x, int y, int value);
	}

	private abstract static class Mapper {
		protected final double srcCenterX;
		protected final double srcCenterY;
		protected final double dstCenterX;
		protected final double dstCenterY;

		protected Mapper(Size sourceSize, Size targetSize)
		{
			// Centers are halves kept as doubles, so odd sizes keep the .5; for example, width 5
			// gives 2.5.
			this.srcCenterX = sourceSize.getWidth() / 2.0;
			this.srcCenterY = sourceSize.getHeight() / 2.0;
			this.dstCenterX = targetSize.getWidth() / 2.0;
			this.dstCenterY = targetSize.getHeight() / 2.0;
		}

		public abstract void map(int dX, int dY, int[] sX, int[] sY);

		public final Rectangle transformBounds(Rectangle sourceRect)
		{
			int[] xx = new int[4];
			int[] yy = new int[4];
			int[] tempX = {0};
			int[] tempY = {0};

			// All four corners are mapped, because a rotation can send any of them to the extreme
			// of the box.
			map(sourceRect.getLeft(), sourceRect.getTop(), tempX, tempY);
			xx[0] = tempX[0];
			yy[0] = tempY[0];
			map(sourceRect.getRight(), sourceRect.getTop(), tempX, tempY);
			xx[1] = tempX[0];
			yy[1] = tempY[0];
			map(sourceRect.getRight(), sourceRect.getBottom(), tempX, tempY);
			xx[2] = tempX[0];
			yy[2] = tempY[0];
			map(sourceRect.getLeft(), sourceRect.getBottom(), tempX, tempY);
			xx[3] = tempX[0];
			yy[3] = tempY[0];

			int minX = Integer.MAX_VALUE;
			int minY = Integer.MAX_VALUE;
			int maxX = Integer.MIN_VALUE;
			int maxY = Integer.MIN_VALUE;
			for (int i = 0; i < 4; i++)
			{
				if (minX > xx[i])
					minX = xx[i];
				if (minY > yy[i])
					minY = yy[i];
				if (maxX < xx[i])
					maxX = xx[i];
				if (maxY < yy[i])
					maxY = yy[i];
			}

			// Builds the axis-aligned box around the four mapped corners, with width and height
			// taken as max minus min.
			return new Rectangle(minX, minY, maxX - minX, maxY - minY);
		}
	}
}
