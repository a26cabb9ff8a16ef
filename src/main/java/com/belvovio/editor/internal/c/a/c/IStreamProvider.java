package com.belvovio.editor.internal.c.a.c;

/**
 Provided interface of custom provider of output imaged sheet stream.

*/
public interface IStreamProvider
{
	/**
	 Initializes the provider information.

	 @param options The options
	*/
	void initStream(StreamProviderOptions options) throws Exception;

	/**
	 Closes the provider information.

	 @param options The options
	*/
	void closeStream(StreamProviderOptions options) throws Exception;
}
