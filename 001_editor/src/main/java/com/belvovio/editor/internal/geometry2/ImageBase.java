/*
 * Abstract base for loaded images that ties stream probing, loading, saving and disposal together.
 * Static entry points look up a reader or loader in ReaderRegistry under the stream's sync root,
 * and loading attaches the stream container and the load options to the new image. Instances
 * expose bounds computed from the subclass width and height, and hold a palette with change hooks,
 * a tag and a container link. Saving goes through writeToFile and writeToStream, which subclasses
 * override. Font folder settings are swapped on the shared SystemFontProvider2 singleton during
 * loading and may be put back on disposal.
 */
package com.belvovio.editor.internal.geometry2;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.DataStreamSupporter;
import com.belvovio.editor.internal.c.a.i.FileStreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IObjectWithBounds;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageSaveException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.concurrency.ConcurrencyGuard;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.descriptors.LoaderDescriptor;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.descriptors.ReaderDescriptor;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.errors.FormatExceptionFactory;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.files.FileHelper;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.SynchronizedStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class ImageBase extends DataStreamSupporter implements IObjectWithBounds {

	/**
	 * Set only through setContainer. While it is non-null, saveStandalone refuses to save, and
	 * releaseManagedResources clears it.
	 */
	private ImageBase container;
	private IColorPalette palette;
	private Object tag;
	/**
	 * Holds the provider's font folder list as it was before applyLoadOptions replaced it.
	 * releaseManagedResources hands it back to SystemFontProvider2.
	 */
	protected String[] fontKeys;
	/**
	 * Starts equal to the value getDefaultFormatId returns, and nothing in this class changes it
	 * afterwards.
	 */
	protected int formatId = 17;
	/**
	 * Assigned by loadImage after the loader returns, so it stays null for images built directly.
	 * With null options, disposal releases image resources and skips the font step.
	 */
	protected LoadOptions2 loadOptions;

	protected ImageBase() {

	}

	protected ImageBase(IColorPalette palette) {
		this.palette = palette;
	}

	@Override
	public final Rectangle getBounds() {
		// Bounds always start at the empty point, so a 100x80 image gives the rectangle
		// (0,0,100,80).
		verifyNotDisposed();
		return new Rectangle(Point.getEmpty(), getSize());
	}

	public final ImageBase getContainer() {
		return container;
	}

	@Override
	public abstract int getHeight();

	public final IColorPalette getPalette() {
		return palette;
	}

	public final void setPalette(IColorPalette value) {
		// The comparison is by reference, so setting the same instance again fires neither hook.
		// During onPaletteChanging the field still holds the old palette.
		if (palette != value) {
			IColorPalette oldPalette = palette;
			onPaletteChanging(oldPalette, value);
			palette = value;
			onPaletteChanged(oldPalette, value);
		}
	}

	@Override
	public final Size getSize() {
		verifyNotDisposed();
		return new Size(getWidth(), getHeight());
	}

	@Override
	public abstract int getWidth();

	/**
	 * @return Value is always “false”.
	 */
	@Deprecated
	public boolean isCompressed() {
		return false;
	}

	/**
	 * Has no effect.
	 *
	 * @param value
	 *            ignored
	 */
	@Deprecated
	public void setCompressed(boolean value) {
	}

	/**
	 * @return Value is always “White”.
	 */
	@Deprecated
	public Color getBackgroundColor() {
		return Color.getWhite();
	}

	/**
	 * Has no effect.
	 *
	 * @param value
	 *            ignored
	 */
	@Deprecated
	public void setBackgroundColor(Color value) {
	}

	public final int getFormatId() {
		return formatId;
	}

	public int getDefaultFormatId() {
		return 17;
	}

	protected final String[] getFontKeys() {

		return fontKeys;
	}

	protected final void setFontKeys(String[] value) {

		fontKeys = value;
	}

	public static boolean isSupportedFile(String filePath) {
		return isSupportedFile(filePath, null);
	}

	public static boolean isSupportedFile(String filePath, LoadOptions2 loadOptions) {
		// The file stream is disposed in finally, even if probing throws.
		FileStream fs = FileHelper.openRead(filePath);
		try {
			return isSupportedStream(fs);
		} finally
		{
			fs.dispose();
		}
	}

	public static boolean isSupportedStream(Stream stream) {
		return isSupportedStream(stream, null);
	}

	public static boolean isSupportedStream(Stream imageStream, LoadOptions2 loadOptions) {
		boolean supported;
		SynchronizedStream syncStream = null;
		try {
			// The stream is taken from the shared StreamCache2 and locked on its sync root, so
			// concurrent probes of one stream don't move its position under each other. It is
			// released in finally whatever the outcome.
			syncStream = StreamCache2.getInstance().acquire(imageStream);
			synchronized (syncStream.getSyncRoot()) {
				supported = ReaderRegistry.findReader(syncStream, loadOptions) != null;
			}
		} finally
		{
			StreamCache2.getInstance().release(syncStream);
		}

		return supported;
	}

	public static long getBitDepth(String filePath) {
		FileStream fs = FileHelper.open(filePath, 3, 1, 1);
		// The wrapper is disposed only when its reference count has dropped to zero, which leaves
		// it alone while another holder still uses it.
		SynchronizedStream syncStream = StreamCache2.getInstance().acquire(fs);
		try {
			return getBitDepth(syncStream);
		} finally
		{
			if (syncStream.getRefCount() <= 0) {syncStream.dispose();}
		}
	}

	public String[] getFileExtensions() {
		return new String[] { };
	}

	/**
	 * Works in two phases. The first walks the registered readers from the last one back to the
	 * first and keeps the first reader that accepts the stream, so readers registered later take
	 * priority. The second asks that reader for the bit depth, or uses Image.detectBitDepth with
	 * normalization when no reader matched.
	 */
	public static long getBitDepth(Stream stream) {
		long bitDepth = 0;
		ReaderDescriptor reader = null;
		StreamContainer container = new StreamContainer(stream);
		synchronized (container.getSyncRoot()) {
			try {
				List<ReaderDescriptor> readers = new List<ReaderDescriptor>();
				// The loop runs over a local copy of the registry's array rather than over the
				// registry itself.
				readers.addRange(ReaderRegistry.getReaders());
				for (int readerIndex = readers.size() - 1; readerIndex >= 0; --readerIndex) {
					ReaderDescriptor r = readers.get_Item(readerIndex);
					// Each reader gets the stream rewound to the start, because a previous canLoad
					// may have moved the position.
					container.seekBegin();
					if (r.canLoad(container, null)) {
						reader = r;
						break;
					}
				}
			} finally
			{
				// Cleanup runs even if a probe throws. When the container does not dispose the
				// stream on close, the cache wrapper found for the stream is released, then the
				// container is rewound and closed so the next phase starts at offset 0.
				if (!container.isStreamDisposedOnClose()) {
					SynchronizedStream[] outParamwrapper = new SynchronizedStream[] { null };
					if (SynchronizedStream.findWrapper(container, outParamwrapper)) {
						StreamCache2.getInstance().release(outParamwrapper[0]);
					}
				}
				container.seekBegin();
				container.close();
			}
		}

		// A fresh container is needed because the probing container has already been closed.
		StreamContainer readContainer = new StreamContainer(stream);
		if (reader == null) {
			synchronized (readContainer.getSyncRoot()) {
				try {
					readContainer.seekBegin();
					// The detected value passes through normalizeBitDepth, so a detected 16 is
					// returned as 16 and a detected 24 as 0.
					bitDepth = Image.detectBitDepth(stream);
					bitDepth = normalizeBitDepth(bitDepth);
					return (bitDepth == 0) ? bitDepth : bitDepth;
				} finally
				{
					if (!readContainer.isStreamDisposedOnClose()) {
						SynchronizedStream[] outParamwrapper = new SynchronizedStream[] { null };
						if (SynchronizedStream.findWrapper(readContainer, outParamwrapper)) {
							StreamCache2.getInstance().release(outParamwrapper[0]);
						}
					}
					readContainer.seekBegin();
					readContainer.close();
				}
			}
		}

		synchronized (readContainer.getSyncRoot()) {
			try {
				bitDepth = reader.getBitDepth(stream);
			} finally
			{
				if (!readContainer.isStreamDisposedOnClose()) {
					SynchronizedStream[] outParamwrapper = new SynchronizedStream[] { null };
					if (SynchronizedStream.findWrapper(readContainer, outParamwrapper)) {
						StreamCache2.getInstance().release(outParamwrapper[0]);
					}
				}
				readContainer.seekBegin();
				readContainer.close();
			}
		}

		return bitDepth;
	}

	/**
	 * Returns 2, 4, 8, 16, 32, 64 and 512 unchanged and maps every other value, including
	 * negatives, to 0. The long is cast to int first, so high bits are dropped: 4294967304 (2^32 +
	 * 8) casts to 8 and returns 8.
	 */
	private static long normalizeBitDepth(long bitDepth) {
		switch ((int) bitDepth) {
		default:
		case 1:
		case 3:
		case 6:
			return 0L;
		case 2:
			return 2L;
		case 4:
			return 4L;
		case 5:
		case 7:
		case 9:
		case 10:
		case 11:
		case 13:
		case 14:
		case 15:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
		case 63:
			return 0L;
		case 8:
			return 8L;
		case 16:
			return 16L;
		case 32:
			return 32L;
		case 64:
			return 64L;
		case 512:
			return 512L;
		}
	}

	/**
	 * Negative bounds are made positive, so the image rectangle always sits at the origin. For
	 * example, rect (-10,-10,50,50) with bounds 100x80 clips to (0,0,40,40), while a rect of
	 * (200,0,10,10) has no overlap and throws ArgumentException.
	 */
	protected static Rectangle clipToBounds(Rectangle rect, int boundsWidth, int boundsHeight) {
		Rectangle imageRect = new Rectangle(new Point(), new Size(MathUtils.abs(boundsWidth),
				MathUtils.abs(boundsHeight)));
		Rectangle clippedRect = Rectangle.intersect(rect, imageRect);
		if (!(clippedRect.getWidth() > 0) || !(clippedRect.getHeight() > 0)) {
			throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
		}

		return clippedRect;
	}

	protected static Rectangle clipToBounds(Rectangle rect, int[] pixels, int fullWidth, int fullHeight) {
		// The null check comes before clipping, so null pixels are reported as
		// ArgumentNullException even when the rectangle misses the image.
		if (pixels == null) {
			throw new ArgumentNullException("pixels");
		}

		Rectangle clippedRect = clipToBounds(rect, fullWidth, fullHeight);
		// The array must hold at least width*height of the clipped area, and longer arrays pass. A
		// 40x40 clip needs 1600 elements, so an array of 1500 throws ImageException.
		if (pixels.length < (clippedRect.getWidth() * clippedRect.getHeight())) {
			String msg = StringHelper.format("The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.", new Object[] { Integer.valueOf(clippedRect.getWidth() * clippedRect.getHeight()), Integer.valueOf(pixels.length) });
			throw new ImageException(msg);
		}
		return clippedRect;
	}

	public static ImageBase loadFromFile(String fileName, LoadOptions2 loadOptions) {
		return loadImage(FileStreamContainer.create(fileName, true), loadOptions);
	}

	public static ImageBase loadFromFile(String fileName) {
		return loadImage(FileStreamContainer.create(fileName, true), null);
	}

	public static ImageBase loadFromStream(Stream stream, LoadOptions2 loadOptions) {
		return loadImage(StreamContainer.create(stream, 0L, false), loadOptions);
	}

	public static ImageBase loadFromStream(Stream stream) {
		return loadFromStream(stream, null);
	}

	public final boolean hasExporter(ImageOptionsBase options) {
		// Options are checked before the disposed state, so null options throw
		// ArgumentNullException even on a disposed image.
		if (options == null) {
			throw new ArgumentNullException("options");
		}
		verifyNotDisposed();
		// The lookup goes to ExporterRegistry, which scans from the most recently registered
		// exporter.
		return ExporterRegistry.findExporter(this, options) != null;
	}

	/**
	 * Saves the image as a standalone image.
	 * If the image has a container, FrameworkException will be thrown.
	 *
	 * @see #saveStandalone()
	 */
	@Override
	public final void save() {
		saveStandalone();
	}

	/**
	 * Saves a standalone image, or throws a FrameworkException if this image
	 * has a container. If an image is contained in some container, use
	 * container's Save() method instead.
	 * 
	 * @see #save()
	 */
	public final void saveStandalone() {
		// Contained images must be saved by their container. Standalone images go on to the base
		// DataStreamSupporter save.
		if (container != null) {
			throw new FrameworkException("The result of this method is unpredictable since the current image has Container defined. Use the parent Container's Save() method instead.");
		}
		super.save();
	}

	/**
	 * Saves the current image to the specified file.
	 * 
	 * @param fileName
	 *            Filename to save to.
	 * @param options
	 *            Exporting options.
	 */
	public void saveToFile(String fileName, ImageOptionsBase options) {
		// This method only delegates, so overriding writeToFile changes both entry points.
		writeToFile(fileName, options);

	}

	/**
	 * Saves the current image to the specified file.
	 * 
	 * @param fileName
	 *            Filename to save to.
	 * @param options
	 *            Exporting options.
	 */
	public void writeToFile(String fileName, ImageOptionsBase options) {
		verifyNotDisposed();
		if (options == null) {
			throw new ArgumentNullException("options");
		}

		// Any RuntimeException from creating, writing, flushing or disposing the file is rethrown
		// wrapped in ImageSaveException. The file is disposed even when writing fails.
		try {
			FileStream fs = FileHelper.create(fileName);
			try {
				writeToStream(fs, options);
				fs.flush();
			} finally
			{
				fs.dispose();
			}
		} catch (RuntimeException ex) {
			throw new ImageSaveException("Image saving failed.", ex);
		}
	}

	public final void saveToStream(Stream stream, ImageOptionsBase options) {
		writeToStream(stream, options);
	}

	/**
	 * The base implementation writes nothing, so encoding comes from subclasses. The final
	 * saveToStream always routes here.
	 */
	public void writeToStream(Stream stream, ImageOptionsBase options) {

	}

	/**
	 * Sets an arbitrary object that is related to this image.
	 */
	public final void setTag(Object value) {
		tag = value;
	}

	public final Object getTag() {
		return tag;
	}

	public final void setContainer(ImageBase container) {
		this.container = container;
	}

	protected final Rectangle clipToImage(Rectangle rect) {
		return clipToBounds(rect, getWidth(), getHeight());
	}

	protected final Rectangle clipToImage(Rectangle rect, int[] pixels) {
		return clipToBounds(rect, pixels, getWidth(), getHeight());
	}

	protected void onPaletteChanged(IColorPalette oldPalette, IColorPalette newPalette) {
	}

	protected void onPaletteChanging(IColorPalette oldPalette, IColorPalette newPalette) {
	}

	@Override
	protected void releaseManagedResources() {
		// The references are cleared before the base release runs.
		container = null;
		palette = null;

		super.releaseManagedResources();

		// Because LoadOptions2.setCacheEnabled always stores true, this branch runs for every
		// image, whether or not it has load options.
		if (loadOptions == null || loadOptions.isCacheEnabled()) {
			releaseImageResources();
			ConcurrencyGuard.release();
		}

		// Font folders are restored only when the load options carried a non-empty folder list and
		// the frame index is 0 or 2. In that case the provider is reinitialized and the saved
		// fontKeys are put back.
		if (loadOptions == null || loadOptions.getFontFolders() == null || loadOptions
				.getFontFolders().length <= 0) {
			return;
		}

		if (loadOptions.getFrameIndex() != 0 && loadOptions
				.getFrameIndex() != 2) {
			return;
		}

		SystemFontProvider2.getInstance().initialize();
		SystemFontProvider2.getInstance().setFontFolders(fontKeys, true);
	}


	protected void releaseImageResources() {
	}

	/**
	 * Null options do nothing. A null folder list reinitializes the provider, and an empty list
	 * does nothing. A non-empty list saves the provider's current folders in fontKeys, then
	 * installs the requested folders. For frame index 0 or 1 the current folders are appended
	 * after them, so requested [A] with current [B] gives [A,B]. Any other index reinitializes the
	 * provider first and gives [A].
	 */
	protected static void applyLoadOptions(ImageBase image,
			LoadOptions2 loadOptions) {
		if (loadOptions == null) {
			return;
		}

		if (loadOptions.getFontFolders() != null) {
			if (loadOptions.getFontFolders().length > 0) {
				image.fontKeys = SystemFontProvider2.getInstance().getFontFolders();
				List<String> fonts = new List<String>();
				fonts.addRange(loadOptions.getFontFolders());
				if (loadOptions.getFrameIndex() != 1 &&
						loadOptions.getFrameIndex() != 0) {
					SystemFontProvider2.getInstance().initialize();
				} else {
					fonts.addRange(SystemFontProvider2.getInstance().getFontFolders());
				}

				SystemFontProvider2.getInstance().setFontFolders(fonts.toArray(
						new String[0]), true);
			}
		} else {
			SystemFontProvider2.getInstance().initialize();
		}
	}
	/**
	 * Lookup and load happen under the container's sync root. When no loader is found, the format
	 * probe only shapes the error: a known format gets a FormatExceptionFactory exception, and an
	 * unknown one gets ImageLoadException.
	 */
	private static ImageBase loadImage(StreamContainer stream, LoadOptions2 loadOptions) {
		try {
			synchronized (stream.getSyncRoot()) {
				LoaderDescriptor openReader = ReaderRegistry.findReaderFactory(StreamContainer.to_Stream(stream), loadOptions);
				if (openReader == null) // no appropriate reader found
				{
					// try to identify image file format
					Nullable<Integer> image_format = ReaderRegistry.probeFormat(TypeHelper.as(stream, FileStreamContainer.class));
					if (image_format.getHasValue()) {
						throw new FormatExceptionFactory().create((Integer) image_format.getValue());
					} else {
						throw new ImageLoadException("Cannot open an image. The image file format may be not supported at the moment.");
					}
				}
				ImageBase result = openReader.load(stream, loadOptions);
				// The options are stored before the stream container is attached and the font
				// options are applied, so later disposal sees the same options that loading used.
				result.loadOptions = loadOptions;
				result.setDataStreamContainer(stream);
				applyLoadOptions(result, loadOptions);
				return result;
			}
		}
		catch (RuntimeException ex)
		{
			// loading failed, release the container
			StreamCache2.releaseContainer(stream);
			// Every RuntimeException raised inside the lock, including the format errors above,
			// lands here. The container is released and the exception is rethrown as
			// ImageLoadException carrying the original message.
			throw new ImageLoadException(StringHelper.format("Image loading failed: {0}", new Object[] { ex.getMessage() }), ex);
		}
	}
}
