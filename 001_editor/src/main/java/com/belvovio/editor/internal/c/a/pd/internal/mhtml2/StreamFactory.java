package com.belvovio.editor.internal.c.a.pd.internal.mhtml2;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Hands out the output streams of a save and takes them back when they are written; the save
 * context holds one.
 */
public interface StreamFactory
{
	/**
	 * Creates the stream for the resource at destinationUrl[0]; an implementation may replace
	 * that URL with the one it actually writes to.
	 */
	Stream createStream(Url[] destinationUrl);

	/**
	 * Gives back a stream created by createStream once its content is written.
	 */
	void releaseStream(Stream stream);
}
