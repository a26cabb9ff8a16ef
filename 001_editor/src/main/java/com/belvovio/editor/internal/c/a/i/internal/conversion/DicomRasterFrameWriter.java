package com.belvovio.editor.internal.c.a.i.internal.conversion;

import com.belvovio.editor.internal.c.a.i.IAnimationFrame;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.writers.AbstractDicomWriter;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IFrameWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Provides API for incremental writing of the DICOM frame.
 */
public class DicomRasterFrameWriter implements IFrameWriter
{
	//region Fields

	private final Stream stream;
	private final RasterImage image;
	private final Rectangle bounds;
	private final ColorEncoding colorEncoding;

	private final MemoryManager dataSource;
	private final AbstractDicomWriter rasterWriter;

	//endregion

	//region Constructors

	/**
	 * Initializes the writer.
	 *
	 * @param stream        The stream.
	 * @param image         The image to write or its part.
	 * @param colorEncoding The color encoding.
	 * @param dataSource    The incoming data source.
	 * @param rasterWriter  The specific frame writer.
	 */
	public DicomRasterFrameWriter(Stream stream, RasterImage image, ColorEncoding colorEncoding, MemoryManager dataSource, AbstractDicomWriter rasterWriter)
	{
		this.stream = stream;
		this.image = image;
		this.colorEncoding = colorEncoding;

		this.dataSource = dataSource;
		this.rasterWriter = rasterWriter;

		// A frame of an animation keeps its position in the whole image; any other image is placed
		// at the origin.
		Point offset = Point.getEmpty();
		if (image instanceof IAnimationFrame)
		{
			IAnimationFrame frame = (IAnimationFrame)image;
			offset = new Point(frame.getFrameLeft(), frame.getFrameTop());
		}

		this.bounds = new Rectangle(offset, image.getSize());
	}

	//endregion

	//region Properties

	@Override
	public final MemoryManager getDataSource()
	{
		return dataSource;
	}

	/**
	 * Sets the data source for the writer.
	 */
	@Override
	public final void setDataSource(MemoryManager value)
	{
		// The data source is fixed at construction and cannot be replaced.
		throw new NotSupportedException();
	}

	/**
	 * Gets the stream.
	 */
	protected final Stream getStream()
	{
		return this.stream;
	}

	/**
	 * Gets the image for encoding.
	 */
	protected final RasterImage getImage()
	{
		return this.image;
	}

	/**
	 * Gets the bounds of the whole image.
	 */
	protected final Rectangle getBounds()
	{
		return this.bounds;
	}

	/**
	 * Gets the color encoding.
	 */
	protected final ColorEncoding getColorEncoding()
	{
		return this.colorEncoding;
	}

	//endregion

	//region Public Methods

	/**
	 * Processes pixels of the given rectangle.
	 */
	@Override
	public final void processRectangle(Rectangle rectangle)
	{
		// The actual encoding is delegated to the writer chosen for the compression; this class
		// only supplies sizes and bounds.
		this.rasterWriter.writePixels(rectangle);
	}

	/**
	 * Gets the number of bytes necessary to store all pixels of the rectangle.
	 */
	@Override
	public final long getRectangleByteCount(Rectangle rectangle)
	{
		// A rectangle 10 pixels wide and 4 high needs 40 times the per-pixel byte count.
		return rectangle.getHeight() * this.getRowByteCount(rectangle);
	}

	/**
	 * Gets the number of bytes to store the rectangle's single line.
	 */
	@Override
	public final long getRowByteCount(Rectangle rectangle)
	{
		// The per-pixel count is a long, so the product is computed in long arithmetic.
		return rectangle.getWidth() * this.getPixelByteCount();
	}

	/**
	 * Gets the number of bytes to store one pixel in the DICOM.
	 */
	@Override
	public final long getPixelByteCount()
	{
		return 4 + (this.colorEncoding.getSamplesPerPixel() & 0xFFFFL);
	}

	//endregion
}
