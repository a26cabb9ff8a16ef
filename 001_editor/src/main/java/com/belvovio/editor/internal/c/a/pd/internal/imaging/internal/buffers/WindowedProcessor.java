package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.callbacks.LongFunction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;

/**
 * Shifts each block by the image-to-screen offset. When clipped, rows must arrive top to bottom at
 * one width. Gaps and narrow rows are padded with zero pixels up to the clip width.
 */
public class WindowedProcessor
    extends DisposableObject2
    implements LongFunction, ImageProcessor
{
    private final Rectangle2 clip = new Rectangle2();
    private final boolean clipped;
    private final Point2 offset;
    private int currentRow = 0;
    private ImageProcessor nextProcessor;
    /**
     * Width of the first clipped block; -1 until one arrives.
     */
    private int expectedWidth = -1;

	/**
	 * Initializes a new WindowedProcessor with specified clipping.
	 *
	 * @param image         The image.
	 * @param screenBounds  The clipping bounds.
	 * @param next          The next processor.
	 * @param context       The palette context.
	 * @param correctBounds The flag that indicates whether region bounds should be cropped
	 */
	public WindowedProcessor(RasterImage4 image, Rectangle2 screenBounds,
			ImageProcessor next, ColorPalette3 context,
			boolean correctBounds) {
		screenBounds.CloneTo(this.clip);
		Rectangle2 imageBounds = image.getBounds();

		// Added to every block; for example, image at (10,5) and screen at (4,5) give an offset of
		// (6,0).
		int offsetX = imageBounds.getX() - screenBounds.getX();
		int offsetY = imageBounds.getY() - screenBounds.getY();
		this.offset = new Point2(offsetX, offsetY);

		// Clipping applies only when requested and the bounds differ; otherwise blocks pass
		// straight on after the shift.
		this.clipped = !imageBounds.equals(screenBounds) && correctBounds;
		this.selectProcessor(image, screenBounds, next, context);
	}

	/**
	 * Initializes a new WindowedProcessor with specified clipping.
	 *
	 * @param image        The image.
	 * @param screenBounds The clipping bounds.
	 * @param next         The next processor.
	 * @param context      The palette context.
	 */
	public WindowedProcessor(RasterImage4 image, Rectangle2 screenBounds, ImageProcessor next, ColorPalette3 context) {
		this(image, screenBounds, next, context, false);
	}

	/**
	 * Processes the specified pixel block.
	 *
	 * @param bounds  The bounds.
	 * @param palette The pixels.
	 * @param point1  Left top point reference.
	 * @param point2  Right bottom point reference.
	 */
	@Override
	public void process(Rectangle2 bounds, int[] palette, Point2 point1, Point2 point2) {
		// Moves the caller's rectangle in place.
		bounds.setX(bounds.getX() + this.offset.getX());
		bounds.setY(bounds.getY() + this.offset.getY());

		if (this.clipped) {
			this.validateRow(bounds);
			this.processRows(bounds, palette, point1, point2);
		} else {
			this.nextProcessor.process(bounds, palette, point1, point2);
		}
	}

	/**
	 * Flush remaining rows.
	 */
	public void flushRemainingRows() {
		// After the last block, sends zero pixels for rows currentRow to clip height. For example,
		// height 100 with currentRow 80 sends one 20-row block.
		if (this.clipped && this.currentRow < this.clip.getHeight()) {
			Rectangle2 region = new Rectangle2(0, this.currentRow,
					this.clip.getWidth(), this.clip.getHeight() - this.currentRow);
			this.fillRows(region);
		}
	}

	/**
	 * Delegates to the next processor if it is a LongFunction; otherwise returns 0.
	 *
	 * @param imageSize
	 *            The image size.
	 * @return The value from the next processor, or 0.
	 */
	@Override
	public long apply(long imageSize) {
		long res = 0;
		LongFunction next = TypeHelper.<LongFunction>asType(this.nextProcessor, LongFunction.class);
		if (next != null) {
			res += next.apply(imageSize);
		}

		return res;
	}

	/**
	 * Releases nextProcessor only when it is a CachedRegionProcessor, which includes the one made
	 * by selectProcessor.
	 */
	@Override
	protected void releaseManagedResources() {
		if (this.nextProcessor instanceof CachedRegionProcessor) {
			((CachedRegionProcessor) this.nextProcessor).release();
			this.nextProcessor = null;
		}

		super.releaseManagedResources();
	}

	private void selectProcessor(RasterImage4 image, Rectangle2 screenBounds, ImageProcessor next,
			ColorPalette3 context) {
		// When LicensedDrawing.isLicensed(image) is true, next is wrapped in a
		// CachedRegionProcessor over the same screen bounds.
		if (LicensedDrawing.isLicensed(image)) {
			this.nextProcessor = new CachedRegionProcessor(image, screenBounds, next, context);
		} else {
			this.nextProcessor = next;
		}
	}

	/**
	 * Every block must match the first block's width, otherwise ArgumentFormatException is thrown.
	 * Rows missing above the block are sent as zero pixels, advancing currentRow.
	 */
	private void validateRow(Rectangle2 region) {
		if (this.expectedWidth < 0) {
			this.expectedWidth = region.getWidth();
		} else if (this.expectedWidth != region.getWidth()) {
			throw new ArgumentFormatException("Support only interlaced processing.");
		}

		if (this.currentRow < region.getY()) {
			Rectangle2 frame = new Rectangle2(
					0, 0,
					this.clip.getWidth(), region.getY() - this.currentRow);
			this.fillRows(frame);
		}
	}

	private void processRows(Rectangle2 bounds, int[] pixels, Point2 point1, Point2 point2) {
		// Blocks must start exactly at currentRow; skipped or repeated rows throw.
		if (this.currentRow != bounds.getY()) {
			throw new ArgumentFormatException("Incorrect current bottom.");
		}

		int height = bounds.getHeight();
		// A narrower block is copied into a zero-filled buffer of clip width. For example, clip
		// 0..10, offset 0, block x 2 width 5: row i lands at 10*i+2 and 3 zeros pad its right.
		if (bounds.getWidth() < this.clip.getWidth()) {
			Rectangle2 region = new Rectangle2(0, this.currentRow, this.clip.getWidth(), height);
			int[] buffer = new int[region.getWidth() * region.getHeight()];

			int offset0 = bounds.getX();
			int lenght = bounds.getWidth();
			int offset1 = this.clip.getRight() - (bounds.getRight() - this.offset.getX());
			int targetOffset = 0;
			int sourceOffset = 0;

			for (int i = 0; i < height; i++) {
				int index = targetOffset + offset0;
				System.arraycopy(pixels, sourceOffset, buffer, index, lenght);
				targetOffset = index + (lenght + offset1);
				sourceOffset += lenght;
			}

			this.nextProcessor.process(
					region, buffer,
					region.getLocation(),
					new Point2(region.getRight(), region.getBottom()));
		} else {
			this.nextProcessor.process(bounds, pixels, point1, point2);
		}

		// Advances by the block height in both branches.
		this.currentRow += height;
	}

	/**
	 * Sends an all-zero block and advances currentRow by its height.
	 */
	private void fillRows(Rectangle2 region) {
		int length = region.getWidth() * region.getHeight();
		int[] buffer = new int[length];
		this.nextProcessor.process(
				region, buffer,
				region.getLocation(),
				new Point2(region.getRight(), region.getBottom()));
		this.currentRow += region.getHeight();
	}
}
