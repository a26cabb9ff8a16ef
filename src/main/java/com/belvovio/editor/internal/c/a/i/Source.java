package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * Base of the image data sources (a stream, a file to open or to create): each one hands out the
 * StreamContainer that the image is read from or saved to.
 */
public abstract class Source
{
	/**
	 * Gets the stream container over this source's data.
	 */
	public abstract StreamContainer getStreamContainer();
}
