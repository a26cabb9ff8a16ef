package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Abstract PixelWriter-based class.
 */
public abstract class RasterWriter implements PixelWriter {
	
	/**
	 * The sink stream.
	 */
	private final ByteRasterSink sink;

	/**
	 * Initializes a new instance of the RasterWriter class.
	 *
	 * @param sink The ByteRasterSink.
	 */
	public RasterWriter(ByteRasterSink sink) {
		// Subclasses supply only the pixel-to-byte layout through toBytes. This class owns
		// forwarding to the sink.
		this.sink = sink;
	}


	/**
	 * Converts ints to bytes and writes them to the underlying sink.
	 *
	 * @param bounds      The bounds.
	 * @param data        The data.
	 * @param entryPoint  The origin entry point.
	 * @param size        The size.
	 */
	@Override
	public void write(Rectangle2 bounds, int[] data, Point2 entryPoint, Point2 size)
	{
		// Pixels are converted before the write. The sink gets the results of getBounds() and
		// copy(), not the caller's Point2 objects.
		this.sink.write(bounds.copy(), this.toBytes(data), entryPoint.copy(), size.copy());
	}

	/**
	 * Converts int array to bytes.
	 *
	 * @param ints The ints.
	 * @return Returns bytes.
	 */
	protected abstract byte[] toBytes(int[] ints);

}
