package com.belvovio.editor.htmlcss.resources.images.vector;

import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Base class for vector images (SVG, WMF, EMF): their name, content stream and the dimensions and
 * aspect ratio read from the image itself.
 */
public abstract class VectorImageResourceBase implements IImageResource
{
	/**
	 * Name of the image (w/o extension)
	 */
	protected String _name;

	/**
	 * Binary content; it starts at streamPosition.
	 */
	protected Stream contentStream;
	protected long streamPosition;

	/**
	 * Base64 form of the content, cached once computed or kept as given.
	 */
	protected String textContent;

	/**
	 * Filled in place by the subclass constructors (CloneTo), never replaced.
	 */
	protected final Dimensions dimensions = new Dimensions();
	protected final Ratio aspectRatio = new Ratio();

	/**
	 * Set by the subclass dispose; every getter checks it first.
	 */
	protected boolean disposed;

	@Override
	public final String getName()
	{
		return _name;
	}

	@Override
	public final String getFilenameWithExtension()
	{
		return StringExtensions.concat(new String[]{_name, ".", getType().getFileExtension()});
	}

	/**
	 * Returns the stored Dimensions instance itself.
	 */
	@Override
	public final Dimensions getLinearDimensions()
	{
		if (disposed)
		{
			throw new ObjectDisposedException("VectorImageResourceBase");
		}
		return dimensions;
	}

	@Override
	public final Ratio getAspectRatio()
	{
		if (disposed)
		{
			throw new ObjectDisposedException("VectorImageResourceBase");
		}
		return aspectRatio;
	}

	@Override
	public final boolean isDisposed()
	{
		return disposed;
	}

	/**
	 * Conversion of the image to PNG bitmap
	 *
	 * @param outputPngContent
	 *            Stream to receive newly produced PNG bitmap
	 */
	public abstract void saveToPng(java.io.OutputStream outputPngContent);

	/**
	 * Releases what this base holds, the content stream and the cached base64 text, and marks the
	 * image disposed. Subclasses call it last from dispose, after their own documents.
	 */
	protected void releaseResources()
	{
		if (contentStream != null)
		{
			contentStream.dispose();
			contentStream = null;
		}
		textContent = null;
		disposed = true;
	}
}
