/*
 * Abstract image region that reads pixels and raw bytes through a replaceable GraphicsCallback
 * data source. By default that source is an inner object that calls back into this instance's own
 * tile loaders. Reads through drawImage or getPixels clip the area to the image. TileProcessor
 * then splits the area, and each tile goes to dataSource.drawImage. With the default source that
 * reaches readPixelsAsync, which gives each tile a new array prefilled with a default color. Raw
 * access through process follows the same route to writePixels, which hands each tile a zeroed,
 * suitably sized byte buffer. setPixels goes to the subclass's writePixelData. Disposing disposes
 * the data source if it is disposable, then drops it.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.s.internal.pixels.ColorHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.DataHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.ElementHandler;
import com.belvovio.editor.internal.c.a.s.internal.pixels.GraphicsCallback;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.c.a.s.internal.pixels.Marker;
import com.belvovio.editor.internal.c.a.s.internal.pixels.Tag;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public abstract class ImagePlacement2 extends ImageRegion implements GraphicsCallback
{
	/**
	 * Never null while live: the setter rejects null, and only releaseManagedResources clears it.
	 */
	private GraphicsCallback dataSource;
	private Tag formatInfo;
	private Marker alphaInfo;
	private int stride;

	protected ImagePlacement2()
	{
		// The default source delegates back to this instance, so reads reach readPixelsAsync and
		// raw access reaches writePixels.
		dataSource = new ImagePlacement2.DefaultDataSource(this);
	}

	protected ImagePlacement2(IndexMapping source)
	{
		super(source);
		dataSource = new ImagePlacement2.DefaultDataSource(this);
	}

	@Override
	public ProcessingOptions getTarget()
	{
		// Takes the source's options, then overrides the color model, width and palette with this
		// object's fields.
		ProcessingOptions result = dataSource.getTarget();
		result.setColorModel(formatInfo);
		result.setWidth(stride);
		result.setPalette(alphaInfo);
		return result;
	}

	@Override
	public boolean isActive()
	{
		// Checked first because dataSource is null after disposal.
		checkNotDisposed();
		return dataSource.isActive();
	}
	public boolean isIndexed()
	{
		return false;
	}
	public void disposeInternal(boolean disposing)
	{
	}

	public GraphicsCallback getDataSource()
	{
		return dataSource;
	}

	public void setDataSource(GraphicsCallback value)
	{
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		// Setting the current instance again is a no-op, so the source in use is not disposed;
		// otherwise the old source is disposed if it is IDisposable.
		if (value != dataSource) {
			IDisposable target = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(dataSource, IDisposable.class);
			if (target != null) {
				target.dispose();
			}
			dataSource = value;
		}
	}

	public void readPixelsAsync(Rectangle2 rect, ColorHandler help)
	{
		ImagePlacement2.PixelArrayLoader loader = new ImagePlacement2.PixelArrayLoader(this, help);
		TileProcessor.processWhole(rect.copy(), loader);
	}

	public void writePixels(Rectangle2 rect, DataHandler dataHandler, ProcessingOptions rawDataSettings)
	{
		ImagePlacement2.RawDataWriter writer = new ImagePlacement2.RawDataWriter(this, dataHandler, rawDataSettings);
		TileProcessor.processWhole(rect.copy(), writer);
	}

	public int[] createPixelArray(Rectangle2 copy)
	{
		int defaultColor = 0;
		if (getSource() != null) {
			// Tiles are prefilled with the source's color for index 0, or with 0 when there is no
			// source.
			defaultColor = getSource().reverseIndex(0);
		}
		int[] result;
		try {
			// The product is computed in long so the multiplication itself cannot wrap; for
			// example a 100x50 tile gives 5000 entries.
			result = new int[(int)((long)copy.getWidth() * copy.getHeight())];
			for (int i = 0; i < result.length; i++) {
				result[i] = defaultColor;
			}
		} catch (OverflowException ofe) {
			throw new OutOfMemoryException();
		}
		return result;
	}

	public byte[] createRawBuffer(Rectangle2 rect, ProcessingOptions rawDataSettings)
	{
		if (rawDataSettings == null) {
			throw new ArgumentNullException("rawDataSettings");
		}
		int xBytes;
		int x1 = rect.getLeft();
		int x2 = rect.getRight();
		// For full-width rows, the settings' height value is used as the row length in bytes;
		// DefaultDataSource stores width * 4 there.
		if ((x1 == 0) && (x2 == getWidth())) {
			xBytes = rawDataSettings.getHeight();
		} else {
			int bitDepth = rawDataSettings.getProcessor().getBitsPerPixel();
			// A partial row spans from the byte holding x1 to the byte holding the last pixel; for
			// example 4 bpp with x1=3 and x2=10 gives 1 and (40+7)/8 = 5, so 4 bytes.
			int x1Bytes = (bitDepth * x1) / 8;
			xBytes = (((bitDepth * x2) + 7) / 8) - x1Bytes;
		}
		long bufferLength = ((long)xBytes) * rect.getHeight();
		try {
			return new byte[(int)bufferLength];
		} catch (OverflowException e) {
			throw new OutOfMemoryException();
		}
	}

	protected abstract void writePixelData(Rectangle2 rect, int[] pixels);

	protected void loadPixelsInternal(Rectangle2 rect, ColorHandler help)
	{
		// Each tile goes to the current dataSource; with the default source it comes back through
		// readPixelsAsync.
		ImagePlacement2.DelegatingPixelLoader loader = new ImagePlacement2.DelegatingPixelLoader(dataSource, help);
		TileProcessor.processWhole(rect.copy(), loader);
	}

	@Override
	public void drawImage(Rectangle2 area, ColorHandler help)
	{
		checkNotDisposed();
		readPixelsToArray(area.copy(), true, help);
	}

	public int[] getPixels(Rectangle2 rect)
	{
		checkNotDisposed();
		// The collector is sized to the requested rectangle; getPixels returns null if no tile
		// overlaps it.
		ImagePlacement2.PixelCollector pc = new ImagePlacement2.PixelCollector(rect.copy());
		readPixelsToArray(rect.copy(), true, pc);
		return pc.getPixels();
	}

	public int[] getPixelData(Rectangle2 copy)
	{
		return getPixels(copy.copy());
	}

	@Override
	public void process(Rectangle2 rect, ProcessingOptions rawDataSettings, DataHandler dataHandler)
	{
		checkNotDisposed();
		writeRawPixels(rect.copy(), true, rawDataSettings, dataHandler);
	}

	public void setPixels(Rectangle2 rect, int[] pixels)
	{
		checkNotDisposed();
		// The flag is true, so the subclass's writePixelData always receives the pixels.
		writePixelsTo(rect.copy(), pixels, true);
	}

	public void storePixels(Rectangle2 copy, int[] pixels)
	{
		setPixels(copy.copy(), pixels);
	}

	@Override
	protected void releaseManagedResources()
	{
		IDisposable target = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(dataSource, IDisposable.class);
		if (target != null) {
			target.dispose();
		}
		// Cleared so that later calls fail in checkNotDisposed.
		dataSource = null;
		super.releaseManagedResources();
	}

	private int[] readPixelsToArray(Rectangle2 area, boolean help, ColorHandler handler)
	{
		checkNotDisposed();
		// Clips to the image bounds and writes the result back into the local copy of the area.
		clipToOwnSize(area.copy()).copyTo(area);
		int[] array = new int[1];
		return copyPixels(area.copy(), array, help, handler);
	}

	private void writePixelsTo(Rectangle2 area, int[] pixels, boolean help)
	{
		checkNotDisposed();
		if (help) {
			writePixelData(area.copy(), pixels);
		}
	}

	private int[] copyPixels(Rectangle2 area, int[] pixels, boolean help, ColorHandler handler)
	{
		int[] result = null;
		// Always returns null; pixels reach the handler only through callbacks.
		loadPixelsInternal(area.copy(), handler);
		return result;
	}

	private byte[] writeRawPixels(Rectangle2 area, boolean help, ProcessingOptions rawDataSettings, DataHandler dataHandler)
	{
		checkNotDisposed();
		clipToOwnSize(area.copy()).copyTo(area);
		byte[] data = new byte[4];
		byte[] supplements = new byte[8];
		copyRawPixels(area.copy(), data, help, rawDataSettings, dataHandler);
		return data;
	}

	private byte[] copyRawPixels(Rectangle2 area, byte[] data, boolean help, ProcessingOptions rawDataSettings, DataHandler dataHandler)
	{
		byte[] result = null;
		dataSource.process(area.copy(), rawDataSettings, dataHandler);
		return result;
	}
	private static class PixelArrayLoader implements ElementHandler
	{
		private final ImagePlacement2 owner;
		private final ColorHandler callback;

		public PixelArrayLoader(ImagePlacement2 owner, ColorHandler callback)
		{
			this.owner = owner;
			this.callback = callback;
		}
		@Override
		public void onElement(Rectangle2 tile)
		{
			int[] pixels = owner.createPixelArray(tile.copy());
			// The handler receives the tile, its top-left point and its right/bottom point.
			callback.fillColors(tile.copy(), pixels, tile.getLocation().copy(), new Point2(tile.getRight(), tile.getBottom()));
		}
	}

	private static class RawDataWriter implements ElementHandler
	{
		private final ImagePlacement2 owner;
		private final ProcessingOptions settings;
		private final DataHandler writer;

		public RawDataWriter(ImagePlacement2 owner, DataHandler writer, ProcessingOptions settings)
		{
			this.owner = owner;
			this.writer = writer;
			this.settings = settings;
		}
		@Override
		public void onElement(Rectangle2 tile)
		{
			// Each tile gets its own zero-filled buffer sized by createRawBuffer.
			byte[] buffer = owner.createRawBuffer(tile.copy(), settings);
			writer.fillBytes(tile.copy(), buffer, tile.getLocation().copy(), new Point2(tile.getRight(), tile.getBottom()));
		}
	}

	private static class DelegatingPixelLoader implements ElementHandler
	{
		private final GraphicsCallback target;
		private final ColorHandler callback;

		public DelegatingPixelLoader(GraphicsCallback target, ColorHandler callback)
		{
			this.target = target;
			this.callback = callback;
		}
		@Override
		public void onElement(Rectangle2 tile)
		{
			target.drawImage(tile.copy(), callback);
		}
	}

	private static class PixelCollector implements ColorHandler
	{
		private Rectangle2 region;
		private int[] pixels;

		public int[] getPixels()
		{
			return pixels;
		}

		public PixelCollector(Rectangle2 rect)
		{
			this.region = new Rectangle2();
			rect.copyTo(region);
		}
		@Override
		public void fillColors(Rectangle2 tile, int[] colors, Point2 tileSourceLocation, Point2 regionSourcePoint)
		{
			// When the tile is the whole region, the handler's array is kept directly, with no
			// copy.
			if (tile.equals(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cloneValue(region))) {
				pixels = colors;
			} else {
				Rectangle2 intersection = Rectangle2.intersect(region.copy(), tile.copy()).copy();
				if ((intersection.getWidth() <= 0) || (intersection.getHeight() <= 0)) {
					return;
				}
				if (pixels == null) {
					// Allocated lazily on the first partial tile; the size is computed in long so
					// the product does not wrap.
					try {
						pixels = new int[(int)((long)region.getWidth() * region.getHeight())];
					} catch (OutOfMemoryError e) {
						throw new com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
					} catch (OverflowException e) {
						throw new com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
					}
				}

				// Equal left and right edges mean tile rows are as wide as region rows, so one
				// contiguous copy suffices.
				if ((tile.getLeft() == region.getLeft()) && (tile.getRight() == region.getRight())) {
					// Same horizontal span: rows are contiguous, copy in one block
					int srcIdx = 0;
					int dstIdx = (tile.getTop() - region.getTop()) * region.getWidth();
					if (dstIdx < 0) {
						// A tile that starts above the region skips those rows; for example,
						// region width 100 and a tile 5 rows higher give dstIdx -500, so the copy
						// starts at source 500 and destination 0.
						srcIdx = dstIdx * -1;
						dstIdx = 0;
					}

					System.arraycopy(colors, srcIdx, pixels, dstIdx, intersection.getWidth() * intersection.getHeight());
				} else {
					int srcIdx = 0;
					int dstY = tile.getTop() - region.getTop();
					if (dstY < 0) {
						// Source rows advance by the tile's width, so the rows above the region
						// are skipped at that stride.
						srcIdx += (region.getTop() - tile.getTop()) * tile.getWidth();
						dstY = 0;
					}

					int dstX = tile.getLeft() - region.getLeft();
					if (dstX < 0) {
						srcIdx += dstX * -1;
						dstX = 0;
					}

					for (int y = 0; y < intersection.getHeight(); y++) {
						// For example, with tile width 40 and region width 100, source row y
						// starts at srcIdx + 40y and destination row y starts at (dstY + y) * 100
						// + dstX.
						int srcOffset = srcIdx + (y * tile.getWidth());
						int dstOffset = (dstY++ * region.getWidth()) + dstX;
						System.arraycopy(colors, srcOffset, pixels, dstOffset, intersection.getWidth());
					}
				}
			}
		}
	}

	private static class DefaultDataSource implements GraphicsCallback
    {
		private final ImagePlacement2 owner;

		public DefaultDataSource(ImagePlacement2 owner)
		{
			this.owner = owner;
		}
		@Override
		public boolean isActive()
		{
			// The default source is always active.
			return true;
		}
		@Override
		public ProcessingOptions getTarget()
		{
			ProcessingOptions result = new ProcessingOptions();
			result.setProcessor(PixelFormat2.rgb32Bpp());
			// Row length in bytes at 32 bits per pixel, for example 640 wide gives 2560, stored in
			// the height slot that createRawBuffer reads back.
			result.setHeight(owner.getWidth() * 4);
			return result;
		}
		@Override
		public void drawImage(Rectangle2 area, ColorHandler help)
		{
			// Completes the default read loop: loadPixelsInternal, then DelegatingPixelLoader,
			// then here, then readPixelsAsync and PixelArrayLoader.
			owner.readPixelsAsync(area.copy(), help);
		}
		@Override
		public void process(Rectangle2 area, ProcessingOptions rawDataSettings, DataHandler dataHandler)
		{
			owner.writePixels(area.copy(), dataHandler, rawDataSettings);
		}
	}
}
