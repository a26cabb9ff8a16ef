package com.belvovio.editor.internal.layout4;

/** 
 Abstract handler invoked at the start and at the end of content.
*/
abstract class ContentHandler
{
	/**
	 * Both hooks receive the builder, and any exception they throw reaches the caller.
	 */
	abstract void handleStart(DocumentBuilderBase i) throws Exception;
	abstract void handleEnd(DocumentBuilderBase i) throws Exception;
}
