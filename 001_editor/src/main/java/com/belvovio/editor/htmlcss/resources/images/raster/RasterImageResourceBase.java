package com.belvovio.editor.htmlcss.resources.images.raster;

import com.belvovio.editor.handler.Event;
import com.belvovio.editor.handler.EventArgs;
import com.belvovio.editor.handler.EventHandler;
import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.PathUtils;
import com.belvovio.editor.htmlcss.symbols.StreamUtils;
import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.htmlcss.resources.IHtmlResource;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.htmlcss.resources.images.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Graphics;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.awt.image.BufferedImage;
import java.io.InputStream;

/**
 * Base class for raster image resources.
 * 
 * This class is immutable
 */
public abstract class RasterImageResourceBase implements IImageResource {

	/**
	 * Name of the image (w/o extension)
	 */
	@Override
	public final String getName() {
		return _name;
	}

	protected String _name;

	@Override
	public final String getFilenameWithExtension() {
		return StringExtensions.concat(new String[]{_name, ".", getType().getFileExtension()});
	}

	protected Dimensions dimensions = new Dimensions();

	/**
	 * Returns the stored Dimensions instance itself.
	 */
	@Override
	public final Dimensions getLinearDimensions() {
		if (disposed) {
			throw new ObjectDisposedException("RasterImageResourceBase");
		}

		return dimensions;
	}

	@Override
	public final Ratio getAspectRatio() {
		if (disposed) {
			throw new ObjectDisposedException("RasterImageResourceBase");
		}

		return Ratio.create(dimensions.getWidth(), dimensions.getHeight());
	}

	/**
	 * Returns length of this image in bytes
	 */
	public final int getLength() {
		if (disposed)
			throw new ObjectDisposedException("RasterImageResourceBase");
		return (int) contentStream.getLength();
	}

	@Override
	public abstract ImageType getType();

	/**
	 * Raw image data. The data is invariant across calls
	 */
	@Override
	public final InputStream getByteContent() {
		return Stream.toJava(getByteContentInternal());
	}
	
	/**
	 * Returns the shared internal stream, rewound to startPosition. Reading from it moves the
	 * position for every holder. Each method here rewinds before use, so that is harmless.
	 */
	@Override
	public Stream getByteContentInternal() {
		if (disposed) {
			throw new ObjectDisposedException("RasterImageResourceBase");
		}
		contentStream.setPosition(startPosition);
		return contentStream;
	}

	/**
	 * Base64-encoded raw image data. The data is invariant across all calls.
	 */
	@Override
	public final String getTextContent() {
		if (disposed) {
			throw new ObjectDisposedException("RasterImageResourceBase");
		}

		// Encoded once and cached. It is preset when the image was built from a string.
		if (textContent != null) {
			return textContent;
		}

		contentStream.setPosition(startPosition);

		textContent = Base64Streams.toBase64(contentStream, true);
		// Restored after encoding, so a caller holding the stream from getByteContentInternal
		// starts at the image data.
		contentStream.setPosition(startPosition);

		return textContent;
	}

	protected String textContent;

	/**
	 * Indicates whether the image was created from a string with base64-encoded data.
	 */
	protected boolean fromString;

	/**
	 * Saves the image data to the specified file.
	 */
	@Override
	public final void save(String fullPathToFile) {
		// The path is checked before the disposed state, so an invalid path reports an argument
		// error even on a disposed image.
		if (!PathUtils.isValidPath(fullPathToFile)) {
			throw new ArgumentException("File path is invalid", "fullPathToFile");
		}
		if (disposed) {
			throw new ObjectDisposedException("RasterImageResourceBase");
		}

		// The created file is always disposed, even if copying fails.
		FileStream fileStream = File.create(fullPathToFile);
		try {
			contentStream.setPosition(startPosition);
			StreamUtils.copyStream(contentStream, fileStream, true);
		} finally {
			if (fileStream != null) {
				fileStream.dispose();
			}
		}
	}

	/**
	 * Generates a bitmap for the image that may be used to retrieve individual pixel colors. Use only for smaller images because often memory and CPU consuming
	 * 
	 */
	public final BufferedImage generateBitmap() {
		return Bitmap.toJava(generateBitmapInternal());
	}

	/**
	 * The caller owns the returned bitmap and must dispose it.
	 */
	public Bitmap generateBitmapInternal() {
		if (disposed) {
			throw new ObjectDisposedException("RasterImageResourceBase");
		}

		contentStream.setPosition(startPosition);
		return new Bitmap(contentStream);
	}

	/**
	 * internal stream for image data
	 */
	protected Stream contentStream;

	/**
	 * position in <see cref="contentStream"/> where the image data starts
	 */
	protected long startPosition;

	/**
	 * Converts (reduces size) the image to a new image with a smaller height keeping aspect ratio. Note: the aspect ratio after reduction may be different from the original aspect ratio because of rounding
	 * 
	 */
	public RasterImageResourceBase reduceToNewHeight(int targetHeight) {
		if (disposed) {
			throw new ObjectDisposedException("RasterImageResourceBase");
		}

		// Heights are compared as 16-bit unsigned values. For example, 65536 & 0xffff = 0 is
		// rejected, and -1 becomes 65535.
		if ((targetHeight & 0xffff) < 1) {
			throw new IllegalArgumentException("Target height should be a strictly positive integer");
		}

		// Only reduction is allowed. An equal height is rejected too.
		if ((targetHeight & 0xffff) >= (dimensions.getHeight() & 0xffff)) {
			throw new IllegalArgumentException(StringExtensions.format("Target height '{0}'px should be strictly lesser than the current height '{1}'px", targetHeight, dimensions.getHeight()));
		}

		Dimensions newDimensions = dimensions.proportionallyResizeForNewHeight(targetHeight).Clone();

		// The source bitmap, the target bitmap and the graphics are each released in their own
		// finally block, in reverse order, even if encoding or loading throws.
		Bitmap bitmapTmp = generateBitmapInternal();
		try {
			Bitmap bitmap = new Bitmap(newDimensions.getWidth() & 0xffff, newDimensions.getHeight() & 0xffff);
			try {
				Graphics graphics = Graphics.fromImage(bitmap);
				try {
					// anti-aliased smoothing
					graphics.setSmoothingMode(4);
					// high-quality bicubic interpolation
					graphics.setInterpolationMode(7);

					graphics.drawImage(bitmapTmp, 0, 0, newDimensions.getWidth() & 0xffff, newDimensions.getHeight() & 0xffff);

					MemoryStream stream = new MemoryStream();
					bitmap.save(stream, getType().getFormat());

					// Saving leaves the position at the end. The loader must read from the start.
					stream.setPosition(0);

					// The new stream is not disposed here.
					return (RasterImageResourceBase) ImageResourceLoader.loadFromStream(stream, _name, getType().Clone(), true);
				} finally {
					if (graphics != null) {
						graphics.dispose();
					}
				}
			} finally {
				if (bitmap != null) {
					bitmap.dispose();
				}
			}
		} finally {
			if (bitmapTmp != null) {
				bitmapTmp.dispose();
			}
		}
	}

	/**
	 * checks whether two <see cref="RasterImageResourceBase"/> objects point to the same instance
	 */
	public final boolean equals(IHtmlResource other) {
		// This overloads equals(Object) rather than overriding it. Collections and plain equals
		// calls still use Object.equals, which also compares identity.
		return ObjectExtensions.referenceEquals(this, other);
	}

	/**
	 * Occurs when the element is disposed by a call to the <see cref="dispose"/> method.
	 */
	public final Event<EventHandler> Disposed = new Event<EventHandler>() {
		{
			// This initializer assigns the outer field. That field is declared after Disposed but
			// has no initializer of its own, so this value is kept.
			disposedHandler = new EventHandler() {
				@Override
				public void invoke(Object sender, EventArgs e) {
					for (Object d : invocationList) {
						EventHandler h = (EventHandler) d;
						h.invoke(sender, e);
					}
				}
			};
		}
	};

	private EventHandler disposedHandler;

	/**
	 * Releases all resources used by this Image resource.
	 */
	@Override
	public final void dispose() {
		// A second call does nothing and raises no event.
		if (disposed) {
			return;
		}

		contentStream.dispose();
		textContent = null;

		// Set before the handlers run, so they see isDisposed() as true.
		disposed = true;

		if (disposedHandler != null) {
			disposedHandler.invoke(this, EventArgs.Empty);
		}
	}

	/**
	 * indicates whether the current image has been disposed
	 */
	protected boolean disposed;

	@Override
	public final boolean isDisposed() {
		return disposed;
	}
}
