package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.StreamProviderOptions;

/**
 * Interface for output stream using when converting to multipage.
 */
public interface IStreamProvider {

	/**
	 * This method is called when the library needs a stream to write
	 * data to.<br/>
	 * <p>
	 * When saving multipage files, use the PageNumber field of
	 * StreamProviderOptions interface object to distinguish different pages to be
	 * rendered.<br/>
	 * *The method is called to initialize a stream. closeStream, called when the
	 * stream is closed, is used for reading data from the stream by the
	 * application.
	 */
	public void initStream(StreamProviderOptions options) throws Exception;

	/**
	 * This method is called when the library needs a stream to write
	 * data to.<br/>
	 * <p>
	 * Use it to perform something after the stream is closed.
	 */
	public void closeStream(StreamProviderOptions options) throws Exception;
}
