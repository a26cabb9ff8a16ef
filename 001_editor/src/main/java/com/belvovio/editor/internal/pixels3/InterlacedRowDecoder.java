package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;

/**
 * Provides support of interlaced encoder and decoder.
 * 
 */
public class InterlacedRowDecoder extends DisposableBase implements RawRowSink
{
	private final Rectangle2 clipRectangle = new Rectangle2();
	private Point2 offset = new Point2();
	private boolean deferred = false;
	private int bytesPerRow = 0;
	private RawRowSink inner;
	private int processedBottom = 0;
	private int expectedWidth = -1;

	/**
	 * Initializes a new instance of the {@link InterlacedRowDecoder} class.
	 * 
	 * @param image Target bitmap.
	 * @param imageRectangle Rectangle of the bitmap that should be filled.
	 * @param rowDecoder Encoder/decoder that is responsible to process the image.
	 * @param deferredDataAccess Indicates whether to use deferred data access.
	 * @param settings The settings which should be used when processing the row data.
	 */
	public InterlacedRowDecoder(
			final RasterImage2 image, final RenderSettings settings, final Rectangle2 imageRectangle, final RawRowSink rowDecoder, boolean deferredDataAccess
	)
	{

		RasterImage2 imageHandle = image;
		Rectangle2 imageRectangleHandle = imageRectangle;
		RawRowSink rowDecoderHandle = rowDecoder;
		RenderSettings settingsHandle = settings;

		Rectangle2 bitmapRect = imageHandle.getBounds().copy();
		// The offset is the bitmap origin minus the target rectangle origin. Example: bitmap at
		// (0, 0) and target at (4, 10) give (-4, -10). It is added to every incoming region.
		final int dx = bitmapRect.getX() - imageRectangleHandle.getX();
		final int dy = bitmapRect.getY() - imageRectangleHandle.getY();
		offset = new Point2(dx, dy);
		imageRectangleHandle.CloneTo(clipRectangle);

		// Deferred pass handling is used only if it was requested and the target rectangle differs
		// from the bitmap bounds.
		deferredDataAccess = !bitmapRect.equals(imageRectangleHandle.copy()) && deferredDataAccess;
		this.deferred = deferredDataAccess;

		setInner(imageHandle, imageRectangleHandle.copy(), rowDecoderHandle, settingsHandle);
	}

	/**
	 * Initializes a new instance of the {@link InterlacedRowDecoder} class.
	 * 
	 * @param image Target bitmap.
	 * @param imageRectangle Rectangle of the bitmap that should be filled.
	 * @param rowDecoder Encoder/decoder that is responsible to process the image.
	 * @param settings The settings which should be used when processing the row data.
	 */
	public InterlacedRowDecoder(
			final RasterImage2 image, final RenderSettings settings, final Rectangle2 imageRectangle, final RawRowSink rowDecoder
	)
	{
		this(image, settings, imageRectangle.copy(), rowDecoder, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void writeBytes(final Rectangle2 region, final byte[] rows, final Point2 step, final Point2 offset)
	{
		// The caller's region object itself is shifted here, before any copy is made.
		region.setX(region.getX() + this.offset.getX());
		region.setY(region.getY() + this.offset.getY());

		if (deferred)
		{
			// This is bytes per pixel of the pass: a 4x2 region with 24 bytes gives 3. A region of
			// zero area divides by zero.
			bytesPerRow = rows.length / (region.getWidth() * region.getHeight());
			// This must run first. It zero-fills any gap so that processedBottom reaches the pass
			// top, which decodePass requires.
			checkInterlace(region.copy());
			decodePass(region.copy(), rows, step.copy(), offset.copy());
		}
		else
		{
			inner.writeBytes(region.copy(), rows, step.copy(), offset.copy());
		}
	}

	/**
	 * Releases managed resources; an inner {@link DelegatingFilter} is reset.
	 */
	@Override
	protected void disposeManaged()
	{
		// Only a DelegatingFilter inner decoder is reset and dropped. Any other inner decoder is
		// left as it is.
		if (TypeHelper.isInstance2(inner, DelegatingFilter.class))
		{
			((DelegatingFilter)inner).reset();
			inner = null;
		}

		super.disposeManaged();
	}

	private void checkInterlace(final Rectangle2 passRectangle)
	{
		// The first pass fixes the width, and any later pass of another width is rejected.
		if (expectedWidth < 0)
		{
			expectedWidth = passRectangle.getWidth();
		}
		else if (expectedWidth != passRectangle.getWidth())
		{
			throw new XmpException2("Support only interlaced processing.");
		}

		// Rows skipped between the last processed row and this pass are sent to the inner decoder
		// as zero bytes.
		if (processedBottom < passRectangle.getY())
		{
			Rectangle2 rectangle = new Rectangle2(
					0, 0, clipRectangle.getWidth(), passRectangle.getY() - processedBottom);
			decodeBlankRows(rectangle.copy());
		}
	}

	private void decodePass(final Rectangle2 passRectangle, final byte[] data, final Point2 step, final Point2 offset)
	{
		// Passes must arrive top to bottom and touch each other. A pass that starts above or below
		// processedBottom throws.
		if (processedBottom != passRectangle.getY())
		{
			throw new XmpException2("Incorrect current bottom.");
		}

		// A pass narrower than the clip is widened to full rows, with zero bytes on the left and
		// right of each row.
		if (passRectangle.getWidth() < clipRectangle.getWidth())
		{
			Rectangle2 extendedRect
					= new Rectangle2(0, processedBottom, clipRectangle.getWidth(), passRectangle.getHeight());
			byte[] extendedRow = new byte[extendedRect.getWidth() * extendedRect.getHeight() * bytesPerRow];

			int target = 0;
			int source = 0;
			int marginLeft = passRectangle.getX() * bytesPerRow;
			int passRow = passRectangle.getWidth() * bytesPerRow;
			// Example with offset 0: clip width 10 and a pass at x 2 with width 5 give margins of
			// 2 and 3 pixels, so each row is 10 pixels.
			int marginRight
					= (clipRectangle.getRight() - (passRectangle.getRight() - this.offset.getX())) * bytesPerRow;

			for (int row = 0; row < passRectangle.getHeight(); row++)
			{
				target += marginLeft;
				System.arraycopy(data, source, extendedRow, target, passRow);
				target += passRow + marginRight;
				source += passRow;
			}

			inner.writeBytes(extendedRect.copy(), extendedRow, extendedRect.getLocation().copy(),
					new Point2(extendedRect.getRight(), extendedRect.getBottom()));
		}
		else
		{
			inner.writeBytes(passRectangle.copy(), data, step.copy(), offset.copy());
		}

		// Advancing here sets where the next pass must start.
		processedBottom += passRectangle.getHeight();
	}

	private void decodeBlankRows(final Rectangle2 rectangle)
	{
		// Java zero-initialises new arrays, so these rows carry all-zero pixel bytes.
		byte[] blankData = new byte[rectangle.getWidth() * rectangle.getHeight() * bytesPerRow];
		inner.writeBytes(rectangle.copy(), blankData, rectangle.getLocation().copy(),
				new Point2(rectangle.getRight(), rectangle.getBottom()));

		processedBottom += rectangle.getHeight();
	}

	// Only the row decoder is kept; the other arguments are not used
	private void setInner(
			final RasterImage2 image, final Rectangle2 imageRectangle, final RawRowSink rowDecoder, final RenderSettings settings
	)
	{
		inner = rowDecoder;
	}
}
