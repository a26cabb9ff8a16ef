/*
 * Resamples a region by nearest-neighbour lookup and passes the pixels to an inner processor one
 * buffer-sized block at a time. process maps globalRegion to a destination rectangle and fills
 * each block from src using the inverse scale factors. It then calls inner.process with that
 * block's area. The offsets pick the next block, and the loop ends once count covers every pixel
 * of the mapped rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/// <summary>
/// The tile based resampling proxy processor
/// </summary>
class TileResampler extends Resampler {
	public TileResampler(int dstWidth, int dstHeight, int tWidth, int tHeight,
	        PixelProcessor processor) {
		super(dstWidth, dstHeight, tWidth, tHeight, processor);
	}

	/// <summary>
	/// Resamples the region of interest from source stream.
	/// </summary>
	/// <param name="globalRegion">Rectangle to resample</param>
	/// <param name="src">The source image pixels</param>
	@Override
	public void process(
	        Rectangle2 globalRegion,
	        int[] src,
	        Point2 sizeOfSource,
	        Point2 regionOffset) {
		Rectangle2 interest = mapRectangle(globalRegion);
		// An empty mapped rectangle sends nothing to the inner processor.
		if (interest.getWidth() <= 0 || interest.getHeight() <= 0)
			return;

		double scaleX = this.getInverseScaleX();
		double scaleY = this.getInverseScaleY();

		int bx = interest.getLeft();
		int by = interest.getTop();
		// src is stored row by row with globalRegion's width, so a source pixel's index is x + y *
		// stride after subtracting the region's origin.
		int srcStride = globalRegion.getWidth();

		PixelBuffer buffer = ColorConverter2.createBuffer(interest);
		int count = 0;
		int readCountLine = interest.getWidth() * interest.getHeight();
		int linesToRead = buffer.getBounds().getWidth();
		int blockheight = buffer.getBounds().getHeight();

		int offsetX = 0;
		int offsetY = 0;
		int sourceOffsetX, sourceOffsetY;

		int blockWidth = getDstWidth();
		PixelProcessor inner = getInner();

		// copy the region block by block through the buffer
		while (count < readCountLine) {
			// Trims the block to the mapped rectangle's right and bottom edges. For example, bx 0,
			// offsetX 96, width 64 and right edge 128 leave 32 columns.
			if (bx + offsetX + linesToRead > interest.getRight())
				linesToRead -= bx + offsetX + linesToRead - interest.getRight();

			if (by + offsetY + blockheight > interest.getBottom())
				blockheight -= by + offsetY + blockheight - interest.getBottom();

			for (int i = 0; i < blockheight; i++) {
				for (int j = 0; j < linesToRead; j++) {
					// The +0.5 samples at the destination pixel's center. For example, inverse
					// scale 2 and destination x 3 give source x (int)(2 * 3.5) = 7.
					sourceOffsetX = (int) (scaleX * (j + bx + offsetX + 0.5));
					sourceOffsetY = (int) (scaleY * (i + by + offsetY + 0.5));

					int srcGlobalX = sourceOffsetX - globalRegion.getLeft();
					int srcGlobalY = sourceOffsetY - globalRegion.getTop();

					int srcArrayIndex = srcGlobalX + srcGlobalY * srcStride;
					int color = src[srcArrayIndex];

					// Buffer rows are spaced getDstWidth() apart, not by the trimmed block width.
					buffer.getPixels()[j + i * blockWidth] = color;
				}
			}

			Rectangle2 writeArea = new Rectangle2(bx + offsetX, by + offsetY,
			        linesToRead,
			        blockheight);
			inner.process(writeArea.copy(), buffer.getPixels(),
			        new Point2(writeArea.getX(), writeArea.getY()), new Point2(writeArea
			                .getRight(), writeArea.getBottom()));
			count += linesToRead * blockheight;
			// A block taller than one row moves down by its full height and keeps offsetX.
			// Single-row blocks move along x instead, and when the row is done they wrap to the
			// next row and restore the full block width.
			if (blockheight > 1) {
				offsetY += blockheight;
				continue;
			}

			offsetX += linesToRead;

			if (offsetX >= interest.getWidth()) {
				offsetX = 0;
				offsetY++;
				linesToRead = buffer.getBounds().getWidth();
			}
		}
	}
}
