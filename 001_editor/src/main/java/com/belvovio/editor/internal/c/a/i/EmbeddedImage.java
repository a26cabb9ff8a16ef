/*
 * Wraps a stream and decodes it into an image only on the first getImage call, then caches that
 * image. Disposal frees the cached image, and frees the stream only when ownership was given at
 * construction.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;

public class EmbeddedImage extends DisposableObject
{
	private final Stream stream;

	private Image image = null;

	private final boolean ownsStream;

	public EmbeddedImage(Stream stream, boolean ownsStream)
	{
		this.stream = stream;
		this.ownsStream = ownsStream;
	}

	public final Image getImage()
	{
		// Once decoding yields a non-null image, later calls return it without reading the stream
		// again.
		if (image == null)
		{
			image = Image.createFromStream(stream);
		}

		return image;
	}

	@Override
	protected void releaseManagedResources()
	{
		if (this.ownsStream && this.stream != null)
		{
			this.stream.dispose();
		}

		if (image != null)
		{
			image.dispose();
		}

		super.releaseManagedResources();
	}
}
