package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.loading.FontParser;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.resource.ImageLoader;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadValueException;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * This is base abstract class for image containers.
 */
public abstract class ImagePlacement2 extends ImageProcessingBase
{
	private ImagePlacement2 parent;
	private Palette imageData;
	private Object tag;
	private boolean cached = false;

	/**
	 * Gets the bounds of the image. The {@link Rectangle2#getLocation()} is the zero vector.
	 * 
	 * @return The bounds of the image.
	 */
	public final Rectangle2 getBounds()
	{
		checkNotDisposed();
		return new Rectangle2(Point2.getEmpty(), getSize().copy());
	}

	/**
	 * Gets the parent image or {@code null}.
	 */
	public final ImagePlacement2 getParent()
	{
		return parent;
	}

	/**
	 * Gets the height of the image in pixels.
	 * 
	 * @return The height of the image in pixels.
	 */
	public abstract int getPixelFormatCode();

	/**
	 * Gets the image data.
	 * 
	 * @return The image data.
	 */
	public final Palette getImageData()
	{
		return imageData;
	}

	/**
	 * Sets the image data.
	 * 
	 */
	public final void setImageData(final Palette value)
	{
		// The check is by reference: assigning the same instance again runs neither hook.
		// onImageDataRemoved still sees the old value stored, and onImageDataAdded sees the new
		// one.
		if (imageData != value)
		{
			Palette oldValue = imageData;
			onImageDataRemoved(oldValue, value);
			imageData = value;
			onImageDataAdded(oldValue, value);
		}
	}

	/**
	 * Gets the size of the image in pixels.
	 * 
	 * @return The size of the image in pixels.
	 */
	public final Size2 getSize()
	{
		checkNotDisposed();
		return new Size2(getWidth(),
				getPixelFormatCode());
	}

	/**
	 * Gets the width of the image in pixels.
	 * 
	 * @return The width of the image in pixels.
	 */
	public abstract int getWidth();

	/**
	 * Indicates whether the image is cached.
	 * 
	 * @return Returns {@code true} if image is cached. Otherwise, {@code false}.
	 * 
	 */
	public final boolean isCached()
	{
		return cacheState;
	}

	/**
	 * Determines whether alpha channel is present in an image.
	 * 
	 * @return {@code false} by default.
	 * 
	 */
	public boolean hasAlphaChannel()
	{
		return false;
	}

	/**
	 * Gets the resources associated with image.
	 * 
	 * @return An empty value by default.
	 */
	public Color2 getResources()
	{
		return Color2.getEmpty();
	}

	/**
	 * Sets a value indicating whether this instance should be stored in the cache.
	 * 
	 */
	protected void setCached(final boolean value)
	{
		cached = value;
	}

	/**
	 * Creates valid area to be copied.
	 * 
	 * @param rectangle Area to be copied; only its intersection with the image bounds is used.
	 * @param width Image bounds.
	 * @param height Image bounds.
	 * 
	 * @return The intersection of the rectangle with the image bounds.
	 */
	public static Rectangle2 getProcessingArea(final Rectangle2 rectangle, final int width, final int height)
	{
		// Example: rectangle (-5, -5, 20, 20) on a 10x10 image clips to (0, 0, 10, 10). Without
		// any overlap an ArgumentException is thrown.
		Rectangle2 processingArea = Rectangle2.intersect(rectangle.copy(),
				new Rectangle2(new Point2(), new Size2(width, height))).copy();

		if (processingArea.getWidth() <= 0 || processingArea.getHeight() <= 0)
		{
			throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
		}

		return processingArea;
	}

	/**
	 * Loads an {@link ImagePlacement2} instance from the specified stream.
	 * 
	 * @param stream The stream to load the image from.
	 * @param host The state.
	 * 
	 * @return An {@link ImagePlacement2} instance.
	 */
	public static ImagePlacement2 load(final SeekableStream stream, final PageState host)
	{
		return ImageLoader.load(stream, host);
	}

	/**
	 * Loads an {@link ImagePlacement2} instance from the specified stream.
	 * 
	 * @param stream The stream to load the image from.
	 * 
	 * @return An {@link ImagePlacement2} instance.
	 */
	public static ImagePlacement2 load(final SeekableStream stream)
	{
		// Loading with no page state passes a null host.
		return load(stream, null);
	}

	/**
	 * Sets the tag associated with the image placement.
	 * 
	 */
	public void setTag(final Object value)
	{
		tag = value;
	}

	/**
	 * Sets the parent.
	 * 
	 */
	public final void setParent(final ImagePlacement2 value)
	{
		parent = value;
	}

	/**
	 * Determines whether image has index color model of some kind (maps pixels to some palette entries).
	 * 
	 * @return {@code false} by default.
	 */
	protected boolean isIndexed(final int copyLevel)
	{
		return false;
	}

	final boolean hasCachedParent()
	{
		// The check walks up the parent chain recursively, so a parent cycle would never end.
		return isCached() || (parent != null && parent.hasCachedParent());
	}

	protected final Rectangle2 clipToBounds(final Rectangle2 rectangle)
	{
		return getProcessingArea(rectangle.copy(), getWidth(), getPixelFormatCode());
	}

	private boolean cacheState;

	/**
	 * Called after the image data has changed.
	 * 
	 * @param previous The previous image data.
	 * @param current The new image data.
	 */
	protected void onImageDataAdded(final Palette previous, final Palette current)
	{
	}

	/**
	 * Called before the image data changes.
	 * 
	 * @param previous The previous image data.
	 * @param current The new image data.
	 */
	protected void onImageDataRemoved(final Palette previous, final Palette current)
	{
	}

	/**
	 * Correctly disposes objects specified in current instance fields.
	 */
	@Override
	protected void disposeManaged()
	{
		this.parent = null;
		this.imageData = null;

		super.disposeManaged();
	}

	static abstract class LoadHandler extends DelegateBase
	{
		public abstract void dispatch(long[] timestamp, SeekableStream stream);
	}

	static LoadHandler loadHandler;
	/**
	 * The instance initializer of this anonymous registry assigns the static loadHandler while the
	 * class initializes.
	 */
	static final DelegateRegistry<LoadHandler> handlerHolder = new DelegateRegistry<LoadHandler>()
	{
		{
			loadHandler = new ListenerDispatcher(this);
		}
	};

	static protected void notifyLoad(final long[] notificationStamp, final SeekableStream stream)
	{
		// Without a registered handler, load notification does nothing.
		if (loadHandler != null)
		{
			loadHandler.dispatch(notificationStamp, stream);
		}
	}

	/**
	 * Opens an image from the specified container.
	 * 
	 * @param container The stream container.
	 * @param host The state.
	 * 
	 * @return The opened image.
	 */
	public static ImagePlacement2 open(final StreamContainer2 container, final PageState host)
	{
		// Any RuntimeException in this block releases the container from the stream cache and is
		// rethrown wrapped as XmpBadValueException.
		try
		{
			ImagePlacement2 image = null;

			// Codec detection and decoding hold the container's stream lock, so other code locking
			// the same object cannot read from it in between.
			synchronized (container.getSyncRoot())
			{
				FontParser codec = ImageCodecRegistry.findCodecInfo(container.getBaseStream(),
						host,
						false);
				if (codec == null)
				{
					throw new XmpBadValueException("Cannot open an image. The image file format may be not supported at the moment.");
				}
				
				image = codec.decode(container, host);
				// The tag keeps the container the image was decoded from.
				image.setTag(container);
				
				// Listeners are notified only with no host or a host that is not dirty. The
				// one-element array lets a handler replace the stamp, which is then stored back on
				// the image.
				if (host == null || !host.isDirty())
				{
					long[] notificationStamp = new long[] { image.notificationStamp };
					notifyLoad(notificationStamp, container.getBaseStream());
					image.notificationStamp = notificationStamp[0];
				}
				
				image.setCached(false);
			}

			return image;
		}
		catch(RuntimeException exception)
		{
			((StreamCache)StreamCache.getInstance()).releaseSource(container);

			throw new XmpBadValueException("Image loading failed.", exception);
		}
	}
}
