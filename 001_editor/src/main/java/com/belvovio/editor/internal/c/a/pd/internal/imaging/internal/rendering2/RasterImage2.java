package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SharedStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.OffsetProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.OffsetTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exportfailure.ExporterExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.BoundedObject;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ManagedFileStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamSupporter;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ReadException;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Base class for loading, clipping and saving images.
 */
public abstract class RasterImage2 extends StreamSupporter
		implements BoundedObject {
	/**
	 * Image flags.
	 */
	protected int flags = 17;

	/**
	 * Options the image was loaded with.
	 */
	protected RenderSettings loadOptions;

	/// <summary>
	/// Font folders in effect before the load options were applied.
	/// </summary>
	protected String[] profileNames;

	/**
	 * Image parent container.
	 */
	private RasterImage2 parent;

	/// <summary>
	/// Palette of colors used in image.
	/// </summary>
	private ColorPalette3 colorModel;

	/**
	 * User defined data attached to the image.
	 */
	private Object tag;

	/// <summary>
	/// Initializes a new instance of the <see cref="RasterImage2" /> class.
	/// </summary>
	protected RasterImage2() {
		super();
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="RasterImage2" /> class.
	/// </summary>
	/// <param name="colorModel">Palette of colors used in image.</param>
	protected RasterImage2(ColorPalette3 colorModel) {
		super();
		this.colorModel = colorModel;
	}

	/**
	 * Gets the bounding rectangle of the image.
	 *
	 * @return The bounding rectangle.
	 */
	@Override
	public final Rectangle2 getBounds() {
		// Throws once the image is disposed, before the width or height are read.
		this.verifyNotDisposed();

		Point2 point2 = Point2.getEmpty();
		return new Rectangle2(point2.Clone(), getSize().Clone());
	}

	/**
	 * Gets the image parent container.
	 *
	 * @return The image parent container.
	 */
	public final RasterImage2 getParent() {
		return this.parent;
	}

	/// <summary>Gets the height of the image.</summary>
	/// <returns>The height of the image (in pixels).</returns>
	@Override
	public abstract int getHeight();

	/// <summary>
	/// Gets the color model of this image or color palette.
	/// </summary>
	/// <returns>The color model of this image or color palette.</returns>
	public final ColorPalette3 getColorModel() {
		return this.colorModel;
	}

	/**
	 * Sets the color model of this image or color palette.
	 *
	 * @param value The color model of this image or color palette.
	 */
	public final void setColorModel(ColorPalette3 value) {
		// Compares by reference, so the hooks run only when a different palette is assigned.
		// onColorModelChanging still sees the old model in place.
		if (this.colorModel != value) {
			ColorPalette3 oldValue = this.colorModel;
			onColorModelChanging(oldValue, value);
			this.colorModel = value;
			onColorModelChanged(oldValue, value);
		}
	}

	/// <summary>Gets the size of the image.</summary>
	/// <returns>The size of the image (in pixels).</returns>
	@Override
	public final Size2 getSize() {
		this.verifyNotDisposed();

		return new Size2(getWidth(), getHeight());
	}

	/// <summary>Gets the width of the image.</summary>
	/// <returns>The width of the image (in pixels).</returns>
	@Override
	public abstract int getWidth();

	/// <summary>
	/// Indicates whether image is cached. Always false.
	/// </summary>
	/// <returns>The cached state.</returns>
	@Deprecated
	public boolean isCached2() {
		return false;
	}

	/**
	 * Sets the image cached state. Has no effect.
	 *
	 * @param value The cache state.
	 */
	@Deprecated
	public void setCached(boolean value) {
	}

	/**
	 * Gets the image background color. Always white.
	 *
	 * @return The background color.
	 */
	@Deprecated
	public Color2 getBackgroundColor() {
		return Color2.getWhite();
	}

	/**
	 * Gets the image flags.
	 *
	 * @return The image flags.
	 */
	public final int getFlags() {
		return this.flags;
	}

	/**
	 * Sets the image background color. Has no effect.
	 *
	 * @param value The background color.
	 */
	@Deprecated
	public void setBackgroundColor(Color2 value) {
	}

	/**
	 * Gets the default image flags.
	 *
	 * @return The default flags.
	 */
	public int getDefaultFlags() {
		// Matches the initial value of flags.
		return 17;
	}

	/**
	 * Gets the saved font folders.
	 *
	 * @return The font folders.
	 */
	protected final String[] getProfileNames() {
		return this.profileNames;
	}

	/**
	 * Sets the saved font folders.
	 *
	 * @param value the font folders
	 */
	protected final void setProfileNames(String[] value) {
		this.profileNames = value;
	}

	/**
	 * Determines whether the file can be loaded.
	 *
	 * @param filePath the file path
	 * @return True if a loader for the file is found
	 */
	public static boolean canLoadFile(String filePath) {
		return canLoadFileWithOptions(filePath, null);
	}

	/**
	 * Determines whether the file can be loaded.
	 *
	 * @param filePath the file path
	 * @param options  the options
	 * @return True if a loader for the file is found
	 */
	public static boolean canLoadFileWithOptions(String filePath, RenderSettings options) {
		// The file stream is disposed even when format detection throws.
		FileStream2 file = FileOperations.openRead(filePath);
		try {
			return canLoadStreamWithOptions(file, options);
		} finally {
			file.dispose();
		}
	}

	/**
	 * Determines whether the data in a stream can be loaded.
	 *
	 * @param stream the stream containing image data.
	 * @return True if a loader for the data is found
	 */
	public static boolean canLoadStream(Stream2 stream) {
		return canLoadStreamWithOptions(stream, (RenderSettings) null);
	}

	/**
	 * Determines whether the data in a stream can be loaded.
	 *
	 * @param stream  the stream containing image data.
	 * @param options the options
	 * @return True if a loader for the data is found
	 */
	public static boolean canLoadStreamWithOptions(Stream2 stream, RenderSettings options) {
		// Acquire and release are paired in finally. Detection holds the stream's sync root, so
		// other users of the same shared stream cannot move it mid-check.
		SharedStream sharedStream = null;

		try {
			sharedStream = StreamManager.getInstance().acquire(stream);
			synchronized (sharedStream.getSyncRoot()) {
				return CadFormatRegistry.findExporter(sharedStream, options) != null;
			}
		} finally {
			StreamManager.getInstance().release(sharedStream);
		}
	}

	/**
	 * Gets the approximate raw data size of the image in a file.
	 *
	 * @param filePath the file path
	 * @return The data size
	 */
	public static long getDataSize(String filePath) {
		FileStream2 fileStream = FileOperations.openFile(filePath, 3, 1, 1);
		SharedStream sharedStream = StreamManager.getInstance().acquire(fileStream);
		try {
			return getDataSizeFromStream(sharedStream);
		} finally {
			// The shared stream is disposed only when no references to it remain after the size is
			// read.
			if (sharedStream.getRefCount() <= 0) {
				sharedStream.dispose();
			}
		}
	}

	/**
	 * Gets the container subfile names. The base implementation has none.
	 *
	 * @return An empty array
	 */
	public String[] getSubfileNames() {
		return new String[0];
	}

	/**
	 * Gets the approximate raw data size of the image in a stream.
	 *
	 * @param stream the stream
	 * @return The data size
	 */
	public static long getDataSizeFromStream(Stream2 stream) {
		// Two passes. The first pass looks for a registered exporter whose matches() accepts the
		// stream. If none does, the size falls back to the bit depth read by
		// ImageBase.readBitDepth.
		long size = 0;
		OffsetProvider offsetProvider = null;
		StreamContainer2 streamCopy = new StreamContainer2(stream);
		synchronized (streamCopy.getSyncRoot()) {
			try {
				ObjectList exporters = new ObjectList<>();
				exporters.addRange(ArrayUtils.asList(CadFormatRegistry.getExporters()));

				// Walks from the end, so later-registered entries win, as in
				// ExporterRegistry.findExporter.
				for (int i = exporters.size() - 1; i >= 0; i--) {
					OffsetProvider candidate = (OffsetProvider) exporters.get_Item(i);
					// Each candidate starts from the beginning, because an earlier candidate may
					// have moved the position.
					streamCopy.seekBegin();
					if (candidate.matches(streamCopy, null)) {
						offsetProvider = candidate;
						break;
					}
				}
			} finally {

				// The shared reference is released only when closing the container will not
				// dispose the stream itself. The stream is then rewound and closed.
				if (streamCopy.isStreamDisposedOnClose() == false) {
					SharedStream sh = null;
					SharedStream[] nordRef = new SharedStream[] { sh };
					boolean isSharedStream = SharedStream.findSharedStream(streamCopy, nordRef);
					sh = nordRef[0];
					if (isSharedStream) {
						StreamManager.getInstance().release(sh);
					}
				}
				// Leaves the stream at its start for the pass that follows.
				streamCopy.seekBegin();
				streamCopy.close();

			}
		}
		StreamContainer2 streamContainer2Tmp = new StreamContainer2(stream);
		if (offsetProvider == null) {
			synchronized (streamContainer2Tmp.getSyncRoot()) {
				try {
					streamContainer2Tmp.seekBegin();
					// Only the depths listed in roundToBitDepth count. Any other value becomes 0,
					// which returns at once, though the finally block still releases and rewinds
					// the stream.
					size = roundToBitDepth(ImageBase.readBitDepth(stream));
					if (size == 0) {
						return size;
					}
				} finally {

					if (streamContainer2Tmp.isStreamDisposedOnClose() == false) {
						SharedStream sh = null;
						SharedStream[] nordRef = new SharedStream[] { sh };
						boolean isSharedStream = SharedStream.findSharedStream(streamContainer2Tmp, nordRef);
						sh = nordRef[0];
						if (isSharedStream) {
							StreamManager.getInstance().release(sh);
						}
					}
					streamContainer2Tmp.seekBegin();
					streamContainer2Tmp.close();

				}
			}
		} else {
			synchronized (streamContainer2Tmp.getSyncRoot()) {
				try {
					size = offsetProvider.getDataSize(stream);
				} finally {

					if (streamContainer2Tmp.isStreamDisposedOnClose() == false) {
						SharedStream sh = null;
						SharedStream[] nordRef = new SharedStream[] { sh };
						boolean isSharedStream = SharedStream.findSharedStream(streamContainer2Tmp, nordRef);
						sh = nordRef[0];
						if (isSharedStream) {
							StreamManager.getInstance().release(sh);
						}
					}
					streamContainer2Tmp.seekBegin();
					streamContainer2Tmp.close();

				}
			}
		}

		return size;
	}

	/**
	 * Rounds the bits per pixel value to the list of specified values
	 *
	 * @param bitsPerPixel The bits per pixel.
	 * @return The value if it is one of the supported depths, otherwise 0
	 */
	private static long roundToBitDepth(long bitsPerPixel) {
		// The value is narrowed to int before matching. Listed depths pass through unchanged and
		// all others give 0, so 32 stays 32 and 24 becomes 0.
		switch ((int) bitsPerPixel) {
		case 2:
		case 4:
		case 8:
		case 16:
		case 32:
		case 64:
		case 512:
			return bitsPerPixel;
		}

		return 0;
	}

	/**
	 * Clips the rectangle for further processing
	 *
	 * @param rect   the rectangle.
	 * @param width  the width.
	 * @param height the height.
	 * @return The clipped rectangle
	 */
	protected static Rectangle2 clipRectangle(Rectangle2 rect, int width, int height) {
		// Intersects with an area at new Point2() sized by the absolute width and height, so
		// negative dimensions are used by magnitude.
		Rectangle2 validRect = Rectangle2
				.intersect(
						rect.Clone(),
						new Rectangle2(
								new Point2(),
								new Size2(ExtendedMath.abs(width),
										ExtendedMath.abs(height))))
				.Clone();
		// An empty intersection is an error, not an empty result.
		if (validRect.getWidth() <= 0 || validRect.getHeight() <= 0) {
			throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
		}
		return validRect;
	}

	/**
	 * Clips the rectangle to pixels array.
	 *
	 * @param rect   the rectangle.
	 * @param pixels the pixels.
	 * @param width  The width.
	 * @param height The height.
	 * @return The clipped rectangle
	 */
	protected static Rectangle2 clipRectangleToPixels(Rectangle2 rect, int[] pixels, int width, int height) {
		if (pixels == null) {
			throw new ArgumentNullException("pixels");
		}

		Rectangle2 validRect = clipRectangle(rect.Clone(), width, height).Clone();
		// A longer array is accepted and only a shorter one is rejected. For example, a 40x40
		// clipped area needs at least 1600 entries.
		if (pixels.length < (validRect.getWidth() * validRect.getHeight())) {
			String errorString = StringUtils.format(
					"The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
					new Object[] { (validRect.getWidth() * validRect.getHeight()), pixels.length });

			throw new EditorCodedException(errorString);
		}
		return validRect;
	}

	/**
	 * Loads an image from the specified file.
	 *
	 * @param filePath       the filePath
	 * @param loadingOptions Loading options.
	 * @return The loaded image
	 */
	public static RasterImage2 loadFile(String filePath, RenderSettings loadingOptions) {
		// If loading fails, loadImage disposes the opened stream before rethrowing.
		return loadImage(ManagedFileStream.openFile(filePath, true), loadingOptions);
	}

	/**
	 * Loads an image from the specified file.
	 *
	 * @param filePath the filePath
	 * @return The loaded image
	 */
	public static RasterImage2 openFile(String filePath) {
		return loadImage(ManagedFileStream.openFile(filePath, true), null);
	}

	/**
	 * Loads an image from the specified data stream.
	 *
	 * @param source         the source
	 * @param loadingOptions Loading options.
	 * @return The loaded image
	 */
	public static RasterImage2 loadStream(Stream2 source, RenderSettings loadingOptions) {
		// Wraps the caller's stream in a container. If loading fails, the container is disposed
		// through StreamManager.
		return loadImage(StreamContainer2.create(source, 0, false), loadingOptions);
	}

	/**
	 * Loads an image from the specified data stream.
	 *
	 * @param source The stream containing an image.
	 * @return The loaded image
	 */
	public static RasterImage2 openStream(Stream2 source) {
		return loadStream(source, null);
	}

	/**
	 * Checks whether an exporter is registered for this image and the given options.
	 *
	 * @param options The image options.
	 * @return True if an exporter is found, otherwise False
	 */
	public final boolean saveWithOptions(ImageOptionsBase2 options) {
		// Nothing is written here; the result only reports whether an exporter accepts this image
		// and these options. Null options throw before the disposed check.
		if (options == null) {
			throw new ArgumentNullException("options");
		}

		this.verifyNotDisposed();
		return ExporterRegistry.findExporter(this, options) != null;
	}

	/**
	 * Saves image to current location and source stream.
	 *
	 * @throws ArgumentFormatException If the image has a parent container.
	 */
	@Override
	public final void save() {
		this.saveStandalone();
	}

	/**
	 * Saves image to current location and source stream.
	 *
	 * @throws ArgumentFormatException If the image has a parent container.
	 */
	public final void saveStandalone() {
		// An image inside a container must be saved through its parent.
		if (this.parent != null) {
			throw new ArgumentFormatException(
					"The result of this method is unpredictable since the current image has Container defined. Use the parent Container's Save() method instead.");
		}

		super.save();
	}

	/**
	 * Saves the image to the specified file path
	 *
	 * @param filePath
	 * @param options
	 */
	public void saveAs(String filePath, ImageOptionsBase2 options) {
		this.saveToFile(filePath, options);
	}

	/**
	 * Saves the image to the specified file path
	 *
	 * @param filePath
	 * @param options
	 */
	public void saveToFile(String filePath, ImageOptionsBase2 options) {
		this.verifyNotDisposed();
		if (options == null) {
			throw new ArgumentNullException("options");
		}

		// Any runtime failure, including file creation, is rethrown as ReadException with its
		// cause. The stream is flushed after writing and disposed even on failure.
		try {
			FileStream2 fileStream = FileOperations.createFile(filePath);
			try {
				this.saveToStream(fileStream, options);
				fileStream.flush();
			} finally {
				fileStream.dispose();
			}
		} catch (RuntimeException e) {
			throw new ReadException("Image saving failed.", e);
		}
	}

	/**
	 * Saves image to specified data stream using specified options
	 *
	 * @param destination Data destination.
	 * @param options     The Image options.
	 */
	public final void saveTo(Stream2 destination, ImageOptionsBase2 options) {
		this.saveToStream(destination, options);
	}

	/**
	 * Saves the image to specified stream using specified options
	 *
	 * @param destination The destination stream.
	 * @param options     The saving options.
	 */
	public void saveToStream(Stream2 destination, ImageOptionsBase2 options) {
	}

	/**
	 * Sets additional information for the image.
	 *
	 * @param value
	 */
	public final void setTag(Object value) {
		this.tag = value;
	}

	/**
	 * Gets additional information for the image.
	 *
	 * @return The tag
	 */
	public final Object getTag() {
		return this.tag;
	}

	/**
	 * Sets the image parent container.
	 *
	 * @param value The image parent container.
	 */
	public final void setParent(RasterImage2 value) {
		this.parent = value;
	}

	protected final Rectangle2 clipToBounds(Rectangle2 rect) {
		return clipRectangle(rect, this.getWidth(), this.getHeight());
	}

	protected final Rectangle2 clipToPixels(Rectangle2 rect, int[] pixels) {
		return clipRectangleToPixels(rect, pixels, this.getWidth(), this.getHeight());
	}

	/**
	 * Called before the color model changes.
	 *
	 * @param oldValue Old value.
	 * @param newValue New value.
	 */
	protected void onColorModelChanging(ColorPalette3 oldValue, ColorPalette3 newValue) {
	}

	/**
	 * Called after the color model has changed.
	 *
	 * @param oldValue Old value.
	 * @param newValue New value.
	 */
	protected void onColorModelChanged(ColorPalette3 oldValue, ColorPalette3 newValue) {
	}

	/**
	 * Releases managed resources.
	 */
	@Override
	protected void releaseManagedResources() {
		// The parent and color model are dropped before the base release runs.
		this.parent = null;
		this.colorModel = null;
		super.releaseManagedResources();
		// Caches are released and a collection is requested only when there are no load options or
		// they report visible.
		if (this.loadOptions == null || this.loadOptions.isVisible()) {
			this.releaseCaches();
			GarbageCollector.collect();
		}

		// Restores the font folders saved in profileNames when the load options had filters and
		// resolution 0 or 2. Other resolutions leave the resolver unchanged.
		if (this.loadOptions != null && this.loadOptions.getFilters() != null && this.loadOptions.getFilters().length > 0
				&& (this.loadOptions.getResolution() == 0 || this.loadOptions.getResolution() == 2)) {
			SystemFontResolver.getDefaultInstance().reset();
			SystemFontResolver.getDefaultInstance().setFontsFolders(this.profileNames, true);
		}
	}

	/**
	 * Releases cached data.
	 */
	protected void releaseCaches() {
	}

	/**
	 * Applies the font folders of the loading options and keeps the previous
	 * folders in the image.
	 */
	protected static void applyLoadOptions(RasterImage2 image, RenderSettings loadingOptions) {
		if (loadingOptions != null) {
			if (loadingOptions.getFilters() != null) {
				if (loadingOptions.getFilters().length > 0) {
					// The current folders are saved before being changed, so
					// releaseManagedResources can put them back.
					image.profileNames = SystemFontResolver.getDefaultInstance().getFontsFolders();
					ObjectList<String> fonts = new ObjectList<String>();
					fonts.addRange(ArrayUtils.asList(loadingOptions.getFilters()));
					// Resolutions 0 and 1 append the existing folders after the option folders.
					// Any other resolution resets the resolver and uses only the option folders.
					if (loadingOptions.getResolution() == 1 || loadingOptions.getResolution() == 0) {
						fonts.addRange(ArrayUtils.asList(SystemFontResolver.getDefaultInstance().getFontsFolders()));
					} else {
						SystemFontResolver.getDefaultInstance().reset();
					}

					SystemFontResolver.getDefaultInstance().setFontsFolders(fonts.toArray(new String[] {}), true);
				}
			} else {
				// Null filters reset the resolver, while an empty array leaves it untouched. Null
				// options change nothing.
				SystemFontResolver.getDefaultInstance().reset();
			}
		}
	}

	private static RasterImage2 loadImage(StreamContainer2 source, RenderSettings loadingOptions) {

		try {
			synchronized (source.getSyncRoot()) {
				// Detection and loading both run under the source's sync root.
				OffsetTable offsetTable = CadFormatRegistry.getImageInfo(StreamContainer2.to_Stream(source),
						loadingOptions);

				// When no format matches, a detected format code becomes a version exception.
				// Otherwise a generic unsupported-format error is thrown.
				if (offsetTable == null) {
					Nullable<Integer> errorCode = CadFormatRegistry.detectFormatFlags(
							TypeHelper.tryCast(source, ManagedFileStream.class)).copyValue();
					if (errorCode.hasValue()) {
						throw new ExporterExceptionFactory().createVersionException(errorCode.getValue());
					}
					throw new ImageLoadException(
							"Cannot open an image. The image file format may be not supported at the moment.");
				}

				RasterImage2 result = offsetTable.load(source, loadingOptions);
				// Any runtime failure from here on, including in applyLoadOptions, still disposes
				// the source in the catch block and is rethrown with the original message and
				// cause.
				result.loadOptions = loadingOptions;
				result.setSource(source);
				applyLoadOptions(result, loadingOptions);

				return result;
			}
		} catch (RuntimeException ex) {
			StreamManager.disposeStream(source);
			throw new ImageLoadException(StringUtils.format("Image loading failed: {0}", new Object[] { ex.getMessage() }), ex);
		}
	}

}
